/*
 * Guide step where the user enters the Wi-Fi name and password for the QR code. initData loads the
 * saved network when the phone is not on Wi-Fi. Each onResume fills the name from that network or
 * the current SSID, looks up a stored password for the name, and requests Wi-Fi and location
 * permissions. The OK button trims and checks the input; showDeviceResult(true) then opens
 * CreateQrCodeActivity with both values and saves them through the presenter. Skip goes straight
 * to RecordActivity.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralranix.commonlibrary.db.entity.WifiEntity;
import com.ralranix.commonlibrary.util.PermissionUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.contract.device.DeviceContract;
import com.ralranix.readerphone.ui.guide.WifiDataPresenter;

/**
 * 输入WIFI名称和密码，生成配网二维码
 */

public class GuideInputActivity extends BaseActivity<WifiDataPresenter>
		implements DeviceContract.View {
	private static final String TAG = "GuideInputActivity";
	
	@BindView(R.id.et_wifi_ssid)
	EditText etWifiSsid;
	@BindView(R.id.et_wifi_pwd)
	EditText etWifiPwd;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	
	/**
	 * Filled by initData or onResume before the user types, and overwritten from the fields when
	 * OK is pressed.
	 */
	private String wifiName = "";
	private String wifiPassword = "";
	/** Set by a denial, so the resume that closes the system prompt does not ask again at once. */
	private boolean permissionDenied = false;
	
	@Override
	protected int getLayoutId() {
		return R.layout.guide_activity_input;
	}
	
	@Override
	protected void initListeners() {
		tvTitle.setText(getResources().getString(R.string.guide_title_wifi_connection));
		toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back_last));
		toolbar.setNavigationOnClickListener(this::onBackClick);
	}
	
	private void onBackClick(View view) {
		finish();
	}
	
	@Override
	protected void initData() {
		// The password field shows its characters instead of masking them.
		etWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		boolean connected = isWifiConnected();
		// The saved network is read only when not on Wi-Fi; when connected, onResume uses the
		// current SSID instead.
		if (!connected) {
			WifiEntity savedWifi = presenter.getSavedWifi();
			if (null != savedWifi) {
				wifiName = savedWifi.getWifiName();
				wifiPassword = savedWifi.getWifiPwd();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String ssid = getWifiSsid();
		// The SSID fills the name only when it is empty, so a name that is saved or already set
		// takes precedence.
		if (TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(ssid)) {
			wifiName = ssid;
		}
		if (!TextUtils.isEmpty(wifiName)) {
			etWifiSsid.setText(wifiName);
			// The stored password for this name replaces any password from the saved network. An
			// empty or null result leaves the password field unchanged and puts the cursor at the
			// end of the name.
			wifiPassword = presenter.getPassword(wifiName);
			if (TextUtils.isEmpty(wifiPassword)) {
				etWifiSsid.setSelection(wifiName.length());
			} else {
				etWifiPwd.setText(wifiPassword);
				etWifiPwd.setSelection(wifiPassword.length());
			}
		} else {
			etWifiSsid.requestFocus();
		}
		// Runs on every resume but the one right after a denial, which shows a toast. Granting does
		// nothing more.
		if (permissionDenied) {
			permissionDenied = false;
		} else {
			requestPermissions();
		}
	}
	
	@OnClick({R.id.btn_ok, R.id.tv_skip})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_ok:
				// Both values are trimmed before validation, so " abcd1234 " is checked and sent
				// as "abcd1234".
				wifiName = etWifiSsid.getText().toString().trim();
				wifiPassword = etWifiPwd.getText().toString().trim();
				if (!validateInput(wifiName, wifiPassword)) {
					return;
				}
				// No presenter call happens here. Success is reported directly, which opens the QR
				// screen.
				showDeviceResult(true);
				Log.i(TAG, "onViewClicked: wifiName = " + wifiName);
				break;
			case R.id.tv_skip:
				final Bundle data = new Bundle();
				AppManager.getInstance().finishAllActivities();
				data.putString("activity_type", "1");
				navigateTo(RecordActivity.class, data);
				break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Must be forwarded so PermissionUtils can invoke onGranted/onDenied for the request below.
		PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	protected void handleBleStatus(int status) {
	
	}
	
	@Override
	public void showDeviceResult(boolean success) {
		// hideLoading(0) runs on both the success and the failure path.
		hideLoading(0);
		if (success) {
			Bundle data = new Bundle();
			data.putString("activity_type", "1");
			data.putString("wifi_name", wifiName);
			data.putString("wifi_password", wifiPassword);
			navigateTo(CreateQrCodeActivity.class, data);
			// Saves after navigateTo, using the same name and password that were sent to the QR
			// screen.
			presenter.saveWifi(wifiName, wifiPassword, 1);
		} else {
			String msg = getResources().getString(R.string.config_wifi_error);
			showToast(msg);
		}
	}
	
	/**
	 * 验证输入的WIFI，密码是否正确
	 */
	private boolean validateInput(String wifiName, String wifiPwd) {
		
		/**
		 * TextUtils.isEmpty(str)判断字符串str是否为null或""；
		 * str.equals("")是判断只可以判断是否为""，不可以判断是否为null，如果str为null的话会抛出空指针异常NullPointerException。
		 */
		if (TextUtils.isEmpty(wifiName)) {
			showToast(getResources().getString(R.string.config_wifi_no_name));
			return false;
		}
		if (TextUtils.isEmpty(wifiPwd)) {
			showToast(getResources().getString(R.string.config_wifi_need_pwd));
			return false;
		}
		// Passwords shorter than 8 characters fail: "abc1234" (7) is rejected and "abc12345" (8)
		// passes. No upper limit is checked.
		if (wifiPwd.length() < 8) {
			showToast(getResources().getString(R.string.config_wifi_correct_pwd));
			return false;
		}
		return true;
	}
	
	/**
	 * 权限请求
	 */
	private void requestPermissions() {
		final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		// Request code 10000 reaches PermissionUtils through onRequestPermissionsResult, which
		// forwards every result.
		PermissionUtils.requestPermissions(this, 10000, PERMISSIONS, new PermissionUtils.PermissionCallback() {
			@Override
			public void onGranted() {
			
			}
			
			@Override
			public void onDenied() {
				// The next onResume reads this flag and clears it instead of requesting again.
				permissionDenied = true;
				showToast(getResources().getString(R.string.ble_need_permission));
			}
		});
	}
	
}
