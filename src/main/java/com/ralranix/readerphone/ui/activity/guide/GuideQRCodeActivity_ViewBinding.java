/*
 * Connects GuideQRCodeActivity to its layout. The constructor looks up the toolbar and two text
 * fields by id and stores them in the activity. It then wires btn_ok and tv_skip to onViewClicked
 * through debouncing listeners. unbind reverses all of this and may succeed only once.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GuideQRCodeActivity_ViewBinding implements Unbinder {
  private GuideQRCodeActivity target;

  /**
   * Kept only so unbind can detach the click listener; viewTvSkip serves the same purpose.
   */
  private View viewBtnOk;

  private View viewTvSkip;

  public GuideQRCodeActivity_ViewBinding(final GuideQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wifi_ssid = Utils.findRequiredViewAsType(source, R.id.wifi_ssid, "field 'wifi_ssid'", EditText.class);
    target.wifi_pwd = Utils.findRequiredViewAsType(source, R.id.wifi_pwd, "field 'wifi_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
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
    GuideQRCodeActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.wifi_ssid = null;
    target.wifi_pwd = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
