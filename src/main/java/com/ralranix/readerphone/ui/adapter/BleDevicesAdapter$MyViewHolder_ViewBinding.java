/*
 * Connects the name and signal text views of a Bluetooth device row to its holder by id when
 * constructed, and nulls them on unbind. The lookup fails with an error naming the field if the
 * layout lacks either id.
 */
package com.ralranix.readerphone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class BleDevicesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private BleDevicesAdapter.MyViewHolder target;

  public BleDevicesAdapter$MyViewHolder_ViewBinding(BleDevicesAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceName'", TextView.class);
    target.deviceSignal = Utils.findRequiredViewAsType(source, R.id.tv_device_level, "field 'deviceSignal'", TextView.class);
  }

  @Override
  public void unbind() {
    BleDevicesAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.deviceSignal = null;
  }
}
