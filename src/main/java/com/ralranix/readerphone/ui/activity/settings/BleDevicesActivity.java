/*
 * Lets the user switch Bluetooth on, scan for BLE devices, connect one and hand its details back.
 * initListeners reads activity_type and registers with EventBus. initData sets up the device list,
 * a throttled scan button, the switch and the connected row, then requests permissions; a grant
 * leads to enableBluetooth. enableBluetooth either asks the system to enable Bluetooth, answered
 * in onActivityResult, or starts the presenter's client and a delayed scan. The presenter reports
 * through the View callbacks, and device details from EventBus events are kept in fields. A
 * successful connect opens Wi-Fi setup when activity_type is "1", otherwise returns a DeviceBean
 * to the caller.
 */
package com.ralranix.readerphone.ui.activity.settings;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.ralranix.commonlibrary.util.PermissionUtils;
import com.ralranix.commonlibrary.view.RecycleViewDivider;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.ble.DeviceBean;
import com.ralranix.readerphone.ui.activity.guide.GuideWifiActivity;
import com.ralranix.readerphone.ui.adapter.BleDevicesAdapter;
import com.ralranix.readerphone.ui.contract.connect.BluetoothContract;
import com.ralranix.readerphone.ui.devicesetup.BleDevicesPresenter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.ralranix.protocol.message.ReaderEvents;

/**
 * <p>功能描述：</p>蓝牙设备启停页面
 */
