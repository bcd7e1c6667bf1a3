/*
 * Shows a screen whose only behaviour is the toolbar back button. getLayoutId names the layout,
 * and initListeners wires the navigation icon so a tap finishes the activity.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.setting.PrivacyContract;
import com.ralranix.readerphone.ui.mine.PrivacyPresenter;

public class MineWeChatActivity extends BaseActivity<PrivacyPresenter> implements PrivacyContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_wechat;
    }

    /**
     * Every status value is ignored on this screen.
     */
    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    /**
     * 初始化界面和数据*/
    @Override
    protected void initListeners() {
        // Screen readers read this description when the navigation icon gets focus.
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    /**
     * This screen sets up no data.
     */
    @Override
    protected void initData() {

    }
    private void onBackClicked(View v){
        finish();
    }
}
