/*
 * Connects SearchActivity's layout to its fields and click handler. The constructor finds the
 * EditText and FlexboxLayout by id and stores them in the activity. It also gives the cancel,
 * clear-content and clear-history views click listeners that forward each click to onViewClicked.
 * unbind clears those fields and listeners, and a second call throws IllegalStateException because
 * target is already null.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralranix.readerphone.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewClearContent;

  private View viewClearHistory;

  private View viewSearchCancel;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required, so the layout held by source must contain each id with the
    // expected view type.
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout, "field 'flexLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "method 'onViewClicked'");
    viewSearchCancel = view;
    // doClick receives the clicked view, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_content, "method 'onViewClicked'");
    viewClearContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_history, "method 'onViewClicked'");
    viewClearHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so any repeat call hits the exception above.
    this.target = null;

    target.etSearchContent = null;
    target.flexLayout = null;

    // The three views are kept in fields so their listeners can be removed here.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewClearContent.setOnClickListener(null);
    viewClearContent = null;
    viewClearHistory.setOnClickListener(null);
    viewClearHistory = null;
  }
}
