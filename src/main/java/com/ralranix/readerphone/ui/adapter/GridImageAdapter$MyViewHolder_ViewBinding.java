/*
 * Binds the picture image view and the selection-number text view of a grid image cell to its
 * holder by id. unbind nulls both fields and the holder reference, so the cell's views are no
 * longer held.
 */
package com.ralranix.readerphone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class GridImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GridImageAdapter.MyViewHolder target;

  public GridImageAdapter$MyViewHolder_ViewBinding(GridImageAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    GridImageAdapter.MyViewHolder target = this.target;
    // Throws if called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvSelectNum = null;
  }
}
