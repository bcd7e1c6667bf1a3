/*
 * Shows the FAQ menu and sends each tapped question to its answer screen.
 * MineFAQActivity_ViewBinding fills the toolbar field and routes clicks on the five FAQ rows to
 * onViewClicked, which calls AppManager's finishAllActivities before navigateTo. The boot-up
 * question opens its own screen, and the other four open MineFAQAnswersActivity with the question
 * and answer text passed as string extras. Every bundle built here, including the one for the back
 * navigation to MineHomeActivity, carries "activity_type" set to "1".
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.setting.ProtocolContract;
import com.ralranix.readerphone.ui.mine.SettingsDetailPresenter;

public class MineFAQActivity extends BaseActivity<SettingsDetailPresenter> implements ProtocolContract.View {

    /**
     * Assigned by MineFAQActivity_ViewBinding and set back to null in its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_faq;
    }

    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        // The back arrow does not just finish; it opens MineHomeActivity through goBackToMine.
        toolbar.setNavigationOnClickListener(this::goBackToMine);
    }

    /**
     * Starts MineHomeActivity with activity_type "1" and then finishes this screen, so the FAQ
     * menu is removed rather than left open behind the home screen.
     */
    private void goBackToMine(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("activity_type", "1");
        navigateTo(MineHomeActivity.class, bundle);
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

    /**
     * The binding class wires only these five ids, so the switch has no default and any other id
     * would do nothing.
     */
    @OnClick({R.id.mine_how_to_bootup, R.id.mine_how_to_shutdown, R.id.mine_type_of_current_net,
            R.id.mine_how_to_connect_bt, R.id.mine_when_pic_sent_failed})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.mine_how_to_bootup:
                // Each branch calls finishAllActivities before navigateTo, so the finish request
                // is issued before the next screen is started.
                AppManager.getInstance().finishAllActivities();
                bundle = new Bundle();
                bundle.putString("activity_type", "1");
                navigateTo(MineFAQBootUpActivity.class, bundle);
                break;
            case R.id.mine_how_to_shutdown:
                AppManager.getInstance().finishAllActivities();
                bundle = new Bundle();
                bundle.putString("activity_type", "1");
                // Q and A hold strings already resolved from resources, so MineFAQAnswersActivity
                // receives text rather than resource ids.
                bundle.putString("Q", getResources().getString(R.string.how_to_shutdown));
                bundle.putString("A", getResources().getString(R.string.answer_how_to_shutdown));
                navigateTo(MineFAQAnswersActivity.class, bundle);
                break;
            case R.id.mine_type_of_current_net:
                AppManager.getInstance().finishAllActivities();
                bundle = new Bundle();
                bundle.putString("activity_type", "1");
                bundle.putString("Q", getResources().getString(R.string.type_of_current_net));
                bundle.putString("A", getResources().getString(R.string.answer_type_of_current_net));
                navigateTo(MineFAQAnswersActivity.class, bundle);
                break;
            case R.id.mine_how_to_connect_bt:
                AppManager.getInstance().finishAllActivities();
                bundle = new Bundle();
                bundle.putString("activity_type", "1");
                bundle.putString("Q", getResources().getString(R.string.how_to_connect_bt));
                bundle.putString("A", getResources().getString(R.string.answer_how_to_connect_bt));
                navigateTo(MineFAQAnswersActivity.class, bundle);
                break;
            case R.id.mine_when_pic_sent_failed:
                AppManager.getInstance().finishAllActivities();
                bundle = new Bundle();
                bundle.putString("activity_type", "1");
                bundle.putString("Q", getResources().getString(R.string.when_pic_sent_failed));
                bundle.putString("A", getResources().getString(R.string.answer_when_pic_sent_failed));
                navigateTo(MineFAQAnswersActivity.class, bundle);
                break;
        }
    }
}
