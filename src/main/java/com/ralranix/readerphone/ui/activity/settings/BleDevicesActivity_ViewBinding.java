/*
 * Connects the fields of a BleDevicesActivity to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each view by its resource id inside the given source
 * view, checks its type and assigns it to the matching activity field. unbind then drops the
 * activity reference and nulls every one of those fields. Those activity fields hold views only
 * between these two calls.
 */
package com.ralranix.readerphone.ui.activity.settings;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class BleDevicesActivity_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; a null value afterwards marks the bindings as
   * already cleared.
   */
  private BleDevicesActivity target;

  public BleDevicesActivity_ViewBinding(BleDevicesActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description instead of assigning null when
    // source lacks the id or the view has another type, so a layout that drops any of these ids
    // breaks construction.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tbSwitch = Utils.findRequiredViewAsType(source, R.id.tb_switch, "field 'tbSwitch'", ToggleButton.class);
    target.relSwitch = Utils.findRequiredViewAsType(source, R.id.rel_switch, "field 'relSwitch'", RelativeLayout.class);
    target.connectedDevice = Utils.findRequiredViewAsType(source, R.id.connected_device, "field 'connectedDevice'", TextView.class);
    target.ivConnLogo = Utils.findRequiredViewAsType(source, R.id.iv_conn_logo, "field 'ivConnLogo'", ImageView.class);
    target.tvConnDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_conn_device_name, "field 'tvConnDeviceName'", TextView.class);
    target.tvConnDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_conn_device_status, "field 'tvConnDeviceStatus'", TextView.class);
    target.relConnDevice = Utils.findRequiredViewAsType(source, R.id.rel_conn_device, "field 'relConnDevice'", RelativeLayout.class);
    target.lineConnDevice = Utils.findRequiredViewAsType(source, R.id.line_conn_device, "field 'lineConnDevice'", LinearLayout.class);
    target.scanDevices = Utils.findRequiredViewAsType(source, R.id.scan_devices, "field 'scanDevices'", TextView.class);
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rvDevices'", RecyclerView.class);
    target.lineSearch = Utils.findRequiredViewAsType(source, R.id.line_search, "field 'lineSearch'", LinearLayout.class);
    // The field btnScan is filled from the view whose id is tv_scan, so the field name and the id
    // name differ here.
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'btnScan'", Button.class);
  }

  @Override
  public void unbind() {
    BleDevicesActivity target = this.target;
    // A second unbind finds target already null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds any of the views bound in the
    // constructor.
    target.tvTitle = null;
    target.toolbar = null;
    target.tbSwitch = null;
    target.relSwitch = null;
    target.connectedDevice = null;
    target.ivConnLogo = null;
    target.tvConnDeviceName = null;
    target.tvConnDeviceStatus = null;
    target.relConnDevice = null;
    target.lineConnDevice = null;
    target.scanDevices = null;
    target.rvDevices = null;
    target.lineSearch = null;
    target.btnScan = null;
  }
}
