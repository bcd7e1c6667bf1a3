/*
 * Shows a usage screen with a text view that scrolls inside its own bounds. getLayoutId names the
 * layout, initListeners makes the toolbar's back button finish the activity, and initData turns on
 * touch scrolling for the text view.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.setting.ProtocolContract;
import com.ralranix.readerphone.ui.mine.SettingsDetailPresenter;

public class MineUsageActivity extends BaseActivity<SettingsDetailPresenter> implements ProtocolContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wifi_connect_flow)
    TextView wifiConnectFlow;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_usage;
    }

    /**
     * Every status value is ignored, since nothing on this screen depends on it.
     */
    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    /**
     * 初始化界面和数据*/
    @Override
    protected void initListeners() {
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }
    private void onBackClicked(View v){
        finish();
    }

    @Override
    protected void initData() {
        // A plain TextView does not scroll on touch, so without this any text taller than the view
        // could never be reached.
        wifiConnectFlow.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
