/*
 * Looks up FeedbackRecordActivity's title, toolbar, record list and chip container by id in the
 * root view and assigns them to its fields. unbind sets the four fields to null and refuses a
 * second call.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralranix.readerphone.R;

public class FeedbackRecordActivity_ViewBinding implements Unbinder {
  private FeedbackRecordActivity target;

  public FeedbackRecordActivity_ViewBinding(FeedbackRecordActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here with the quoted field name, before the
    // activity uses the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvFeedbackRecord = Utils.findRequiredViewAsType(source, R.id.rv_feedback_record, "field 'rvFeedbackRecord'", RecyclerView.class);
    target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout, "field 'flexLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackRecordActivity target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.rvFeedbackRecord = null;
    target.flexLayout = null;
  }
}
