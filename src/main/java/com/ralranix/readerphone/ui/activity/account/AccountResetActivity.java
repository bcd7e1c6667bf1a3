/*
 * Runs the password-reset screen. A throttled send-code click validates the phone and asks the
 * presenter for a code. A throttled confirm click, or the keyboard's done action on the password
 * field, validates phone, code and new password before presenter.resetPassword. When onCodeSent
 * reports a sent code, the send button is disabled for a 60-second countdown and re-enabled when
 * it completes. On a successful reset, the captured phone, password and district go to the login
 * screen and this screen finishes.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralranix.commonlibrary.util.InputFilterUtils;
import com.ralranix.commonlibrary.util.ValidationUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.account.ResetPasswordContract;
import com.ralranix.readerphone.ui.account.ResetPasswordPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AccountResetActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordContract.View {

    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rel_reset_pwd)
    RelativeLayout relResetPwd;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.tv_district_code)
    TextView tvDistrictCode;
    @BindView(R.id.rel_account)
    RelativeLayout relAccount;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rel_code)
    RelativeLayout relCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rel_pwd)
    RelativeLayout relPwd;
    @BindView(R.id.tv_district_select)
    TextView tvDistrictSelect;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.rel_district)
    RelativeLayout relDistrict;
    
    /**
     * Filled by the validate methods on every attempt; the presenter calls and showResetResult
     * reuse them.
     */
    private String phone;
    private String password;
    private String verificationCode;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_reset;
    }

    //----- Initialization -----

    @Override
    protected void handleBleStatus(int status) {

    }

    @Override
    protected void initListeners() {
        //toolbar
        tvTitle.setText(getResources().getString(R.string.pwd_reset_title));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        Log.i("AccountResetActivity", "initToolbar: back");
        finish();
    }

    @Override
    protected void initData() {
        // One-second throttle. Taps are also dropped while the countdown keeps the button
        // disabled.
        presenter.addDisposable(RxView.clicks(btnSendCode)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(btn -> canSendCode(btn))
                .subscribe(btn -> sendVerificationCode(btn)));
        // Same throttle for confirm; taps are ignored while no presenter is set.
        presenter.addDisposable(RxView.clicks(btnConfirm)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(btn -> hasPresenter(btn))
                .subscribe(btn -> submitReset(btn)));

        //input filters
        InputFilterUtils.applyInputFilters(etPhoneNumber, etPwd);
        // Lets the done key on the password field submit without tapping confirm. This path does
        // not go through the click throttle.
        etPwd.setOnEditorActionListener(this::onEditorAction);
        
    }
    
    private boolean canSendCode(Object v) {
        return btnSendCode.isEnabled();
    }
    
    private void sendVerificationCode(Object v) {
        if (validatePhone()) {
            String district = tvDistrictCode.getText().toString();
            // Passes a fixed "2" to requestCode, where registration passes "1" to sendCode.
            presenter.requestCode(district, "2", phone);
        }
    }
    
    private boolean hasPresenter(Object v) {
        return presenter != null;
    }
    
    private void submitReset(Object v) {
        attemptReset();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.i("AccountResetActivity", "onEditorAction: actionId = " + actionId);
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Enter键
            attemptReset();
            // Returning true consumes the done action. Other actions return false so the default
            // handling continues.
            return true;
        }
        return false;
    }
    
    private void attemptReset() {
        // Validate details.
        if (!validatePhone() || !validateCode() || !validatePassword()) {
            return;
        }
        //上传修改密码
        String district = tvDistrictCode.getText().toString();
        // Sent only when all three checks pass. || stops at the first failing check, so only one
        // toast shows per attempt.
        presenter.resetPassword(district, phone, password, verificationCode);
    }
    
    //----- Count down -----

    @Override
    public void onCodeSent() {
        //获取验证码成功，验证码输入框获取焦点
        etCode.requestFocus();
        //btnSend为倒数状态
        setSendButtonState(false, R.drawable.bg_round_white_blue, R.color.text_blue);
        //开始倒计时
        presenter.addDisposable(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .map(tick -> countdownRemaining(60, tick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(secondsLeft -> onCountdownTick(secondsLeft))
                .doOnComplete(() -> onCountdownFinish())
                .subscribe());
    }
    
    /**
     * With take(60), ticks 0..59 map to 60 down to 1 on the button.
     */
    private static Long countdownRemaining(int seconds, Long tick) {
        return seconds - tick;
    }

    private void onCountdownTick(Long secondsLeft) {
        String tickStr = "剩余" + secondsLeft + "秒可重发";
        Log.i("AccountResetActivity", "startCountdown: along = " + tickStr);
        btnSendCode.setText(String.valueOf(secondsLeft));
    }

    private void onCountdownFinish() {
        Log.i("AccountResetActivity", "startCountdown: complete");
        btnSendCode.setText(getResources().getString(R.string.register_get_code));
        // Re-enabling the button lets canSendCode pass clicks again.
        setSendButtonState(true, R.drawable.bg_round_blue_blue, R.color.white);
    }

    private void setSendButtonState(boolean enabled, int drawableId, int colorId) {
        btnSendCode.setEnabled(enabled);
        btnSendCode.setBackgroundResource(drawableId);
        btnSendCode.setTextColor(ContextCompat.getColor(this, colorId));
    }

    @Override
    public void showResetResult(boolean success, String msg) {
        // On success, the login screen gets the phone, password and district from the last
        // validation, and this screen finishes.
        if (success) {
            showToast(getResources().getString(R.string.alert_success_reset));
            //到登录页面
            Bundle bundle = new Bundle();
            bundle.putString("account_name", phone);
            bundle.putString("account_pwd", password);
            bundle.putString("account_district", tvDistrictCode.getText().toString());
            navigateTo(AccountLoginActivity.class, bundle);
            finish();
        }
    }

    //----- Validation -----

    /**
     * Validate details and sending code.
     */
    private boolean validatePhone() {
        // Store values at the time of the reset attempt.
        phone = etPhoneNumber.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.alert_need_name));
            return false;
        }
        
        String district = tvDistrictCode.getText().toString();
        // The mobile format is enforced only when the district text is exactly "+86"; any other
        // district accepts any non-empty text.
        if (!ValidationUtils.isMobileNumber(phone) && TextUtils.equals("+86", district)) {
            showToast(getResources().getString(R.string.alert_need_correct_name));
            return false;
        }

        return true;
    }

    private boolean validatePassword() {
        // Store values at the time of the reset attempt.
        password = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.alert_need_pwd));
            return false;
        }

        // Length is counted after trim, and 4 to 12 characters inclusive pass.
        int len = password.length();
        if (len < 4) {
            showToast(getResources().getString(R.string.alert_pwd_min));
            return false;
        }

        if (len > 12) {
            showToast(getResources().getString(R.string.alert_pwd_max));
            return false;
        }

        return true;
    }

    private boolean validateCode() {
        verificationCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(getResources().getString(R.string.alert_need_ver_code));
            return false;
        }
        int len = verificationCode.length();
        // Exactly 4 or 6 characters pass; for example, 5 fails.
        boolean valid = 4 == len || 6 == len;
        if (!valid) {
            showToast(getResources().getString(R.string.alert_correct_ver_code));
            return false;
        }
        return true;
    }
}
