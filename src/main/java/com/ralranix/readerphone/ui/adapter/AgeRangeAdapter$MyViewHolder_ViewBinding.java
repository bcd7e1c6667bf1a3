/*
 * Binds and releases the views of an age-range row holder: the constructor looks up the divider,
 * label and check image of the row view by id and stores them in the holder's fields. unbind nulls
 * those fields and the stored target, so the holder no longer references the row's views.
 */
package com.ralranix.readerphone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class AgeRangeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AgeRangeAdapter.MyViewHolder target;

  public AgeRangeAdapter$MyViewHolder_ViewBinding(AgeRangeAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvAgeRange = Utils.findRequiredViewAsType(source, R.id.tv_age_range, "field 'tvAgeRange'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  public void unbind() {
    AgeRangeAdapter.MyViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvAgeRange = null;
    target.ivSelected = null;
  }
}
