/*
 * Runs the phone-number login screen. It takes optional credentials from the intent extras and
 * logs in with them at once, or else shows the district last picked. A login can start from the
 * throttled login button, from the Done key on the password field, or from that automatic path.
 * Each of these goes through doLogin, which validates the input and then passes the district code,
 * name and password to the presenter. The presenter answers through showLoginResult, which on
 * success opens the guide screen or the record screen and then calls AppManager to finish all
 * activities. The district picker replies through onActivityResult, and the chosen country is
 * saved under the same preference keys that showSavedDistrict reads.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralranix.commonlibrary.util.InputFilterUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.commonlibrary.util.StatusBarUtils;
import com.ralranix.commonlibrary.util.ValidationUtils;
import com.ralranix.counttrypickerlibrary.entity.Country;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideStartActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.contract.account.LoginContract;
import com.ralranix.readerphone.ui.account.AccountLoginPresenter;

import java.util.concurrent.TimeUnit;

/**
 * 账户登录页面 MVP
 */
public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter> implements LoginContract.View{

    /**
     * These fields are filled by AccountLoginActivity_ViewBinding's constructor and set back to
     * null by its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.tv_district_select)
    TextView tvDistrictSelect;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_pwd_forget)
    TextView tvPwdForget;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rel_account)
    RelativeLayout relAccount;
    @BindView(R.id.rel_pwd)
    RelativeLayout relPwd;
    @BindView(R.id.rel_district)
    RelativeLayout relDistrict;
    @BindView(R.id.tv_district_code)
    TextView tvDistrictCode;
    @BindView(R.id.tv_logo_desc)
    TextView tvLogoDesc;

    /**
     * Filled from the intent extras in initListeners, then overwritten with the trimmed field text
     * by each validateInput call, so after a check they hold exactly what presenter.login
     * receives.
     */
    private String accountName;
    private String accountPassword;
    /**
     * Read only in the automatic-login branch of initData, where it is shown as the district code
     * in place of the saved one.
     */
    private String accountDistrict;
    /**
     * Checked in showLoginResult: the value "3" sends a successful login to the guide screen
     * whatever the first-launch flag says.
     */
    private String activityType;


    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_login;
    }

    @Override
    protected void handleBleStatus(int connectionStatus) {

    }

    @Override
    protected void initStatusBar() {
        // 设置状态栏透明
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void initListeners() {
        // Request code 10001 must match the check in onActivityResult, or the picked country is
        // ignored.
        relDistrict.setOnClickListener(v -> navigateForResult(CountryPickerActivity.class, 10001, null));

        // Each missing key falls back to an empty string, and initData logs in automatically only
        // when both the name and the password read here are non-empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            accountName = extras.getString("account_name","");
            accountPassword = extras.getString("account_pwd","");
            accountDistrict = extras.getString("account_district","");
            activityType = extras.getString("activity_type","");
        }
    }

    @Override
    protected void initData() {

        // With both a name and a password from the extras, the district code comes from the extras
        // and the saved district is not restored. Otherwise the last picked district is shown.
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPassword)) {
            tvDistrictCode.setText(accountDistrict);
            etPhoneNumber.setText(accountName);
            etPwd.setText(accountPassword);
            // This still goes through validateInput, so bad extras produce a toast and no request.
            doLogin();
        } else {
            showSavedDistrict(tvDistrictSelect, tvDistrictCode);
        }

        etPwd.setOnEditorActionListener(this::handleEditorAction);

        // Only the first click in any 1000 ms window passes: clicks at 0, 400 and 1200 ms give
        // logins at 0 and 1200. Clicks that arrive while presenter is null are dropped.
        presenter.addDisposable(RxView.clicks(btnLogin).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(click -> isPresenterAttached(click))
                .subscribe(click -> onLoginClicked(click)));

        // This local is separate from the accountName field. A saved name replaces the phone field
        // text and moves focus to the password, and this runs after the automatic-login branch.
        String accountName = PreferenceUtils.getStringWithDefault("account_name", "");
        if (!TextUtils.isEmpty(accountName)) {
            etPhoneNumber.setText(accountName);
            etPwd.requestFocus();
        }

        // 应用输入过滤器
        InputFilterUtils.applyInputFilters(etPhoneNumber, etPwd);
    }

    /**
     * Shows the last picked district, if any; the register screen restores it the same way.
     */
    static void showSavedDistrict(TextView tvDistrictSelect, TextView tvDistrictCode) {
        // Each view is set only when its stored value is non-empty, so an unset key leaves the
        // layout's own text in place.
        String districtCountry = PreferenceUtils.getString("district_country");
        String districtCode = PreferenceUtils.getString("district_code");
        if (!TextUtils.isEmpty(districtCountry)) {
            tvDistrictSelect.setText(districtCountry);
        }
        if (!TextUtils.isEmpty(districtCode)) {
            tvDistrictCode.setText(districtCode);
        }
    }

    private boolean handleEditorAction(TextView v, int actionId, KeyEvent e) {
        Log.i("AccountLoginActivity", "onEditorAction: actionId = "+actionId);
        // Only IME_ACTION_DONE is consumed; returning false for any other action leaves it to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            doLogin();
            return true;
        }
        return false;
    }
    
    /**
     * Used as the stream filter; the click object is not looked at, only whether presenter is set.
     */
    private boolean isPresenterAttached(Object click) {
        return presenter != null;
    }
    
    private void onLoginClicked(Object click) {
        doLogin();
    }

    @OnClick({ R.id.tv_pwd_forget, R.id.tv_register})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch; each one opens its own screen.
        switch (view.getId()) {
            case R.id.tv_pwd_forget:
                navigateTo(AccountResetActivity.class);
                break;
            case R.id.tv_register:
                navigateTo(AccountRegisterActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 判断返回码是否成功
        if (RESULT_OK == resultCode && data != null) {
            // 请求码
            if (10001 == requestCode) {
                // 取出国家对象
                Country country = Country.fromJson(data.getStringExtra("country"));
                // A null country leaves the views and preferences unchanged.
                if (country != null) {
                    tvDistrictSelect.setText(country.name);
                    // Shown and stored with a leading "+": code 86 is "+86".
                    String districtCode = "+"+country.code;
                    tvDistrictCode.setText(districtCode);

                    // Saved under the keys showSavedDistrict reads, so the choice comes back on
                    // later visits.
                    PreferenceUtils.putString("district_country", country.name);
                    PreferenceUtils.putString("district_code", districtCode);
                }
            }
        }

    }

    @Override
    public void showLoginResult(boolean result) {
        if (result){
            showToast(getResources().getString(R.string.login_success));
            // first_launcher defaults to 1 when it was never written, so the first successful
            // login goes to the guide and then stores 0. Later logins go to RecordActivity unless
            // activityType is "3".
            int firstLaunch = PreferenceUtils.getInt("first_launcher", 1);
            if (TextUtils.equals("3", activityType) || 1 == firstLaunch) {
                navigateTo(GuideStartActivity.class);
                PreferenceUtils.putInt("first_launcher", 0);
            } else {
                navigateTo(RecordActivity.class);
            }
            AppManager.getInstance().finishAllActivities();
        }
    }

    /**
     * Runs these checks in order and stops at the first failure with a toast: the name is
     * non-empty, the name has at least 6 characters, the name is a mobile number when the code is
     * "+86", the password is non-empty, and the password has 4 to 12 characters. For example, the
     * name "12345" fails the second check.
     */
    private boolean validateInput() {
        accountName = etPhoneNumber.getText().toString().trim();
        accountPassword = etPwd.getText().toString().trim();

        // 验证手机号
        if (TextUtils.isEmpty(accountName)) {
            showToast(getResources().getString(R.string.alert_need_name));
            return false;
        }
        
        // 验证长度
        if (accountName.length() < 6) {
            showToast(getResources().getString(R.string.alert_need_correct_name));
            return false;
        }
        
        // The mobile-number rule applies only when the shown code is exactly "+86"; with any other
        // code, a name of 6 or more characters passes.
        String code = tvDistrictCode.getText().toString();
        if (!ValidationUtils.isMobileNumber(accountName)
                && TextUtils.equals("+86", code)) {
            showToast(getResources().getString(R.string.alert_need_correct_name));
            return false;
        }

        // 验证密码
        if (TextUtils.isEmpty(accountPassword)) {
            showToast(getResources().getString(R.string.alert_need_pwd));
            return false;
        }
        // Length is counted after trimming, so "  abcd  " counts as 4 and passes, while "abc"
        // shows alert_pwd_min.
        int length = accountPassword.length();
        if (length < 4) {
            showToast(getResources().getString(R.string.alert_pwd_min));
            return false;
        }
        if (length > 12) {
            showToast(getResources().getString(R.string.alert_pwd_max));
            return false;
        }

        return true;
    }

    private void doLogin() {
        if (validateInput()) {
            // The code is read again from the view, so the request uses whatever text is shown
            // there, such as "+86".
            String code = tvDistrictCode.getText().toString();
            presenter.login(code, accountName, accountPassword);
        }
    }
}
