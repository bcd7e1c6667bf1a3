/*
 * Lets the user pick a nearby Wi-Fi network and send its name and password to a reader device,
 * either directly over BLE or through a QR-code screen when BLE is not connected. Each resume
 * requests Wi-Fi and location permissions; once they are granted, the presenter switches Wi-Fi on
 * and scans, and results come back through showWifiList into the adapter. Tapping a list row or
 * the current-network row opens one WifiEnterDialog, which is reused and updated on later opens.
 * BleDataEvent messages report the reader's current network, which fills the current-network row,
 * and the first such event also seeds the presenter.
 */
package com.ralranix.readerphone.ui.activity.settings;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralranix.commonlibrary.util.PermissionUtils;
import com.ralranix.commonlibrary.view.RecycleViewDivider;
import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.guide.CreateQrCodeActivity;
import com.ralranix.readerphone.ui.adapter.WifiConfigAdapter;
import com.ralranix.readerphone.ui.contract.connect.WifiScanContract;
import com.ralranix.readerphone.ui.dialog.WifiEnterDialog;
import com.ralranix.readerphone.ui.devicesetup.WifiConfigPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiConfigActivity extends BaseActivity<WifiConfigPresenter>
        implements WifiScanContract.View {

    private static final String TAG = "WifiConfigActivity";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_wifi_config)
    TextView tvWifiConfig;
    @BindView(R.id.icon_wifi)
    ImageView iconWifi;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.rel_wifi_config)
    RelativeLayout relWifiConfig;
    @BindView(R.id.wifi_near)
    TextView wifiNear;
    @BindView(R.id.rv_wifi)
    RecyclerView rvWifi;

    private WifiConfigAdapter wifiAdapter;
    private WifiEnterDialog wifiEnterDialog;
    /**
     * Password the presenter returned for the network in the dialog, refreshed on every open; the
     * positive click compares the entered password against it.
     */
    private String savedWifiPassword;
    /**
     * The same list the adapter displays; item clicks index into it, so it is replaced together
     * with the adapter's data in showWifiList.
     */
    private List<ScanResult> wifiList;
    /**
     * True from initListeners until the first BleDataEvent carrying a Wi-Fi name, so only that
     * first event passes the reader's network to presenter.setSsid.
     */
    private boolean awaitingInitialWifi = false;
    /** Set by a denial, so the resume that closes the system prompt does not ask again at once. */
    private boolean permissionDenied = false;

    @Override
    protected int getLayoutId() {
        return R.layout.wifi_activity_config;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void initListeners() {
        tvTitle.setText(getResources().getString(R.string.page_wlan));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.page_exit));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy
        // undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        awaitingInitialWifi = true;
        // Turned back on by onEvent once the reader has reported its network.
        presenter.setNotify(false);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvWifi.setLayoutManager(layoutManager);
        rvWifi.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.divide_gray_light)));

        // The adapter is built on the presenter's current results; later scans arrive through
        // showWifiList.
        wifiList = presenter.getScanResults();
        wifiAdapter = new WifiConfigAdapter(this, wifiList);
        rvWifi.setAdapter(wifiAdapter);
        wifiAdapter.setItemClickListener(this::onWifiItemClicked);
    }

    /**
     * Ignores clicks when there is no list or the position is past its end, e.g. a size of 3 with
     * position 3. Quotes are stripped from the SSID, so a quoted SSID Home becomes Home; an SSID
     * that is empty after stripping shows a toast instead of the dialog.
     */
    private void onWifiItemClicked(View view, int position) {
        if (wifiList == null){
            Log.i(TAG, "initEventAndData: no item");
            return;
        }
        if (wifiList.size()<=position){
            Log.i(TAG, "initEventAndData: out of length");
            return;
        }
        String wifiName = wifiList.get(position).SSID.replace("\"", "");
        if(TextUtils.isEmpty(wifiName)){
            showToast("不能配置没有名称的Wi-Fi，请选择其他Wi-Fi");
            return;
        }
        showWifiDialog(wifiName,true);
        Log.i(TAG, "initEventAndData: " + wifiName);
    }

    @Override
    protected void handleBleStatus(int status) {
        // Only -3, the status logged as disconnected, acts: it updates an open dialog's BLE state.
        // The other listed codes only log, and any other value is ignored.
        switch (status) {
            case -3: {
                Log.i(TAG, "onStatChange: is disconnected");
                refreshWifiDialog();
            }
            break;
            case 3: {
                Log.i(TAG, "onStatChange: is connected");
            }
            break;
            case -2: {
                Log.i(TAG, "onStatChange: bluetooth is closed");
            }
            break;
            case 2: {
                Log.i(TAG, "onStatChange: not connect");
            }
            break;
        }

    }

    @Override
    public void showWifiList(List<ScanResult> results) {
        wifiList = results;
        wifiAdapter.setScanResults(wifiList);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume but the one right after a denial, so returning to the screen
        // requests permissions again and rescans.
        if (permissionDenied) {
            // Clearing the flag skips only this one resume; the next return to the screen asks
            // again.
            permissionDenied = false;
        } else {
            requestWifiPermissions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * PermissionUtils matches the result to this request by this code, routed through
     * onRequestPermissionsResult.
     */
    private static final int WIFI_PERMISSION_REQUEST_CODE = 10001;
    private void requestWifiPermissions() {
        // On grant, a false result from enableWifi stops here without scanning. On Android P and
        // later, a disabled GPS provider only adds a toast, and the scan still runs.
        PermissionUtils.requestPermissions(this, WIFI_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //请求权限成功
                        boolean result = presenter.enableWifi();
                        if (!result){
                            Log.i(TAG, "onPermissionGranted: wifi is not open");
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            Log.i(TAG, "onPermissionGranted: locationManager-------");
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                showToast("无法搜索到附加Wi-Fi时，请打开位置信息");
                            }
                        }
                        presenter.scanWifi();
                    }

                    @Override
                    public void onDenied() {
                        //请求权限失败
                        permissionDenied = true;
                        showToast(getResources().getString(R.string.ble_need_permission));
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded first so PermissionUtils can call onGranted or onDenied for the matching
        // request code.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Makes the current-network row and its label visible only if they are GONE; INVISIBLE is left
     * unchanged. Then it writes the name.
     */
    private void showWifiName(String name) {
        if (View.GONE == (relWifiConfig.getVisibility())) {
            relWifiConfig.setVisibility(View.VISIBLE);
        }
        if (View.GONE == (tvWifiConfig.getVisibility())) {
            tvWifiConfig.setVisibility(View.VISIBLE);
        }
        tvWifiName.setText(name);
    }

    /**
     * The first call creates the dialog and its listener. Later calls push the new name, saved
     * password, sync flag and BLE state into the existing dialog. The listener reads the
     * savedWifiPassword field rather than a captured value, so it always compares against the most
     * recent lookup.
     */
    private void showWifiDialog(String wifiName, boolean isDataSync) {
        savedWifiPassword = presenter.querySavedPassword(wifiName);
        Log.i(TAG, "showDialog");
        if (wifiEnterDialog == null) {

            wifiEnterDialog = new WifiEnterDialog(getContext(),wifiName, savedWifiPassword, isDataSync);
            wifiEnterDialog.setWifiEnterListener(new WifiEnterDialog.WifiEnterListener() {
                @Override
                public void onNegativeClick(View dialog) {

                }

                @Override
                public void onPositiveClick(View dialog, String name, String pwd) {
                    // Stores only a changed password: saved null with entered "abc" gives true,
                    // and an identical entry gives false.
                    boolean isStore = !TextUtils.equals(savedWifiPassword, pwd);
                    Log.i(TAG, "positiveOnClick: is save data = " + isStore);
                    // When BLE is connected, the credentials go straight to the presenter with the
                    // last flag true. Otherwise the QR-code screen opens with them in the bundle,
                    // and the presenter is called with the flag false.
                    if (BleClientManager.getInstance().isConnected()) {
                        presenter.configureWifi(name, pwd, 1, isStore, true);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("activity_type", "2");
                        bundle.putString("wifi_name", name);
                        bundle.putString("wifi_password", pwd);
                        navigateTo(CreateQrCodeActivity.class, bundle);
                        presenter.configureWifi(name, pwd, 1, isStore, false);
                    }
                    // The row shows the chosen name on both paths.
                    showWifiName(name);

                }
            });
        } else {
            wifiEnterDialog.setDataSync(isDataSync);
            wifiEnterDialog.setWifiInfo(wifiName, savedWifiPassword);
            wifiEnterDialog.setBleConnected(BleClientManager.getInstance().isConnected());
        }
        // Avoids showing the dialog a second time when it is already open, since it is reused.
        if (!wifiEnterDialog.isShowing()) {
            wifiEnterDialog.show();
        }

    }

    /**
     * Has an effect only while the dialog is open; otherwise the next showWifiDialog sets the BLE
     * state.
     */
    private void refreshWifiDialog() {
        if (wifiEnterDialog != null && wifiEnterDialog.isShowing()){
            wifiEnterDialog.setBleConnected(BleClientManager.getInstance().isConnected());
        }
    }
    @OnClick(R.id.rel_wifi_config)
    public void onViewClicked() {
        // Uses whatever text the row currently shows as the network name.
        showWifiDialog(tvWifiName.getText().toString(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReaderEvents.BleDataEvent eventArg) {
        ReaderEvents.ReaderInfo readerInfo = eventArg.getReaderInfo();
        // Events without reader info or with an empty Wi-Fi name are ignored entirely, so the row
        // and the notify state stay as they were.
        if (!eventArg.hasReaderInfo() || TextUtils.isEmpty(readerInfo.getWifiName())){
            return;
        }
        String wifiName = readerInfo.getWifiName();
        if (!TextUtils.isEmpty(wifiName)) {
            // Strips quotes, as onWifiItemClicked does, so both sources show names the same way.
            wifiName = wifiName.replace("\"", "");
        }
        showWifiName(wifiName);
        if (awaitingInitialWifi) {
            presenter.setSsid(wifiName, readerInfo.getWifiPassword());
            awaitingInitialWifi = false;
        }
        // Repeated on every accepted event; only the setSsid call above is limited to the first.
        presenter.setNotify(true);

    }
}
