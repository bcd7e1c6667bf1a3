/*
 * Stores the toolbar and text view from a given view tree into the activity's fields, and sets
 * them back to null on unbind. Each binding can be unbound only once.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class MineUsageActivity_ViewBinding implements Unbinder {
  private MineUsageActivity target;

  /**
   * Each lookup throws if the id is absent or the view has another type, so a layout missing these
   * views fails here rather than later.
   */
  public MineUsageActivity_ViewBinding(MineUsageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wifiConnectFlow = Utils.findRequiredViewAsType(source, R.id.wifi_connect_flow, "field 'wifiConnectFlow'", TextView.class);
  }

  @Override
  public void unbind() {
    MineUsageActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.wifiConnectFlow = null;
  }
}
