/*
 * Connects the register screen's layout views to the activity's fields by id. Clicks on the
 * register area go to onViewClicked through a debouncing listener. The constructor looks up each
 * view as a required view of the expected type. unbind clears every field, the click listener and
 * the stored target. It may run only once: a second call finds the target already null and throws
 * IllegalStateException.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class AccountRegisterActivity_ViewBinding implements Unbinder {
  /**
   * All lookups run against source. The quoted field names are the text used in the error when an
   * id is absent or has the wrong type.
   */
  public AccountRegisterActivity_ViewBinding(final AccountRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbBlindness = Utils.findRequiredViewAsType(source, R.id.rb_blindness, "field 'rbBlindness'", RadioButton.class);
    target.rbWeak = Utils.findRequiredViewAsType(source, R.id.rb_weak, "field 'rbWeak'", RadioButton.class);
    target.rbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'rbNormal'", RadioButton.class);
    target.rgVision = Utils.findRequiredViewAsType(source, R.id.rg_vision, "field 'rgVision'", RadioGroup.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // The register area is fetched as a plain View first because it serves both the relRegister
    // field and the click handler. It is kept in registerView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.rel_register, "field 'relRegister' and method 'onViewClicked'");
    target.relRegister = Utils.castView(view, R.id.rel_register, "field 'relRegister'", RelativeLayout.class);
    registerView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick forwards the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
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
    target.tvPwdAlert = Utils.findRequiredViewAsType(source, R.id.tv_pwd_alert, "field 'tvPwdAlert'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendCode = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.rbBlindness = null;
    target.rbWeak = null;
    target.rbNormal = null;
    target.rgVision = null;
    target.btnRegister = null;
    target.cbAgreement = null;
    target.relRegister = null;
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
    target.tvPwdAlert = null;
    target.tvAgreement = null;

    // Removing the listener drops the handler that holds the captured target activity.
    registerView.setOnClickListener(null);
    registerView = null;
  }

  /**
   * Non-null between construction and unbind; unbind checks it to catch a second call.
   */
  private AccountRegisterActivity target;

  /**
   * The register area view, held only so its click listener can be cleared on unbind.
   */
  private View registerView;
}
