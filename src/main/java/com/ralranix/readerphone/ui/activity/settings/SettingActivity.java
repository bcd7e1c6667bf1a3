/*
 * Shows the settings screen for a connected reader: device name, serial, ROM and firmware version,
 * Bluetooth and Wi-Fi state, the app version with an upgrade entry, and logout. Device details
 * arrive three ways: intent extras in initData, the result of BleDevicesActivity in
 * onActivityResult, and BleDataEvent messages while the screen is between onResume and onStop.
 * Each path only updates fields, and updateDeviceView copies those fields into the views. The
 * presenter callbacks showUpgradeInfo and showUpgradeRequired store server versions that decide
 * the new-version label and which version row is visible.
 */
package com.ralranix.readerphone.ui.activity.settings;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.ble.DeviceBean;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.core.http.domain.VersionBean;
import com.ralranix.readerphone.ui.contract.connect.UpgradeContract;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.devicesetup.SettingPresenter;
import com.ralranix.readerphone.ui.dialog.UpgradeAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity<SettingPresenter> implements UpgradeContract.View {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rel_version_normal)
    RelativeLayout relVersionNormal;
    @BindView(R.id.rel_version_upgrade)
    RelativeLayout relVersionUpgrade;
    @BindView(R.id.tv_bluetooth_status)
    TextView tvBluetoothStatus;
    @BindView(R.id.tv_wifi_status)
    TextView tvWifiStatus;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_serial_no)
    TextView tvSerialNo;
    @BindView(R.id.tv_rom_no)
    TextView tvRomNo;
    @BindView(R.id.tv_reader_version)
    TextView tvReaderVersion;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    /**
     * The string "......" is a placeholder; updateDeviceView compares deviceName against it to
     * decide whether to fall back to the connected Bluetooth device's name.
     */
    private String serialNo = "......";
    private String romNumber = "......";
    private String versionCode = "......";


    private DeviceBean deviceInfo;
    private String deviceName = "......";
    private String appVersion = "";
    /**
     * Set by showUpgradeInfo and read by updateDeviceView; while it is null or empty, no
     * new-version label is added.
     */
    private String serverVersion;
    /**
     * Latest app version from showUpgradeRequired, compared with appVersion to choose the visible
     * version row.
     */
    private String upgradeVersion;

    //连接wifi所需要的信息
    private int wifiStatus = 0;
    /**
     * Set from BleDataEvent device info; while false, updateDeviceView hides the Wi-Fi status
     * line.
     */
    private boolean wifiSupported = false;
    /**
     * The Wi-Fi name and password reported by the reader; onBackClicked passes them to
     * presenter.switchToWifi.
     */
    private String wifiName = "";
    private String wifiPassword = "";

    //是否有设备信息传入
    private boolean hasDeviceExtra = false;
    private UpgradeAlertDialog upgradeDialog;
    private VersionBean versionBean;
    /**
     * Gates the version work: while false, initData, updateDeviceView, onActivityResult and
     * showUpgradeRequired all skip their version checks and row changes.
     */
    private boolean active=false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initListeners() {
        tvTitle.setText(getResources().getString(R.string.page_settings));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Asks the presenter to switch networks only when the reader reported a Wi-Fi name that
     * differs from the SSID returned by getWifiSsid; an empty wifiName skips the call, and finish
     * runs either way.
     */
    private void onBackClicked(View v) {
        if(!TextUtils.isEmpty(wifiName)&&!TextUtils.equals(wifiName,getWifiSsid())){
            presenter.switchToWifi(wifiName, wifiPassword,false);
        }

        finish();
    }

    @Override
    protected void initData() {
        //获取传递的数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // hasDeviceExtra becomes true for any non-null extras bundle, even one without
            // device_info, and that makes the Bluetooth row close this screen instead of opening
            // the device list.
            deviceInfo = (DeviceBean) bundle.get("device_info");
            hasDeviceExtra = true;
        }
        // Without a device_info extra, the fields keep their "......" placeholders until an event
        // or an activity result fills them.
        if (deviceInfo != null) {
            deviceName = deviceInfo.getDeviceName();
            serialNo = deviceInfo.getSerialNo();
            romNumber = deviceInfo.getRomNumber();
            versionCode = deviceInfo.getVersionCode();
            if(active) {
                presenter.checkDeviceVersion(serialNo,"1", versionCode,"1");
            }
        }
        if(active) {
            appVersion = AppInfoUtils.getVersionName(this);
            presenter.checkVersion(appVersion);
            //设置版本号
            if (relVersionNormal.getVisibility() == View.VISIBLE) {
                String version = "V " + appVersion;
                tvVersionCode.setText(version);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // EventBus rejects registering the same subscriber twice, so this check keeps repeated
        // onResume calls from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Refreshes the views from the current fields, including values just set by
        // onActivityResult, which Android delivers before onResume.
        updateDeviceView();
        presenter.setNotify(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, BleDataEvent messages posted while the screen is stopped do not reach
        // onEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void handleBleStatus(int stat) {
        Log.i("SettingActivity", "onStatChange: ble connect status listener");
        // Returns early while the views are not bound.
        if (tvBluetoothStatus == null) return;
        tvBluetoothStatus.setVisibility(View.VISIBLE);
        // Codes other than the four listed only make the status line visible and leave its text
        // unchanged; the connected code also hides the Wi-Fi line.
        switch (stat) {
            case 3:
                Log.i("SettingActivity", "onStatChange: is connected");
                tvBluetoothStatus.setText(getResources().getString(R.string.status_ble_connected));
                tvWifiStatus.setVisibility(View.GONE);
                break;
            case -3:
                Log.i("SettingActivity", "onStatChange: is disconnected");
                tvBluetoothStatus.setText(getResources().getString(R.string.status_ble_disconnected));
                break;
            case 2:
                Log.i("SettingActivity", "onStatChange: not connect");
                tvBluetoothStatus.setText(getResources().getString(R.string.status_ble_normal));
                break;
            case -2:
                Log.i("SettingActivity", "onStatChange: bluetooth is closed");
                tvBluetoothStatus.setText(getResources().getString(R.string.status_ble_closed));
                break;
        }
    }

    /**
     * 更新设备信息显示
     */
    public void updateDeviceView() {
        //设备信息
        if (TextUtils.equals("......", deviceName)) {
            // The name comes from the connected Bluetooth device only while deviceName is still
            // the placeholder; if no device is connected, the placeholder stays.
            BluetoothDevice bd = BleClientManager.getInstance().getConnectedDevice();
            if (bd != null) {
                deviceName = bd.getName();
            }
        }
        tvDeviceName.setText(deviceName);
        tvRomNo.setText(romNumber);
        tvSerialNo.setText(serialNo);
        tvReaderVersion.setText(versionCode);
        //WiFi
        if (wifiSupported) {
            tvWifiStatus.setVisibility(View.VISIBLE);
            // A wifiStatus of 1 shows the network name; any other value, including the initial 0,
            // shows the disconnected text.
            if (1 == wifiStatus) {
                tvWifiStatus.setText(wifiName);
            } else {
                tvWifiStatus.setText(getResources().getString(R.string.status_wlan_disconnected));
            }
        } else {
            tvWifiStatus.setVisibility(View.GONE);
        }
        //蓝牙模块
        if (!BleClientManager.getInstance().isConnected()) {
            // Overwrites any text set by handleBleStatus, based only on whether BleClientManager
            // reports a connection.
            tvBluetoothStatus.setText(getResources().getString(R.string.status_ble_disconnected));
        } else {
            tvBluetoothStatus.setText(getResources().getString(R.string.status_ble_connected));
        }

        //显示版本最新的状态
        if (!TextUtils.isEmpty(serverVersion)&&active) {
            // For a versionCode of 2.3.9, a true result makes the line read "2.3.9-" followed by
            // the new-version alert string.
            boolean newversion = AppInfoUtils.isNewerVersion(serverVersion, versionCode);
            if (newversion) {
                Log.i("SettingActivity", "updateDeviceView: have new version" + serverVersion);
                String newText = versionCode + "-" + getResources().getString(R.string.item_version_new_alert);
                tvReaderVersion.setText(newText);
            } else {
                Log.i("SettingActivity", "updateDeviceView: is latest version");
            }
        }

    }

    @Override
    public void showUpgradeInfo(VersionBean versionBean) {
        // Only stores the version; the label changes on the next updateDeviceView, such as the one
        // after a BleDataEvent or in onResume.
        this.serverVersion = versionBean.getVersion_num();
    }

    @Override
    public void showUpgradeRequired(VersionBean versionBean) {
        if(!active){
            return;
        }
        this.versionBean = versionBean;
        upgradeVersion = versionBean.getVersion_num();
        boolean update = AppInfoUtils.isNewerVersion(upgradeVersion, appVersion);
        // Keeps the two rows mutually exclusive: a true result shows the upgrade row and hides the
        // normal row, and otherwise the reverse.
        relVersionNormal.setVisibility(update?View.GONE:View.VISIBLE);
        relVersionUpgrade.setVisibility(update?View.VISIBLE:View.GONE);

    }

    @OnClick({R.id.rel_bluetooth, R.id.rel_wifi, R.id.tv_upgrade, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_bluetooth://连接蓝牙设备界面
                //是否有设备信息传入
                if (hasDeviceExtra) {
                    finish();
                } else {
                    navigateForResult(BleDevicesActivity.class, 10001, null);
                }
                break;
            case R.id.rel_wifi://设置wifi
                navigateTo(WifiConfigActivity.class);
                break;
            case R.id.tv_upgrade://版本升级
                showUpgradeDialog();
                break;
            case R.id.btn_logout:
                //退出登陆
                PreferenceUtils.putString("user_token","");
                AppManager.getInstance().finishAllActivities();
                navigateTo(AccountLoginActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for request 10001 is used; canceled results and other request
        // codes leave the fields unchanged.
        if (10001 == requestCode && RESULT_OK == resultCode) {//蓝牙连接返回
            if (data == null) {
                Log.i("SettingActivity", "onActivityResult: data is null");
                return;
            }

            //同步更新
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // If the result has no device_info, deviceInfo keeps its earlier value and its
                // fields are copied again.
                deviceInfo = (DeviceBean) bundle.get("device_info");
            }
            if (deviceInfo != null) {
                deviceName = deviceInfo.getDeviceName();
                serialNo = deviceInfo.getSerialNo();
                romNumber = deviceInfo.getRomNumber();
                versionCode = deviceInfo.getVersionCode();
                if(active) {
                    presenter.checkDeviceVersion(serialNo,"1", versionCode,"1");
                }
            }
        }
    }


    /**
     * Runs on the main thread, so it may touch views directly; an event may carry device info,
     * reader info, both or neither, and the views are refreshed in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReaderEvents.BleDataEvent event) {
        if (event.hasDeviceInfo()) {
            ReaderEvents.DeviceInfo obj = event.getDeviceInfo();
            serialNo = obj.getSerialNo();
            romNumber = obj.getRomNumber();
            versionCode = obj.getVersionCode();
            // Wi-Fi support is derived from the firmware version by AppInfoUtils.isNewerVersion
            // against 2.3.9.
            wifiSupported = AppInfoUtils.isNewerVersion(versionCode, "2.3.9");
        }
        if(event.hasReaderInfo()){
            ReaderEvents.ReaderInfo info = event.getReaderInfo();
            wifiStatus = info.getWifiStatus();
            wifiName = info.getWifiName();
            wifiPassword = info.getWifiPassword();
        }
        updateDeviceView();
        presenter.setNotify(true);
    }

    private void showUpgradeDialog() {
        // The dialog is created once and afterwards only updated with the stored versionBean, so
        // repeated clicks reuse one instance and show it only if it is hidden.
        if(upgradeDialog==null){
            upgradeDialog = new UpgradeAlertDialog(this, versionBean);
        }else{
            upgradeDialog.updateVersion(versionBean,true);
        }
        if (!upgradeDialog.isShowing()) {
            upgradeDialog.show();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
