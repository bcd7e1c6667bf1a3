/*
 * Connects GuideStartActivity to its layout. The constructor stores the two title views and the
 * toolbar in the activity and routes btn_next and tv_skip clicks to onViewClicked. Each click goes
 * through a debouncing listener that drops a repeat tap arriving before the previous click has
 * been handled. unbind nulls the fields and detaches both listeners; a second call throws.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GuideStartActivity_ViewBinding implements Unbinder {
  private GuideStartActivity target;

  private View viewBtnNext;

  private View viewTvSkip;

  public GuideStartActivity_ViewBinding(final GuideStartActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvGuideTitle = Utils.findRequiredViewAsType(source, R.id.tv_guide_title, "field 'tvGuideTitle'", TextView.class);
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
    GuideStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tvGuideTitle = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
