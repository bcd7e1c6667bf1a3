/*
 * Fills FeedbackActivity's seven annotated view fields from the root view passed in. unbind clears
 * the same seven fields and drops its reference to the activity, and it throws if called twice.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralranix.readerphone.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is absent or the
    // view has another type, so a layout missing one of these ids fails at bind time instead of
    // later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFeedbackHistory = Utils.findRequiredViewAsType(source, R.id.tv_feedback_history, "field 'tvFeedbackHistory'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flexLayout = Utils.findRequiredViewAsType(source, R.id.flex_layout, "field 'flexLayout'", FlexboxLayout.class);
    target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
    target.tvSumText = Utils.findRequiredViewAsType(source, R.id.tv_sum_text, "field 'tvSumText'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind hits the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.tvFeedbackHistory = null;
    target.toolbar = null;
    target.flexLayout = null;
    target.etFeedbackContent = null;
    target.tvSumText = null;
    target.btnConfirm = null;
  }
}
