/*
 * Binds views from AccountResetActivity's layout to the activity's fields and later clears them.
 * The constructor looks up each id in the source view and casts it to the field's type. unbind
 * sets every field to null and drops the target, so it can run only once per binding.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class AccountResetActivity_ViewBinding implements Unbinder {
  private AccountResetActivity target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing from the source or
   * the view has another type. A layout that lacks any of these ids therefore fails here, at bind
   * time, instead of later.
   */
  public AccountResetActivity_ViewBinding(AccountResetActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in that error message.
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.relResetPwd = Utils.findRequiredViewAsType(source, R.id.rel_reset_pwd, "field 'relResetPwd'", RelativeLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvDistrictCode = Utils.findRequiredViewAsType(source, R.id.tv_district_code, "field 'tvDistrictCode'", TextView.class);
    target.relAccount = Utils.findRequiredViewAsType(source, R.id.rel_account, "field 'relAccount'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.relCode = Utils.findRequiredViewAsType(source, R.id.rel_code, "field 'relCode'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.relPwd = Utils.findRequiredViewAsType(source, R.id.rel_pwd, "field 'relPwd'", RelativeLayout.class);
    target.tvDistrictSelect = Utils.findRequiredViewAsType(source, R.id.tv_district_select, "field 'tvDistrictSelect'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    target.relDistrict = Utils.findRequiredViewAsType(source, R.id.rel_district, "field 'relDistrict'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountResetActivity target = this.target;
    // A second unbind throws rather than running again on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected while the activity object lives on.
    // Any later use of them throws NullPointerException.
    target.btnSendCode = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.btnConfirm = null;
    target.relResetPwd = null;
    target.etPhoneNumber = null;
    target.tvDistrictCode = null;
    target.relAccount = null;
    target.etCode = null;
    target.relCode = null;
    target.etPwd = null;
    target.relPwd = null;
    target.tvDistrictSelect = null;
    target.tvDistrict = null;
    target.relDistrict = null;
  }
}
