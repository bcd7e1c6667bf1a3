/*
 * Connects GuideWifiActivity to its layout. The constructor stores five views in the activity's
 * fields and routes clicks on rel_wifi, btn_next and tv_skip to onViewClicked. Each click goes
 * through a debouncing listener that drops a repeat tap arriving before the previous click has
 * been handled. Each clicked view is kept so unbind can detach its listener. unbind also nulls the
 * five fields and throws if the bindings were already cleared.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GuideWifiActivity_ViewBinding implements Unbinder {
  private GuideWifiActivity target;

  private View viewRelWifi;

  private View viewBtnNext;

  private View viewTvSkip;

  public GuideWifiActivity_ViewBinding(final GuideWifiActivity target, View source) {
    this.target = target;

    View view;
    target.tvWifiName =
        Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'",
            TextView.class);
    // rel_wifi is both a bound field and a click target, so one required lookup serves both.
    // castView then checks that the view is a RelativeLayout and throws if it is not.
    view = Utils.findRequiredView(source, R.id.rel_wifi, "field 'relWifi' and method 'onViewClicked'");
    target.relWifi =
        Utils.castView(view, R.id.rel_wifi, "field 'relWifi'",
            RelativeLayout.class);
    viewRelWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
            TextView.class);
    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
            Toolbar.class);
    // Throws at bind time if tv_connected_wifi is missing or is not a TextView.
    target.tvConnectedWifi = Utils.findRequiredViewAsType(source, R.id.tv_connected_wifi, "field 'tvConnectedWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    // Copying target into a local before clearing the field lets the rest of unbind keep using it
    // after the guard.
    GuideWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.relWifi = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvConnectedWifi = null;

    viewRelWifi.setOnClickListener(null);
    viewRelWifi = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
