/*
 * Shows the boot-up FAQ answer as a fixed layout. Its only behavior is the toolbar back arrow,
 * which opens MineFAQActivity with activity_type "1" and then finishes this screen.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.setting.ProtocolContract;
import com.ralranix.readerphone.ui.mine.SettingsDetailPresenter;

public class MineFAQBootUpActivity extends BaseActivity<SettingsDetailPresenter> implements ProtocolContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_faq_bootup;
    }

    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        // Does the same as MineFAQActivity's back handling one level down: the arrow leads to the
        // FAQ menu rather than simply finishing.
        toolbar.setNavigationOnClickListener(this::goBackToFaq);
    }

    private void goBackToFaq(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_type", "1");
        // The bundle goes with the start request, and finish then removes this screen.
        navigateTo(MineFAQActivity.class, bundle);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
