/*
 * Guide step offering Bluetooth setup. Its button opens BleDevicesActivity with activity_type "1",
 * and the skip link calls finishAllActivities and then opens RecordActivity with the same extra.
 * The back arrow closes only this screen.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseGuideActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;

public class GuideBluetoothActivity extends BaseGuideActivity {
	
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_bluetooth);
		ButterKnife.bind(this);
		
		initView();
	}
	
	private void initView() {
		// Sets the spoken description of the back arrow.
		toolbar.setNavigationContentDescription(getResources().getString((R.string.text_back_last)));
		toolbar.setNavigationOnClickListener(this::onBackClick);
	}
	
	private void onBackClick(View view) {
		finish();
	}
	
	/**
	 * Only the skip path calls finishAllActivities; the Bluetooth path navigates directly.
	 */
	@OnClick({R.id.btn_to_bluetooth, R.id.tv_skip})
	public void onViewClicked(View view) {
		Bundle data = new Bundle();
		switch (view.getId()) {
			case R.id.btn_to_bluetooth:
				data.putString("activity_type", "1");
				navigateTo(BleDevicesActivity.class, data);
				break;
			case R.id.tv_skip:
				AppManager.getInstance().finishAllActivities();
				data.putString("activity_type", "1");
				navigateTo(RecordActivity.class, data);
				break;
		}
	}
}
