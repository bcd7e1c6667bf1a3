/*
 * Binds AccountLoginActivity's annotated view fields to the views in the given source, and routes
 * clicks on the forgot-password and register views to its onViewClicked. The constructor looks up
 * each id, casts it to the field's type and sets the field. unbind undoes this by setting every
 * field to null and removing both click listeners. The two clickable views are also kept in fields
 * of their own so that unbind can reach their listeners.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  private AccountLoginActivity target;

  private View tvPwdForgetView;

  private View tvRegisterView;

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout without one of these ids throws here, with a message
    // that names the field.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.tvDistrictCode = Utils.findRequiredViewAsType(source, R.id.tv_district_code, "field 'tvDistrictCode'", TextView.class);
    target.relAccount = Utils.findRequiredViewAsType(source, R.id.rel_account, "field 'relAccount'", RelativeLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.relPwd = Utils.findRequiredViewAsType(source, R.id.rel_pwd, "field 'relPwd'", RelativeLayout.class);
    target.tvDistrictSelect = Utils.findRequiredViewAsType(source, R.id.tv_district_select, "field 'tvDistrictSelect'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    target.relDistrict = Utils.findRequiredViewAsType(source, R.id.rel_district, "field 'relDistrict'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pwd_forget, "field 'tvPwdForget' and method 'onViewClicked'");
    target.tvPwdForget = Utils.castView(view, R.id.tv_pwd_forget, "field 'tvPwdForget'", TextView.class);
    tvPwdForgetView = view;
    // DebouncingOnClickListener drops repeat clicks that come before it re-enables, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLogoDesc = Utils.findRequiredViewAsType(source, R.id.tv_logo_desc, "field 'tvLogoDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountLoginActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.ivLogo = null;
    target.etPhoneNumber = null;
    target.tvDistrictCode = null;
    target.relAccount = null;
    target.etPwd = null;
    target.relPwd = null;
    target.tvDistrictSelect = null;
    target.tvDistrict = null;
    target.relDistrict = null;
    target.tvPwdForget = null;
    target.tvRegister = null;
    target.tvLogoDesc = null;

    // Removing the anonymous listeners stops these views from holding a reference to the activity
    // after unbind.
    tvPwdForgetView.setOnClickListener(null);
    tvPwdForgetView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
