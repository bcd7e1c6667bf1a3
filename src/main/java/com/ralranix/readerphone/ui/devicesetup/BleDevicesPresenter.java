/*
 * Scans for Bluetooth LE readers, keeps the results in a list owned by the view, and after each
 * scan decides whether to connect on its own. Scan events arrive through scanCallback and
 * connection events through connectCallback. Both hand off to NotifyHandler, which chains the
 * steps after a connection on the looper of the thread that called attachView. Those steps are an
 * IP-address message over BLE after 1000 ms, then notifications enabled and success reported 500
 * ms later. scanResults is the view's own list, so attachView must run before any scan or release
 * call, and the attached flag keeps most view callbacks quiet after detachView.
 */
package com.ralranix.readerphone.ui.devicesetup;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.ralranix.readerphone.core.ble.listener.ConnectionListener;
import com.ralranix.readerphone.core.ble.listener.ScanListener;
import com.ralranix.readerphone.ui.contract.connect.BluetoothContract;

import java.lang.ref.WeakReference;
import java.util.List;

public class BleDevicesPresenter extends BasePresenter<BluetoothContract.View>
        implements BluetoothContract.Presenter {
    private static final String TAG = "BleDevicesPresenter";
    /**
     * This is the same list object the view returns from getScanResults, so adding here and then
     * calling onScanResultsChanged updates the view. It is null until attachView.
     */
    private List<ScanResult> scanResults;
    /**
     * Created in attachView. The scan delay, the IP check and the notify step are all queued here,
     * and detachView drops every pending one.
     */
    private NotifyHandler notifyHandler;
    /**
     * Guards view callbacks. It is set true by attachView, false by detachView, and can also be
     * set by setAttached.
     */
    private boolean attached = false;
    /**
     * 扫描监听
     */
    private ScanListener scanCallback = new ScanListener() {

        @Override
        public void onScanStart() {
            super.onScanStart();
            view.onBleStatusChanged("扫描...");
        }

        @Override
        public void onScanStop() {
            // When a scan ends, connectScannedDevice decides whether to connect and what the view
            // shows.
            if (attached) {
                view.hideLoading(0);
            }

            connectScannedDevice();
            Log.i(TAG, "onStop: scan is over");
        }

        @Override
        public void onScanResult(ScanResult result) {
            String mac = result.getDevice().getAddress();
            /* 跳过当前已连接的设备 */
            boolean hasConnected = false;
            // The device the client is already connected to is never added, so a scan cannot pick
            // it for an automatic reconnect.
            if (isConnected()) {
                hasConnected = TextUtils.equals(mac, getConnectedDevice().getAddress());
            }
            // A scan reports the same device many times, so only the first result per address is
            // kept.
            if (!containsScanResult(mac, scanResults) && !hasConnected) {
                scanResults.add(result);
                if (attached) {
                    view.onScanResultsChanged();
                }
            }
            Log.i(TAG, "onLeScan: " + result.getDevice().getName());
        }

        @Override
        public void onScanFailed(int errorCode) {
            if (attached) {
                view.hideLoading(0);
            }
        }
    };
    /**
     * Passed to BleClientManager.connect by connectDevice. Both callbacks forward a state code to
     * NotifyHandler: 0 starts the steps after a connection, and any other code (1 for disconnect,
     * 2 for a connect error) reports failure to the view.
     */
    private ConnectionListener connectCallback = new ConnectionListener() {

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int connectionState) {
            Log.i(TAG, "onConnectionChanged: 连接状态改变, device = " + device.getName());
            // 0 is treated as connected and 1 as disconnected. Other codes only get logged and
            // forwarded.
            if (connectionState == 0) {
                Log.i(TAG, "onConnectionChanged: connect success");
                if (view != null) {
                    view.onBleStatusChanged("连接成功");
                }
            } else if (connectionState == 1) {
                Log.i(TAG, "onConnectionChanged: disconnect");
                if (view != null) {
                    view.onBleStatusChanged("连接断开");
                }
            }

            // Posting the code, rather than acting here, lets the handler chain the delayed IP and
            // notify steps on its looper.
            if (notifyHandler != null && attached) {
                notifyHandler.obtainMessage(MSG_NOTIFY_PARSE, connectionState).sendToTarget();
            }

            Log.i(TAG, "onConnectionChanged: state = " + device.getBondState());
        }

        @Override
        public void onConnectError(BluetoothDevice device, int stateCode) {
            super.onConnectError(device, stateCode);
            Log.i(TAG, "onConnectException: connect fail error code = " + stateCode);
            if (notifyHandler != null && attached) {
                // 2 is not 0, so the handler reports a failed connection to the view.
                notifyHandler.obtainMessage(MSG_NOTIFY_PARSE, 2).sendToTarget();
            }
        }
    };

    BleDevicesPresenter(DataManager core) {
        super(core);
    }

    @Override
    public void attachView(BluetoothContract.View view) {
        super.attachView(view);
        attached = true;
        // The list is shared with the view, not copied, so later adds and clears here show up
        // there.
        scanResults = this.view.getScanResults();
        // A new handler is made on each attach and binds to the looper of the calling thread.
        notifyHandler = new NotifyHandler(this);
        // Attaching stops a running scan at once.
        stopScan();
    }

    @Override
    public void detachView() {
        super.detachView();
        attached = false;
        stopScan();
        // Removing every message keeps a queued scan, IP send or notify step from reaching a
        // detached view.
        if (notifyHandler != null) {
            notifyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Silences or re-enables the view callbacks without detaching. It does not touch the handler
     * or the scan.
     */
    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    /**
     * Returns null when the client reports no connection, so callers must check for null.
     */
    public BluetoothDevice getConnectedDevice() {
        return !BleClientManager.getInstance().isConnected() ? null :
                BleClientManager.getInstance().getConnectedDevice();
    }

    /**
     * Binds the client's BLE service with the application context rather than the caller's, and
     * returns the bind result.
     */
    public boolean initBleClient(Context context) {
        return BleClientManager.getInstance().bindBleService(context.getApplicationContext());
    }

    /**
     * 延时搜索设备
     *
     * @param delayedTime 延迟时间
     */
    public void startScanDelayed(long delayedTime) {
        // Needs attachView first, because notifyHandler is created there. MSG_SCAN_DELAY later
        // runs startScan. A pending one is replaced: the enable result and the adapter's STATE_ON
        // both ask for a scan, and a second startScan would clear the first scan's list.
        notifyHandler.removeMessages(MSG_SCAN_DELAY);
        notifyHandler.sendEmptyMessageDelayed(MSG_SCAN_DELAY, delayedTime);
    }

    /**
     * 清空列表并重新扫描设备
     */
    public void startScan() {
        // Clears the shared list and starts a 3 s scan reporting to scanCallback.
        scanResults.clear();
        // The loading indicator is hidden again by onScanStop or onScanFailed.
        view.showLoading(0, view.getContext().getString(R.string.ble_is_scanning));
        BleClientManager.getInstance().startScan(scanCallback);
    }

    public void stopScan() {
        BleClientManager.getInstance().stopScan();
    }

    public boolean isConnected() {
        return BleClientManager.getInstance().isConnected();
    }

    /**
     * Unbinds the service and empties the shared list. It needs attachView first, because
     * scanResults is null before it.
     */
    public void releaseBleClient(Context context) {
        BleClientManager.getInstance().unbindBleService(context.getApplicationContext());
        scanResults.clear();
        if (attached) {
            view.onScanResultsChanged();
        }
    }

    /**
     * 连接可用的阅读器
     *
     * @param device device
     * @return 是否链接
     */
    public boolean connectDevice(BluetoothDevice device) {
        // The previous GATT connection is closed before connecting.
        BleClientManager.getInstance().disconnectGatt();
        // Returns the client's result for starting the connection. The outcome arrives later
        // through connectCallback.
        return BleClientManager.getInstance().connect(connectCallback, device);
    }

    /**
     * Runs after every scan ends. If a connection is already up, it only refreshes the list.
     * Exactly one result is connected at once and reported as position 0. With several results, a
     * message for more devices is shown and the first result in scan order whose address is bonded
     * gets connected. With no results, a message for no devices is shown unless the view already
     * has a connected device. Example: results [A, B, C] with only B bonded connects B and reports
     * index 1.
     */
    private void connectScannedDevice() {
        /* 检测是否已连接 */
        if (BleClientManager.getInstance().isConnected()) {
            if (attached) {
                view.onScanResultsChanged();
            }
            return;
        }

        /* 没有连接设备 */
        if (scanResults.size() == 1) {
            // With a single candidate there is no bonding check: it is connected directly.
            BluetoothDevice device = scanResults.get(0).getDevice();
            String connectedDeviceAddress = "";
            BluetoothDevice connectedDevice = getConnectedDevice();
            if (connectedDevice != null) {
                connectedDeviceAddress = connectedDevice.getAddress();
            }

            if (BleClientManager.getInstance().isConnected()) {
                if (TextUtils.equals(device.getAddress(), connectedDeviceAddress)) {
                    if (attached) {
                        view.showScanResult(R.string.ble_is_connected);
                    }
                } else {
                    Log.i(TAG, "connect2Device: is have device connected");
                }
            } else {
                if (attached) {
                    view.onDeviceFound(device, 0);
                }
                connectDevice(device);
            }

        } else if (scanResults.size() > 1) {
            if (attached) {
                view.showScanResult(R.string.ble_scan_device_more);
            }
            /* 获取已经配对的设备 */
            List<BluetoothDevice> bondedDevices = BleClientManager.getInstance().getBondedDevices();
            // Without bonded devices nothing is connected automatically, and the user picks from
            // the list.
            if (bondedDevices == null || bondedDevices.size() == 0) {
                return;
            }
            Log.i(TAG, "connect2Device: mList size = " + scanResults.size());
            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult result = scanResults.get(i);
                if (result == null) {
                    continue;
                }

                // Only the first bonded match is connected, and the return stops further attempts.
                if (isBondedDevice(result.getDevice().getAddress(), bondedDevices)) {
                    connectDevice(result.getDevice());
                    if (attached) {
                        view.onDeviceFound(result.getDevice(), i);
                    }
                    return;
                }
            }
        } else {
            if (view == null) {
                return;
            }
            // An empty scan shows its message only when the view has no device connected either.
            if (view.getConnectedDevice() == null) {
                if (attached) {
                    view.showScanResult(R.string.ble_scan_device_none);
                }
            }
        }
    }

    /**
     * Matches on device address one entry at a time, so the list keeps one entry per device.
     */
    private boolean containsScanResult(String address, List<ScanResult> scanResults) {
        for (ScanResult result : scanResults) {
            if (result.getDevice().getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the scanned address with each bonded device's address, skipping null entries, and
     * returns true on the first match.
     */
    private synchronized boolean isBondedDevice(String scanDeviceMac,
                                                List<BluetoothDevice> bondedDevices) {
        Log.i(TAG, "isContainDevice: scan device address = " + scanDeviceMac);
        boolean equal = false;
        for (BluetoothDevice device : bondedDevices) {
            if (device == null) {
                continue;
            }
            Log.e(TAG, "isContainDevice: connected device = " + device.getAddress());
            if (TextUtils.equals(scanDeviceMac, device.getAddress())) {
                equal = true;
                break;
            }
        }
        return equal;
    }

    /**
     * 通过蓝牙向设备发送本机IP地址
     */
    private void sendIpAddress() {
        // Runs from MSG_CHECK_IP one second after a connection. Nothing is sent unless the link is
        // still up and Wi-Fi is both enabled and the active network. Otherwise the local address
        // from AppInfoUtils is wrapped in a DeviceIpMessage inside a BleDataEvent.
        if (!BleClientManager.getInstance().isConnected()) {
            return;
        }

        if (!isWifiNetworkActive()) {
            return;
        }

        String ipAddress = AppInfoUtils.getLocalIpAddress(view.getContext());
        Log.i(TAG, "sendParseMessage: send device ip address");

        ReaderEvents.DeviceIpMessage ipMessage =
                ReaderEvents.DeviceIpMessage.newBuilder().setIpAddress(ipAddress).build();
        ReaderEvents.BleDataEvent dataEvent =
                ReaderEvents.BleDataEvent.newBuilder()
                        .setDeviceIp(ipMessage)
                        .build();
        BleClientManager.getInstance().writeMessage(dataEvent);
    }

    /**
     * Message codes for NotifyHandler. MSG_NOTIFY_PARSE carries the connection state code in obj.
     */
    private static final int MSG_NOTIFY_PARSE = 0x101;
    private static final int MSG_NOTIFY_CLEAR = 0x102;
    private static final int MSG_SCAN_DELAY = 0x103;
    private static final int MSG_CHECK_IP = 0x104;

    /**
     * True only when Wi-Fi is enabled and the active network is of type TYPE_WIFI. A missing
     * system service counts as false.
     */
    private boolean isWifiNetworkActive() {
        WifiManager wifiManager = (WifiManager) view.getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }

        if (!wifiManager.isWifiEnabled()) {
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) view.getContext().getSystemService(Context
                        .CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && (activeNetworkInfo.getType() == ConnectivityManager
                    .TYPE_WIFI);
        }
        return false;
    }

    /**
     * Runs the delayed steps this presenter queues, and each next link is queued only while
     * attached. Example: a state of 0 at time t sends the IP at t+1000 ms, then enables notify and
     * reports success at t+1500 ms. Any other state reports failure at once.
     */
    @SuppressLint("HandlerLeak")
    private class NotifyHandler extends Handler {

        WeakReference<BleDevicesPresenter> presenterRef;

        private NotifyHandler(BleDevicesPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BleDevicesPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case MSG_NOTIFY_PARSE:
                    // obj holds the boxed state code set by connectCallback, so the cast unboxes
                    // it.
                    int state = (int) msg.obj;
                    if (state == 0) {
                        Log.i(TAG, "handleMessage: send notify to server");
                        if (attached) {
                            sendEmptyMessageDelayed(MSG_CHECK_IP, 1000);
                        }
                    } else {
                        view.onConnectResult(false);
                    }
                    break;
                case MSG_NOTIFY_CLEAR:
                    Log.i(TAG, "handleMessage: notify have sent");
                    BleClientManager.getInstance().enableNotify();
                    view.onConnectResult(true);
                    break;
                case MSG_SCAN_DELAY:
                    startScan();
                    break;
                case MSG_CHECK_IP:
                    sendIpAddress();
                    if (attached) {
                        sendEmptyMessageDelayed(MSG_NOTIFY_CLEAR, 500);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
