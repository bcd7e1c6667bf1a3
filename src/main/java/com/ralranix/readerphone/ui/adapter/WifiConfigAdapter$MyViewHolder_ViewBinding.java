/*
 * Attaches the Wi-Fi icon and network-name views of a Wi-Fi row to its holder by id when
 * constructed. On unbind it clears both fields and its own target reference, leaving the holder
 * with no row views.
 */
package com.ralranix.readerphone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class WifiConfigAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private WifiConfigAdapter.MyViewHolder target;

  public WifiConfigAdapter$MyViewHolder_ViewBinding(WifiConfigAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.iconWifi = Utils.findRequiredViewAsType(source, R.id.icon_wifi, "field 'iconWifi'", ImageView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiConfigAdapter.MyViewHolder target = this.target;
    // Fails on a second unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconWifi = null;
    target.tvWifiName = null;
  }
}
