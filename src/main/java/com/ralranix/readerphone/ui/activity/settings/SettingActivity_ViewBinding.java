/*
 * Connects the fields and click handlers of a SettingActivity to its inflated layout, and later
 * releases them. The constructor assigns the required view fields by resource id. It then attaches
 * a debouncing click listener to four views, and each listener forwards to onViewClicked, which
 * tells them apart by view id. Those four views are kept in their own fields so that unbind can
 * detach the listeners; unbind also nulls the activity fields and may run only once.
 */
package com.ralranix.readerphone.ui.activity.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can remove this row's click listener; the other three view fields serve
   * the same purpose.
   */
  private View viewRelBluetooth;

  private View viewRelWifi;

  private View viewTvUpgrade;

  private View viewBtnLogout;

  /**
   * The parameter is final because the anonymous listeners capture it and call onViewClicked on
   * it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_serial_no, "field 'tvSerialNo'", TextView.class);
    target.tvRomNo = Utils.findRequiredViewAsType(source, R.id.tv_rom_no, "field 'tvRomNo'", TextView.class);
    target.tvReaderVersion = Utils.findRequiredViewAsType(source, R.id.tv_reader_version, "field 'tvReaderVersion'", TextView.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.relVersionNormal = Utils.findRequiredViewAsType(source, R.id.rel_version_normal, "field 'relVersionNormal'", RelativeLayout.class);
    target.relVersionUpgrade = Utils.findRequiredViewAsType(source, R.id.rel_version_upgrade, "field 'relVersionUpgrade'", RelativeLayout.class);
    target.tvBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_status, "field 'tvBluetoothStatus'", TextView.class);
    target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.tv_wifi_status, "field 'tvWifiStatus'", TextView.class);
    // These lookups put the handler name into their failure message and need no type check, since
    // only setOnClickListener is called on the result.
    view = Utils.findRequiredView(source, R.id.rel_bluetooth, "method 'onViewClicked'");
    viewRelBluetooth = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap on a row runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_wifi, "method 'onViewClicked'");
    viewRelWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "method 'onViewClicked'");
    viewTvUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvDeviceName = null;
    target.tvSerialNo = null;
    target.tvRomNo = null;
    target.tvReaderVersion = null;
    target.tvVersionCode = null;
    target.relVersionNormal = null;
    target.relVersionUpgrade = null;
    target.tvBluetoothStatus = null;
    target.tvWifiStatus = null;

    // Removing the listeners stops these views from holding, through the anonymous classes, a
    // reference to the activity.
    viewRelBluetooth.setOnClickListener(null);
    viewRelBluetooth = null;
    viewRelWifi.setOnClickListener(null);
    viewRelWifi = null;
    viewTvUpgrade.setOnClickListener(null);
    viewTvUpgrade = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
  }
}
