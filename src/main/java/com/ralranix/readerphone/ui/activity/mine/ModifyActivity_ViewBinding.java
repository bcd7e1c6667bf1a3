/*
 * Connects ModifyActivity to its layout. Each bound field is found by id and cast to its declared
 * type. The four clickable views, cancel, complete, confirm and clear, get debounced listeners
 * that forward to onViewClicked. Those four views are also kept here, so unbind can first clear
 * the activity's fields and then detach the listeners. Calling unbind a second time throws.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class ModifyActivity_ViewBinding implements Unbinder {
  private ModifyActivity target;

  /**
   * These four references let unbind remove the click listeners even after the activity's own
   * fields have been set to null.
   */
  private View viewTvCancel;

  private View viewRelComplete;

  private View viewBtnConfirm;

  private View viewIvClear;

  public ModifyActivity_ViewBinding(final ModifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView keeps the raw view for the listener. The description
    // names both the field and the method, to be used in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_complete, "field 'relComplete' and method 'onViewClicked'");
    target.relComplete = Utils.castView(view, R.id.rel_complete, "field 'relComplete'", RelativeLayout.class);
    viewRelComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etOriginPwd = Utils.findRequiredViewAsType(source, R.id.et_origin_pwd, "field 'etOriginPwd'", EditText.class);
    // line is bound as a plain View, so no type cast is checked for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relPwd = Utils.findRequiredViewAsType(source, R.id.rel_pwd, "field 'relPwd'", LinearLayout.class);
    target.rvAgeRange = Utils.findRequiredViewAsType(source, R.id.rv_age_range, "field 'rvAgeRange'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewIvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relModifyContent = Utils.findRequiredViewAsType(source, R.id.rel_modify_content, "field 'relModifyContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ModifyActivity target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.relComplete = null;
    target.toolbar = null;
    target.etOriginPwd = null;
    target.line = null;
    target.etNewPwd = null;
    target.btnConfirm = null;
    target.relPwd = null;
    target.rvAgeRange = null;
    target.etContent = null;
    target.ivClear = null;
    target.relModifyContent = null;

    // Each anonymous listener holds the activity through the captured target, so removing the
    // listeners drops those references.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewRelComplete.setOnClickListener(null);
    viewRelComplete = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewIvClear.setOnClickListener(null);
    viewIvClear = null;
  }
}
