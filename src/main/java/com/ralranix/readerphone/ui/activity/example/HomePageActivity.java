/*
 * Sample home screen whose two buttons become RxBinding click streams in initData. Both streams
 * drop repeat taps for a second, pass only while presenter is set, and are handed to
 * presenter.addDisposable. The HTTP button asks the presenter to load home data, and the device
 * button opens WifiConfigActivity.
 */
package com.ralranix.readerphone.ui.activity.example;

import android.widget.Button;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.activity.settings.WifiConfigActivity;
import com.ralranix.readerphone.ui.contract.scan.ScanContract;
import com.ralranix.readerphone.ui.home.HomePresenter;

import java.util.concurrent.TimeUnit;

public class HomePageActivity extends BaseActivity<HomePresenter>
		implements ScanContract.View {
	@BindView(R.id.btn_http)
	Button btnHttp;
	@BindView(R.id.btn_device)
	Button btnDevice;
	
	//这里是处理按钮事件
	@Override
	protected void initData() {
		// throttleFirst lets the first tap through and drops the others for 1000 ms. Taps at 0,
		// 400 and 1200 ms produce clicks at 0 and 1200.
		presenter.addDisposable(
				RxView.clicks(btnHttp)
						.throttleFirst(1000L, TimeUnit.MILLISECONDS)
						.filter(event -> isPresenterReady(event))
						.subscribe(event -> onHttpClicked(event))
		);
		
		presenter.addDisposable(
				RxView.clicks(btnDevice)
						.throttleFirst(1000L, TimeUnit.MILLISECONDS)
						.filter(event -> isDeviceReady(event))
						.subscribe(event -> onDeviceClicked(event))
		);
	}
	
	//这里对 presenter 初始化 为真 执行下列方法
	private boolean isPresenterReady(Object event) {
		return presenter != null;
	}
	
	private void onHttpClicked(Object event) {
		presenter.loadHomeData();
	}
	
	// 蓝牙，WIFI配置界面
	private boolean isDeviceReady(Object event) {
		return presenter != null;
	}
	
	private void onDeviceClicked(Object event) {
		navigateTo(WifiConfigActivity.class);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}
	
	@Override
	protected void initListeners() {
	
	}
	
	@Override
	protected void handleBleStatus(int status) {
	
	}
	
}
