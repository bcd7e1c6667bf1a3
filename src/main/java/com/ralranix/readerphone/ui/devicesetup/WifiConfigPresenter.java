/*
 * Lets the user pick a Wi-Fi network for the reader and sends its credentials over BLE. scanWifi
 * starts a WifiUtils scan, and processScanResults filters, sorts by signal and de-duplicates the
 * results into this presenter's list, then asks the handler to show it. configureWifi records the
 * chosen SSID and can save the password through DataManager and write the SSID, password and phone
 * IP in one BleDataEvent. Notifications are re-enabled 10000 ms after that write. attachView must
 * come first, since every handler post needs the handler it creates.
 */
package com.ralranix.readerphone.ui.devicesetup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.contract.connect.WifiScanContract;
import com.ralranix.commonlibrary.util.WifiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiConfigPresenter extends BasePresenter<WifiScanContract.View>
        implements WifiScanContract.Presenter {

    private static final String TAG = "WifiConfigPresenter";
    private DataManager core;
    private WifiConfigHandler notifyHandler;
    private List<ScanResult> scanResults;
    /**
     * This SSID is removed from later scan lists. It is set by setSsid or configureWifi.
     */
    private String ssid;
    private boolean attached = false;

    public WifiConfigPresenter(DataManager core) {
        super(core);
        this.core = core;
        scanResults = new ArrayList<>();
    }

    @Override
    public void attachView(WifiScanContract.View view) {
        super.attachView(view);
        attached = true;
        notifyHandler = new WifiConfigHandler(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        attached = false;
        notifyHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Replaces any pending notify and posts after 10000 ms when delayed, or at once otherwise,
     * only while the BLE link is up.
     */
    public void setNotify(boolean delayed) {
        if (BleClientManager.getInstance().isConnected()) {
            long delayTime = delayed ? 10000 : 0;
            notifyHandler.removeMessages(MSG_LOCAL_NOTIFY);
            notifyHandler.sendEmptyMessageDelayed(MSG_LOCAL_NOTIFY, delayTime);
        } else {
            Log.i(TAG, "setNotify: is disconnected");
        }
    }

    /**
     * Returns true at once if Wi-Fi is already on, and otherwise returns what setWifiEnabled
     * reports for the request.
     */
    public boolean enableWifi() {
        WifiManager wifiManager = (WifiManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            return true;
        }
        return wifiManager.setWifiEnabled(true);
    }

    /**
     * Only the SSID is kept. It becomes the name filtered out of later scans.
     */
    public void setSsid(String deviceSsid, String devicePwd) {
        this.ssid = deviceSsid;
    }

    /**
     * Removes every entry whose quote-stripped SSID equals this.ssid, sorts strongest first,
     * then keeps one entry per SSID. The incoming list is changed in place. An empty scan leaves
     * the previous list untouched.
     */
    private void processScanResults(List<ScanResult> scanResults) {
        if (scanResults.isEmpty()) {
            Log.i(TAG, "scan results it's empty");
            return;
        }
        Log.i(TAG, "startScan: scan wifi size = " + scanResults.size());
        // The i-- after remove keeps the index on the element that shifted into place, so matches
        // next to each other are all removed. Quotes are stripped before comparing with this.ssid.
        for (int i = 0; i < scanResults.size(); i++) {
            String ssid = scanResults.get(i).SSID;
            if (!TextUtils.isEmpty(ssid)) {
                ssid = ssid.replace("\"", "");
            }
            if (TextUtils.equals(this.ssid, ssid)) {
                scanResults.remove(i--);
            }
        }
        // Sorts by descending level: compareLevel returns o2 - o1, so -40 dBm sorts before -70 dBm
        // (-40 - (-70) = 30 > 0).
        Collections.sort(scanResults, (o1, o2) -> compareLevel(o1, o2));
        if (this.scanResults.size() > 0) {
            this.scanResults.clear();
        }
        // Since the input is sorted strongest first, the entry kept for each SSID is its
        // strongest: [Home -50, Home -60] keeps -50. containsSsid compares the raw SSIDs, quotes
        // included.
        for (ScanResult scanResult : scanResults) {
            if (!containsSsid(scanResult.SSID, this.scanResults)) {
                this.scanResults.add(scanResult);
            }
        }
        Log.i(TAG, "startScan: current wifi list size = " + this.scanResults.size());
        if (attached) {
            // The view update goes through the handler, so showWifiList runs on the handler's
            // looper.
            notifyHandler.sendEmptyMessage(MSG_REFRESH_LIST);
        }
    }

    private static int compareLevel(ScanResult o1, ScanResult o2) {
        return o2.level - o1.level;
    }

    private boolean containsSsid(String ssid, List<ScanResult> scanResults) {
        for (ScanResult scanResult : scanResults) {
            if (TextUtils.equals(ssid, scanResult.SSID)) {
                return true;
            }
        }
        return false;
    }

    public void scanWifi() {
        WifiUtils.withContext(view.getContext().getApplicationContext())
                .scanWifi(scanResults -> processScanResults(scanResults))
                .start();
    }

    /**
     * Returns the live list, not a copy. Each non-empty scan clears and refills it.
     */
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    /**
     * Strips double quotes from the name, then returns whatever DataManager holds for it.
     */
    public String querySavedPassword(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            ssid = ssid.replace("\"", "");
        }
        return core.getWifiPwd(ssid);
    }

    /**
     * this.ssid is set first, so the configured network is dropped from later scan lists. needSave
     * and needSend work apart, and sending also needs a live BLE link.
     */
    public void configureWifi(String ssid, String pwd, int capabilities, boolean needSave, boolean needSend) {
        this.ssid = ssid;
        if (needSave) {
            core.saveWifi(ssid, pwd, capabilities);
        }
        if (needSend) {
            sendWifiCredentials(ssid, pwd);
        }
    }

    /**
     * Returns before the toast when not connected. A type 1 event carries both the phone's IP and
     * the network credentials, and setNotify(true) then schedules notify 10000 ms out.
     */
    private void sendWifiCredentials(String ssid, String pwd) {
        if (!BleClientManager.getInstance().isConnected()) {
            return;
        }

        String ipAddress = AppInfoUtils.getLocalIpAddress(view.getContext());
        view.showToast(view.getContext().getResources().getString(R.string.config_wifi_msg_sent));
        ReaderEvents.DeviceIpMessage ipMessage =
                ReaderEvents.DeviceIpMessage.newBuilder().setIpAddress(ipAddress).build();
        ReaderEvents.ReaderInfo readerInfo =
                ReaderEvents.ReaderInfo.newBuilder().setWifiName(ssid).setWifiPassword(pwd).build();
        ReaderEvents.BleDataEvent dataEvent =
                ReaderEvents.BleDataEvent.newBuilder()
                        .setType(1)
                        .setDeviceIp(ipMessage)
                        .setReaderInfo(readerInfo)
                        .build();
        BleClientManager.getInstance().writeMessage(dataEvent);
        setNotify(true);
    }

    private static final int MSG_LOCAL_NOTIFY = 10001;
    private static final int MSG_REFRESH_LIST = 0x01;

    /**
     * MSG_REFRESH_LIST shows the current list, and MSG_LOCAL_NOTIFY enables notify only if the
     * link is still up when it is delivered. Nothing runs once the weakly held presenter is gone.
     */
    @SuppressLint("HandlerLeak")
    private class WifiConfigHandler extends Handler {

        WeakReference<WifiConfigPresenter> presenterRef;

        private WifiConfigHandler(WifiConfigPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WifiConfigPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_REFRESH_LIST:
                    view.showWifiList(scanResults);
                    Log.i(TAG, "handleMessage: refresh wifi view");
                    break;
                case MSG_LOCAL_NOTIFY:
                    if (BleClientManager.getInstance().isConnected()) {
                        BleClientManager.getInstance().enableNotify();
                        Log.i(TAG, "setNotify: send notify to server");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
