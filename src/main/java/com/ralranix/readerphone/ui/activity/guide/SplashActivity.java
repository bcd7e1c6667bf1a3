/*
 * Shows the splash layout and, when one of its three view callbacks runs, opens the guide, record
 * or login screen and then closes itself. Its finish override adds a fade, so each of those exits
 * fades out.
 */
package com.ralranix.readerphone.ui.activity.guide;

import com.ralranix.commonlibrary.util.ActivityUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.device.DeviceSettingContract;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.guide.SplashPresenter;

public class SplashActivity extends BaseActivity<SplashPresenter> implements DeviceSettingContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initListeners() {
        ActivityUtils.setTransition(this, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFirstLaunch() {
        navigateTo(GuideStartActivity.class);
        finish();
    }

    @Override
    public void onLoggedIn() {
        navigateTo(RecordActivity.class);
        finish();
    }

    @Override
    public void onLoginRequired() {
        navigateTo(AccountLoginActivity.class);
        finish();
    }

    @Override
    protected void handleBleStatus(int status) {

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after super.finish() so Android uses the fade
        // for this exit instead of the default animation; each navigation callback above ends
        // here.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