public class BleDevicesActivity extends BaseActivity<BleDevicesPresenter>
        implements BluetoothContract.View {
    private static final String TAG = "BleDevicesActivity";

    @BindView(R.id.rv_devices) RecyclerView rvDevices;
    @BindView(R.id.tv_scan) Button btnScan;
    @BindView(R.id.tb_switch) ToggleButton tbSwitch;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.scan_devices) TextView scanDevices;
    @BindView(R.id.rel_switch) RelativeLayout relSwitch;
    @BindView(R.id.line_search) LinearLayout lineSearch;
    @BindView(R.id.connected_device) TextView connectedDevice;
    @BindView(R.id.iv_conn_logo) ImageView ivConnLogo;
    @BindView(R.id.tv_conn_device_name) TextView tvConnDeviceName;
    @BindView(R.id.tv_conn_device_status) TextView tvConnDeviceStatus;
    @BindView(R.id.line_conn_device) LinearLayout lineConnDevice;
    @BindView(R.id.rel_conn_device) RelativeLayout relConnDevice;

    private BleDevicesAdapter bleAdapter;
    /**
     * Handed to the adapter and returned by getScanResults, so the adapter draws this same list;
     * every change here is followed by a notify call.
     */
    private List<ScanResult> scanResults = new ArrayList<>();
    /**
     * Null on hardware without Bluetooth; enableBluetooth checks for that before any use.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothDevice currentDevice;
    /**
     * serialNo, romNumber, versionCode and wifiStatus come from BleDataEvent, deviceName and
     * deviceAddress from showConnectedDevice; returnDeviceInfo copies them all, so values never
     * received go back as empty strings or 0.
     */
    private String serialNo = "";
    private String romNumber = "";
    private String versionCode = "";
    private String deviceName = "";
    private String deviceAddress = "";
    private int wifiStatus = 0;
    /**
     * A value of -1 means no row is selected. showConnectedDevice only removes a row for a valid
     * index.
     */
    private int selectedPosition = -1;
    /**
     * "1" sends the user to Wi-Fi setup after connecting; any other value, including empty,
     * returns the device info instead.
     */
    private String activityType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_devices;
    }

    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            activityType = bundle.getString("activity_type");
        }
        // The check prevents a second registration; onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvTitle.setText(getResources().getString(R.string.page_ble));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    /**
     * 功能描述：titlebar后退点击事件
     *
     * @param view 当前点击视图
     */
    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rvDevices.setLayoutManager(manager);
        rvDevices.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.divide_gray_light)));
        bleAdapter = new BleDevicesAdapter(activity, scanResults);
        rvDevices.setAdapter(bleAdapter);
        bleAdapter.setItemClickListener(this::onDeviceItemClick);
        // Scan clicks within 1000 ms of the last accepted one are dropped, and the filter skips
        // clicks while presenter is null.
        presenter.addDisposable(RxView.clicks(btnScan)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .filter(this::canScan)
                .subscribe(this::onScanClick));
        tbSwitch.setOnCheckedChangeListener(this::onBluetoothSwitchChanged);
        relConnDevice.setOnClickListener(this::onConnectedDeviceClick);
        // The permission request runs last, after the list and listeners exist, because its grant
        // callback can start a scan at once.
        requestPermissions();
    }

    /**
     * 功能描述： 扫描到蓝牙设备项监听，点击连接蓝牙
     */
    private void onDeviceItemClick(View view, int position) {
        // Rejects stale positions, e.g. a click on row 3 after the list has shrunk to 2 entries.
        if (position >= scanResults.size() || position < 0) {
            showToast(getResources().getString(R.string.ble_select_error));
            return;
        }
        showToast(getResources().getString(R.string.ble_start_connect));
        // Remembered so showConnectedDevice can drop this row from the scan list.
        selectedPosition = position;
        Log.i(TAG, "initView:position =  " + position + "size = " +  scanResults.size());
        BluetoothDevice device = scanResults.get(position).getDevice();
        Log.i(TAG, "initView: 连接设备：deviceName = " + device.getName());
        boolean connect = presenter.connectDevice(device);
        if (!connect) {
            Log.i(TAG, "initEventAndData: connect failed");
            return;
        }
        // The page is updated only when the presenter reports that connecting started.
        showConnectedDevice(device);
    }

    /**
     * 功能描述： 判断是否能够响应扫描点击
     *
     * @param o 点击事件
     * @return 判断结果
     */
    private boolean canScan(Object o) {
        return presenter != null;
    }

    /**
     * 功能描述： 点击扫描蓝牙按钮的点击监听
     */
    private void onScanClick(Object o) {
        Log.i(TAG, "initEventAndData: scan click event");
        // Old results are cleared and redrawn before scanning so they do not mix with new ones;
        // with the switch off, enableBluetooth runs instead and starts the scan once Bluetooth is
        // on.
        scanResults.clear();
        bleAdapter.notifyDataSetChanged();
        if (tbSwitch.isChecked()) {
            presenter.startScan();
        } else {
            enableBluetooth();
        }
    }

    /**
     * 功能描述： 蓝牙开关点击事件
     *
     * @param button 开关按钮
     * @param isChecked 是否开启蓝牙
     */
    private void onBluetoothSwitchChanged(CompoundButton button, boolean isChecked) {
        String toggleInfo;
        if (isChecked) {
            // When Bluetooth is still off, enableBluetooth sets the switch back to unchecked,
            // which runs this listener again with false.
            enableBluetooth();
            toggleInfo = getResources().getString(R.string.device_bluetooth_open);
        } else {
            // Switching off releases the presenter's client and hides the connected-device row.
            presenter.releaseBleClient(this);
            if (lineConnDevice.getVisibility() == View.VISIBLE) {
                lineConnDevice.setVisibility(View.GONE);
            }
            toggleInfo = getResources().getString(R.string.device_bluetooth_close);
        }
        tbSwitch.setContentDescription(toggleInfo);
    }

    /**
     * 功能描述： 已连接设备信息跳转
     *
     * @param view 当前视图
     */
    private void onConnectedDeviceClick(View view) {
        // activityType为1时表示用户需要配置wifi信息
        if (TextUtils.equals("1", activityType)) {
            // 跳转到wifi配置界面
            navigateTo(GuideWifiActivity.class);
        } else {
            // Any activityType other than "1" sends the stored device details back and closes the
            // page.
            returnDeviceInfo();
        }
    }

    @Override
    public void showScanResult(int messageId) {
        // messageId is a string resource id.
        showToast(getResources().getString(messageId));
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int pos) {
        // Set before showConnectedDevice so the matching scan row can be removed.
        selectedPosition = pos;
        showConnectedDevice(device);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setAttached(true) here and setAttached(false) in onStop mark the span in which the page
        // is visible.
        presenter.setAttached(true);
        // currentDevice is refreshed from the presenter each time the page returns to the front.
        currentDevice = presenter.getConnectedDevice();
        // The connected row is only shown when the presenter returns a device and isConnected()
        // is true.
        if (null != currentDevice && presenter.isConnected()) {
            showConnectedDevice(currentDevice);
        } else {
            lineConnDevice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.setAttached(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void handleBleStatus(int status) {
        // A status can arrive before the views are bound; null views skip the update.
        if (null == tbSwitch || null == lineConnDevice) {
            return;
        }
        // Only the closed and not-connected codes move the switch; connected only logs,
        // disconnected hides the connected row, and other codes are ignored.
        switch (status) {
            // 蓝牙是关闭的
            case -2:
                tbSwitch.setChecked(false);
                Log.i(TAG, "onStatChange: bluetooth is closed");
                break;
            // 蓝牙没有连接
            case 2:
                tbSwitch.setChecked(true);
                Log.i(TAG, "onStatChange: not connect");
                break;
            // 蓝牙已连接
            case 3:
                Log.i(TAG, "onStatChange: is connected");
                break;
            // 蓝牙已经断开
            case -3:
                Log.i(TAG, "onStatChange: is disconnected");
                lineConnDevice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBleStatusChanged(String status) {
        Log.i(TAG, "updateBleStatus: " + status);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    @Override
    public void onScanResultsChanged() {
        // Scan updates that arrive after the activity is destroyed are dropped.
        if (isDestroyed()) {
            return;
        }
        bleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectResult(boolean connected) {
        if (connected) {
            Log.i(TAG, "connectDeviceResult: connect success");
            showToast(getResources().getString(R.string.ble_is_connected));
            // activityType为1时表示用户需要配置wifi信息
            if (TextUtils.equals("1", activityType)) {
                // 跳转到wifi配置界面
                navigateTo(GuideWifiActivity.class);
            } else {
                returnDeviceInfo();
            }
        } else {
            Log.i(TAG, "connectDeviceResult: connect failure");
        }
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        // Holds the device set by onResume or showConnectedDevice; it is null when onResume found
        // no device.
        return currentDevice;
    }

    /**
     * 功能描述：请求动态权限
     */
    private void requestPermissions() {
        // The four permissions are asked for under request code 10001; onRequestPermissionsResult
        // passes the answer to PermissionUtils, which calls onGranted or onDenied.
        PermissionUtils.requestPermissions(this, 10001, new String[] {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                enableBluetooth();
            }

            @Override
            public void onDenied() {
                showToast(getResources().getString(R.string.ble_need_permission));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the request code enableBluetooth uses for the system enable dialog.
        if (10002 == requestCode) {
            if (RESULT_OK == resultCode) {
                Log.i(TAG, "onActivityResult: 蓝牙已开启");
                if (presenter.initBleClient(getApplicationContext())) {
                    // The scan starts 800 ms later, and only when initBleClient reports success.
                    presenter.startScanDelayed(800L);
                }
            } else {
                Log.i(TAG, "onActivityResult: 蓝牙打开失败");
            }
        }
    }

    /**
     * 功能描述： 判断系统是否支持蓝牙
     */
    private void enableBluetooth() {
        // 判断设备是否支持BLE，如果不支持给与提示
        if (bluetoothAdapter == null || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Both a missing adapter and missing BLE support end here with a toast.
            showToast(getResources().getString(R.string.ble_not_support));
            return;
        }

        // 判断蓝牙是否开启，如果没有开启请求用户打开
        if (!bluetoothAdapter.isEnabled()) {
            // The switch follows the real state: unchecked while the user is asked to enable
            // Bluetooth, checked when it is already on.
            tbSwitch.setChecked(false);
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 10002);
        } else {
            tbSwitch.setChecked(true);
            if (presenter.initBleClient(getApplicationContext())) {
                presenter.startScanDelayed(800L);
            }
        }
    }

    /**
     * 功能描述： 消息接收监听，监听接收到的数据回调
     *
     * @param event 数据内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReaderEvents.BleDataEvent event) {
        Log.i(TAG, "onEvent: received device data");
        // Each part of the event is optional; when a part is absent, the fields keep their last
        // values.
        if (event.hasDeviceInfo()) {
            serialNo = event.getDeviceInfo().getSerialNo();
            romNumber = event.getDeviceInfo().getRomNumber();
            versionCode = event.getDeviceInfo().getVersionCode();
        }
        if (event.hasReaderInfo()) {
            wifiStatus = event.getReaderInfo().getWifiStatus();
        }
    }

    /**
     * 功能描述： 处理设备连接成功的页面更新
     */
    private void showConnectedDevice(BluetoothDevice device) {
        // Name and address are stored for returnDeviceInfo.
        currentDevice = device;
        deviceName = currentDevice.getName();
        deviceAddress = currentDevice.getAddress();
        if (lineConnDevice.getVisibility() == View.GONE) {
            lineConnDevice.setVisibility(View.VISIBLE);
        }
        // The row at selectedPosition is removed only if its address equals the connected
        // device's, e.g. selectedPosition 1 in a list of 3 whose second entry has this address;
        // the rows from that position on are then rebound.
        if (scanResults.size() > 0 && selectedPosition >= 0 && selectedPosition < scanResults.size()) {
            ScanResult scanResult = scanResults.get(selectedPosition);
            if (TextUtils.equals(scanResult.getDevice().getAddress(), currentDevice.getAddress())) {
                scanResults.remove(scanResult);
                bleAdapter.notifyItemRemoved(selectedPosition);
                bleAdapter.notifyItemRangeChanged(selectedPosition, scanResults.size());
            }
        }
        tvConnDeviceName.setText(device.getName());
    }

    /**
     * 功能描述： 返回设备信息
     */
    private void returnDeviceInfo() {
        // The bean goes back to the caller with RESULT_OK under device_info and the page closes;
        // the intent names SettingActivity but serves only as the result.
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setSerialNo(serialNo);
        deviceBean.setRomNumber(romNumber);
        deviceBean.setVersionCode(versionCode);
        deviceBean.setWifiStatus(wifiStatus);
        deviceBean.setDeviceName(deviceName);
        deviceBean.setDeviceAddress(deviceAddress);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_info", deviceBean);
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
