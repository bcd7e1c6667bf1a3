/*
 * Connects GuideQRScanActivity to its layout. It stores the toolbar in the activity and routes
 * clicks on btn_done and tv_quit to onViewClicked. Each click goes through a debouncing listener
 * that drops a repeat tap arriving before the previous click has been handled. unbind clears the
 * toolbar and both listeners, and throws if called again.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GuideQRScanActivity_ViewBinding implements Unbinder {
  private GuideQRScanActivity target;

  /**
   * Held only so unbind can remove its listener; viewTvQuit serves the same purpose.
   */
  private View viewBtnDone;

  private View viewTvQuit;

  public GuideQRScanActivity_ViewBinding(final GuideQRScanActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws when btn_done is missing, and its message names the bound method.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onViewClicked'");
    viewTvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind() {
    GuideQRScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewTvQuit.setOnClickListener(null);
    viewTvQuit = null;
  }
}
