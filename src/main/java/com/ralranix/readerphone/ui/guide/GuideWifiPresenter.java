/*
 * Presenter for the Wi-Fi setup step. It reports which band the phone's current Wi-Fi is on, looks
 * up stored passwords, can save credentials, and sends the SSID, password and the phone's local IP
 * to the reader over BLE. attachView creates a handler that, on message 10001, asks
 * BleClientManager to enable notifications. setNotify queues that message, and detachView drops
 * any that are still pending. BLE state comes from the BleClientManager singleton and is checked
 * both when the message is queued and when it is handled.
 */
package com.ralranix.readerphone.ui.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralranix.protocol.message.ReaderEvents.BleDataEvent;
import com.ralranix.protocol.message.ReaderEvents.DeviceIpMessage;
import com.ralranix.protocol.message.ReaderEvents.ReaderInfo;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.util.WifiUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.contract.device.DeviceConnectContract;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GuideWifiPresenter extends BasePresenter<DeviceConnectContract.View>
        implements DeviceConnectContract.Presenter {

    private DataManager dataManager;
    /**
     * Null until attachView runs. It is replaced on every attach and cleared of pending messages
     * on detach.
     */
    private GuideWifiHandler handler;

    @Inject
    GuideWifiPresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(DeviceConnectContract.View view) {
        super.attachView(view);
        // The no-argument Handler constructor binds to the calling thread's Looper, so attachView
        // must run on a thread that has one, normally the main thread.
        handler = new GuideWifiHandler(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (handler != null) {
            // A null token removes every pending message, so no queued 10001 can enable
            // notifications after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressWarnings("all")
    public void setNotify(boolean delayed) {
        if (BleClientManager.getInstance().isConnected()) {
            // With delayed the message is posted after 3000 ms; otherwise the delay is 0.
            // Nothing is queued while BLE is disconnected, and attachView must have run so handler
            // is set.
            long timeOut = delayed ? 3000 : 0;
            handler.sendEmptyMessageDelayed(10001, timeOut);
        } else {
            Log.i("GuideWifiPresenter", "setNotify: is disconnected");
        }
    }

    /**
     * 获取当前WiFi的频段
     */
    public int getWifiBandState() {
        // The result is -1 if Wi-Fi is off, -2 if there is no connection info, 1 if the frequency
        // in MHz passes WifiUtils.is5GHzFrequency, and 0 otherwise.
        Context context = view.getContext().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return -1;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return -2;
        }
        boolean supported = WifiUtils.is5GHzFrequency(wifiInfo.getFrequency());
        return supported ? 1 : 0;
    }

    public String getPassword(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Android reports SSIDs wrapped in double quotes, so removing them makes "Home" with
            // quotes look up the same key as Home. Null or empty input is passed through
            // unchanged.
            ssid = ssid.replace("\"", "");
        }
        return dataManager.getWifiPwd(ssid);
    }

    /**
     * 提交Wifi名称和密码，同时向阅读器发送WiFi信息
     *
     * @param saveWifi 若是则保存wifi
     * @param sendWifi 若是则向阅读器发送WiFi信息
     */
    @SuppressWarnings("all")
    public void submitWifi(String name, String password, int type, boolean saveWifi, boolean sendWifi) {
        // Saving and sending are independent; with both flags false nothing happens.
        if (saveWifi) {
            dataManager.saveWifi(name, password, type);
        }

        if (sendWifi) {
            sendWifiToReader(name, password);
        }
    }

    @SuppressWarnings("all")
    private void sendWifiToReader(String name, String password) {
        // While BLE is disconnected the user only gets a toast and nothing is written.
        if (!BleClientManager.getInstance().isConnected()) {
            view.showToast("未连接到阅读器");
            return;
        }
        String ipAddress = AppInfoUtils.getLocalIpAddress(view.getContext());
        view.showToast("WiFi信息已发送");
        DeviceIpMessage message = DeviceIpMessage.newBuilder().setIpAddress(ipAddress).build();
        ReaderInfo deviceInfo = ReaderInfo.newBuilder().setWifiName(name).setWifiPassword(password).build();
        // The event is tagged with type 1 and carries both the IP message and the credentials in a
        // single write. The toast above is shown before the write is attempted.
        BleDataEvent dataEvent = BleDataEvent.newBuilder().setType(1).setDeviceIp(message).setReaderInfo(deviceInfo).build();
        BleClientManager.getInstance().writeMessage(dataEvent);
    }

    @SuppressLint("HandlerLeak")
    private class GuideWifiHandler extends Handler {

        WeakReference<GuideWifiPresenter> presenterRef;

        private GuideWifiHandler(GuideWifiPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The presenter is held weakly; if it has already been collected, the message is
            // ignored.
            GuideWifiPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            // The connection is checked again on delivery, because up to 3000 ms may pass after
            // setNotify queued the message.
            if (10001 == msg.what && BleClientManager.getInstance().isConnected()) {
                BleClientManager.getInstance().enableNotify();
                Log.i("GuideWifiPresenter", "setNotify: send notify to server");
            }
        }
    }
}
