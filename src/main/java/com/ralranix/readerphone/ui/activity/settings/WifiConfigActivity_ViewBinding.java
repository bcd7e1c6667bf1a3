/*
 * Connects WifiConfigActivity's annotated fields to views in its layout and routes clicks on the
 * current-network row to onViewClicked. unbind reverses this: it clears every field and the click
 * listener, and throws if called twice.
 */
package com.ralranix.readerphone.ui.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class WifiConfigActivity_ViewBinding implements Unbinder {
  private WifiConfigActivity target;

  private View relWifiConfigView;

  /**
   * Each lookup fails with an error naming the field when the id is missing from the layout or has
   * the wrong view type.
   */
  public WifiConfigActivity_ViewBinding(final WifiConfigActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvWifiConfig = Utils.findRequiredViewAsType(source, R.id.tv_wifi_config, "field 'tvWifiConfig'", TextView.class);
    target.iconWifi = Utils.findRequiredViewAsType(source, R.id.icon_wifi, "field 'iconWifi'", ImageView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_wifi_config, "field 'relWifiConfig' and method 'onViewClicked'");
    target.relWifiConfig = Utils.castView(view, R.id.rel_wifi_config, "field 'relWifiConfig'", RelativeLayout.class);
    // Kept so unbind can detach the click listener after the field itself is cleared.
    relWifiConfigView = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps opens the dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.wifiNear = Utils.findRequiredViewAsType(source, R.id.wifi_near, "field 'wifiNear'", TextView.class);
    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiConfigActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvWifiConfig = null;
    target.iconWifi = null;
    target.tvWifiName = null;
    target.relWifiConfig = null;
    target.wifiNear = null;
    target.rvWifi = null;

    relWifiConfigView.setOnClickListener(null);
    relWifiConfigView = null;
  }
}
