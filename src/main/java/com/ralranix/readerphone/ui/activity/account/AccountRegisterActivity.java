/*
 * Drives the account sign-up screen, passing checked input to the presenter. It sets up the
 * toolbar, the district picker, the agreement links and two click streams that ignore repeat taps.
 * A send-code click must pass validatePhone before presenter.sendCode is called. Once the
 * presenter calls onCodeSent, a 60-second countdown keeps the send button disabled until it
 * completes. A register click checks phone, code, password, vision choice and agreement before
 * presenter.register. The phone, password and code fields hold the values taken by the latest
 * validation, and showRegisterResult forwards them, so validation must have run before a result
 * arrives.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralranix.commonlibrary.util.InputFilterUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.commonlibrary.util.ValidationUtils;
import com.ralranix.counttrypickerlibrary.entity.Country;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.account.RegisterContract;
import com.ralranix.readerphone.ui.account.RegisterPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AccountRegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {

    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_blindness)
    RadioButton rbBlindness;
    @BindView(R.id.rb_weak)
    RadioButton rbWeak;
    @BindView(R.id.rb_normal)
    RadioButton rbNormal;
    @BindView(R.id.rg_vision)
    RadioGroup rgVision;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.rel_register)
    RelativeLayout relRegister;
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
    @BindView(R.id.tv_pwd_alert)
    TextView tvPwdAlert;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    
    /**
     * Filled by validatePhone, validatePassword and validateCode on every attempt, even a failing
     * one. The presenter calls and showRegisterResult then reuse them.
     */
    private String phone;
    private String password;
    private String verificationCode;
    
    /**
     * -1 means no vision option has been chosen yet. onVisionChecked sets 0, 1 or 2 for normal,
     * weak or blindness, and attemptRegister refuses to submit while it is still -1.
     */
    private int visionType = -1;
    /**
     * Starts true and is pushed into the checkbox in initData. After that, onAgreementChanged
     * keeps the checkbox and this field in step.
     */
    private boolean agreed = true;

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_register;
    }

    //----- Initialization -----

    @Override
    protected void handleBleStatus(int status) {
        Log.i("AccountRegisterActivity", "onStatChange: status = " + status);
    }

    @Override
    protected void initListeners() {
        //toolbar
        tvTitle.setText(getResources().getString(R.string.register_title));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // Request code 10001 is the one onActivityResult matches before it reads the picked
        // country.
        relDistrict.setOnClickListener(v -> navigateForResult(CountryPickerActivity.class, 10001, null));
        //agreement text
        SpannableString ss = new SpannableString(getResources().getString(R.string.agreement_check));
        // Links are placed by counting back from the end of the localized text. The last 4
        // characters link with type 1, and the 4 characters before the single character that
        // precedes them link with type 2. For a 20-character string that gives ranges 16–20 and
        // 11–15, ends exclusive. Strings shorter than 9 characters get no links, since length - 9
        // would be negative.
        int length = ss.length();
        if (length >= 9) {
            AgreementSpan privacySpan = new AgreementSpan(this, 1);
            ss.setSpan(privacySpan, length - 4, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //隐私政策
            AgreementSpan agreementSpan = new AgreementSpan(this, 2);
            ss.setSpan(agreementSpan, length - 9, length - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvAgreement.setText(ss);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        //input filters
        etPhoneNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        etCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
    }
    
    /**
     * Clickable span that opens AgreementWebActivity. Type 1 sends the boolean extra "privacy" as
     * true, and any other type sends false.
     */
    private class AgreementSpan extends ClickableSpan {
        
        private Context context;
        private int type;

        AgreementSpan(Activity activity, int type) {
            this.context = activity;
            this.type = type;
        }
        
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the default link look set by super with the app's blue text and no
            // underline.
            ds.setColor(ContextCompat.getColor(context, R.color.text_blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            if (1 == type) {
                //privacy policy
                bundle.putBoolean("privacy", true);
            } else {
                bundle.putBoolean("privacy", false);
            }
            navigateTo(AgreementWebActivity.class, bundle);
        }
    }

    private void onBackClick(View v) {
        Log.i("AccountRegisterActivity", "initToolbar: back");
        finish();
    }

    @Override
    protected void initData() {
        // The last picked district, as the login screen restores it.
        AccountLoginActivity.showSavedDistrict(tvDistrictSelect, tvDistrictCode);
        // throttleFirst drops repeat taps within one second. The filter also drops taps while a
        // countdown has the button disabled. The subscription is handed to
        // presenter.addDisposable.
        presenter.addDisposable(RxView.clicks(btnSendCode)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(btn -> canSendCode(btn))
                .subscribe(btn -> sendVerificationCode(btn)));
        // Same one-second throttle for register; taps are ignored while no presenter is set.
        presenter.addDisposable(RxView.clicks(btnRegister)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(btn -> hasPresenter(btn))
                .subscribe(btn -> submitRegister(btn)));
        
        rgVision.setOnCheckedChangeListener(this::onVisionChecked);
        // Set before the listener is attached, so this starting value does not pass through
        // onAgreementChanged.
        cbAgreement.setChecked(agreed);
        cbAgreement.setOnCheckedChangeListener(this::onAgreementChanged);
        //input filters
        InputFilterUtils.applyInputFilters(etPhoneNumber, etPwd);
        
    }

    private boolean canSendCode(Object v) {
        return btnSendCode.isEnabled();
    }
    
    private void sendVerificationCode(Object v) {
        if (!validatePhone()) {
            return;
        }
        String district = tvDistrictCode.getText().toString();
        // Sends the district code as shown, a fixed "1" and the phone captured by validatePhone.
        // The reset screen passes "2" to requestCode instead.
        presenter.sendCode(district, "1", phone);
    }
    
    private boolean hasPresenter(Object v) {
        return presenter != null;
    }
    
    private void submitRegister(Object v) {
        attemptRegister();
    }

    /**
     * Maps the checked radio id to the vision code sent with registration. An unrecognized id
     * leaves the previous value in place.
     */
    private void onVisionChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_normal:
                visionType = 0;
                break;
            case R.id.rb_weak:
                visionType = 1;
                break;
            case R.id.rb_blindness:
                visionType = 2;
                break;
            default:
                break;
        }
    }

    private void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        agreed = isChecked;
    }

    @Override
    public void showRegisterResult(boolean success) {
        // Only success is acted on. The login screen gets the phone, password and district from
        // the last validation, with activity_type "3", and this screen finishes so back does not
        // return to the form.
        if (success) {
            showToast(getResources().getString(R.string.alert_success_register));
            //到登录页面
            Bundle bundle = new Bundle();
            bundle.putString("account_name", phone);
            bundle.putString("account_pwd", password);
            bundle.putString("account_district", tvDistrictCode.getText().toString());
            bundle.putString("activity_type", "3");
            navigateTo(AccountLoginActivity.class, bundle);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and missing data are ignored. A null country parsed from the extra
        // also leaves the current district unchanged.
        if (RESULT_OK == resultCode && null != data) {
            if (10001 == requestCode) {
                Country country = Country.fromJson(data.getStringExtra("country"));
                if (null != country) {
                    tvDistrictSelect.setText(country.name);
                    // Shown and stored with a leading "+": code 86 is "+86", the form
                    // validatePhone compares against.
                    String code = "+" + country.code;
                    tvDistrictCode.setText(code);
                    // The name and the "+"-prefixed code are written to preferences under
                    // district_country and district_code, so the choice outlives this screen.
                    PreferenceUtils.putString("district_country", country.name);
                    PreferenceUtils.putString("district_code", code);
                }
            }
        }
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
     * Converts interval ticks 0..59 into the seconds shown: tick 0 gives 60 and tick 59 gives 1.
     * take(60) stops after 60 emissions, and completion restores the button.
     */
    private static Long countdownRemaining(int seconds, Long tick) {
        return seconds - tick;
    }

    /**
     * Runs on the main thread because of observeOn, so it can update the button. Only the number
     * is displayed; the longer built text goes to the log.
     */
    private void onCountdownTick(Long secondsLeft) {
        String tickStr = "剩余" + secondsLeft + "秒可重发";
        Log.i("AccountRegisterActivity", "startCountdown: along = " + tickStr);
        btnSendCode.setText(String.valueOf(secondsLeft));
    }

    private void onCountdownFinish() {
        Log.i("AccountRegisterActivity", "startCountdown: complete");
        btnSendCode.setText(getResources().getString(R.string.register_get_code));
        // Re-enabling the button is what lets canSendCode pass clicks again.
        setSendButtonState(true, R.drawable.bg_round_blue_blue, R.color.white);
    }

    /**
     * Changes the enabled flag, background and text color together so the counting and idle looks
     * never mix.
     */
    private void setSendButtonState(boolean enabled, int drawableId, int colorId) {
        btnSendCode.setEnabled(enabled);
        btnSendCode.setBackgroundResource(drawableId);
        btnSendCode.setTextColor(ContextCompat.getColor(this, colorId));
    }

    //----- Register -----

    /**
     * Validate details and sending code.
     */
    private boolean validatePhone() {
        // Store values at the time of the registration attempt.
        phone = etPhoneNumber.getText().toString().trim();
        
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.alert_need_name));
            return false;
        }
        
        String district = tvDistrictCode.getText().toString();
        // The mobile-number format check rejects input only when the district text is exactly
        // "+86". With "+1", any non-empty text passes. With "+86", it fails whenever
        // isMobileNumber rejects it.
        if (!ValidationUtils.isMobileNumber(phone) && TextUtils.equals("+86", district)) {
            showToast(getResources().getString(R.string.alert_need_correct_name));
            return false;
        }
        
        return true;
    }

    private boolean validatePassword() {
        // Store values at the time of the registration attempt.
        password = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.alert_need_pwd));
            return false;
        }

        // Length is counted after trim, and 4 to 12 characters inclusive pass. For example, 3
        // characters fail the minimum check and 13 fail the maximum.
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
        // Only codes of exactly 4 or 6 characters pass. A 5-character code fails even though the
        // field accepts up to 12.
        boolean valid = 4 == len || 6 == len;
        if (!valid) {
            showToast(getResources().getString(R.string.alert_correct_ver_code));
            return false;
        }
        return true;
    }

    //----- Register action -----

    @OnClick(R.id.rel_register)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rel_register:
                break;
        }
    }

    /**
     * Attempts to register the account specified by the register form. If there are form
     * errors (missing or invalid fields, etc.), the errors are presented and no actual
     * register attempt is made.
     */
    private void attemptRegister() {
        // Validate details.
        if (!validatePhone() || !validateCode() || !validatePassword()) {
            return;
        }
        // Reached only after the phone, code and password checks pass in that order. || stops at
        // the first failure, so only that check shows a toast and later fields are not captured.
        if (-1 == visionType) {
            showToast(getResources().getString(R.string.alert_need_vision));
            return;
        }
        if (!agreed) {
            showToast(getResources().getString(R.string.alert_need_agree));
            return;
        }
        //上传注册
        String district = tvDistrictCode.getText().toString();
        // The district is read again from the view, so it matches the text validatePhone just
        // checked.
        presenter.register(district, phone, password, verificationCode, visionType);
    }



}
