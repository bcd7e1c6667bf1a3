/*
 * Looks up the single content text view of a feedback row by id and stores it in the holder.
 * unbind clears that field and drops the holder reference.
 */
package com.ralranix.readerphone.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class FeedbackRecordAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FeedbackRecordAdapter.MyViewHolder target;

  public FeedbackRecordAdapter$MyViewHolder_ViewBinding(FeedbackRecordAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackRecordAdapter.MyViewHolder target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
