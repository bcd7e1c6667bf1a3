/*
 * Asks the server for version data, both the latest release and the info for one device, and
 * passes non-null results to an upgrade view. It can also re-enable BLE notifications after a
 * delay and switch the phone to a Wi-Fi network. Each request runs through the RxUtils scheduler
 * and result helpers and is registered with addDisposable. Notify requests go through
 * SettingHandler, which attachView creates, so attachView must precede setNotify.
 */
package com.ralranix.readerphone.ui.devicesetup;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralranix.commonlibrary.util.WifiUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.core.http.domain.VersionBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.connect.UpgradeContract;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<UpgradeContract.View>
        implements UpgradeContract.Presenter {

    private DataManager core;

    private SettingHandler notifyHandler;
    /**
     * The last result of each version query. A failed query resets it to null, and a null success
     * result is stored without reaching the view.
     */
    private VersionBean latestVersion, deviceVersion;

    SettingPresenter(DataManager core) {
        super(core);
        this.core = core;
    }

    @Override
    public void attachView(UpgradeContract.View view) {
        super.attachView(view);
        notifyHandler = new SettingHandler(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (notifyHandler != null) {
            notifyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Queues nothing unless the BLE client reports a connection, and needs attachView first
     * because the handler is created there.
     */
    public void setNotify(boolean delayed) {
        if (BleClientManager.getInstance().isConnected()) {
            // delayed true posts after 10000 ms and false posts at once. Any pending notify is
            // removed first, so at most one is queued.
            long delayTime = delayed ? 10000 : 0;
            notifyHandler.removeMessages(MSG_LOCAL_NOTIFY);
            notifyHandler.sendEmptyMessageDelayed(MSG_LOCAL_NOTIFY, delayTime);
        } else {
            Log.i("SettingPresenter", "setNotify: is disconnected");
        }
    }

    public void checkDeviceVersion(String serialNo, String type, String apiVersion, String productId) {
        // Only serialNo and apiVersion are required; type and productId may be empty.
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(apiVersion)) {
            Log.i("SettingPresenter", "checkoutDeviceVersion: 缺少设备信息");
            return;
        }
        // Results come back through the onHttpSuccess and onHttpError callbacks of BaseObserver.
        addDisposable(core.checkoutVersion(apiVersion, type, productId, serialNo)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<VersionBean>(view) {
                    @Override
                    protected void onHttpSuccess(VersionBean data) {
                        handleDeviceVersion(data);
                    }

                    protected void handleDeviceVersion(VersionBean deviceVersion) {
                        SettingPresenter.this.deviceVersion = deviceVersion;
                        if (SettingPresenter.this.deviceVersion != null) {
                            view.showUpgradeInfo(SettingPresenter.this.deviceVersion);
                        }
                    }

                    @Override
                    protected void onHttpError(ApiException ex) {
                        SettingPresenter.this.deviceVersion = null;
                        Log.e("SettingPresenter", "onHttpError: " + ex.getMessage());
                    }
                }));
    }

    /**
     * Sends fixed type 1, product_id 2 and an empty serial_no, so unlike checkDeviceVersion it
     * needs no device fields. Only api_version comes from the caller.
     */
    public void checkVersion(String api_version) {
        Map<String, String> versionMap = new HashMap<>(4);
        versionMap.put("api_version", api_version);
        versionMap.put("type", "1");
        versionMap.put("product_id", "2");
        versionMap.put("serial_no", "");
        addDisposable(core.checkoutVersion(versionMap)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<VersionBean>(view) {
                    @Override
                    protected void onHttpSuccess(VersionBean data) {
                        handleLatestVersion(data);
                    }

                    protected void handleLatestVersion(VersionBean latestVersion) {
                        SettingPresenter.this.latestVersion = latestVersion;
                        if (SettingPresenter.this.latestVersion != null) {
                            view.showUpgradeRequired(SettingPresenter.this.latestVersion);
                        }
                    }

                    @Override
                    protected void onHttpError(ApiException ex) {
                        SettingPresenter.this.latestVersion = null;
                        Log.e("SettingPresenter", "onHttpError: " + ex.getMessage());
                    }
                }));
    }

    /**
     * 切换到wifi连接
     *
     * @return 是否连接成功
     */
    public boolean switchToWifi(String ssid, String pwd, boolean isNoPwd) {
        // Hands ssid and pwd to WifiUtils with the view's context and returns its result.
        return WifiUtils.switchToWifi(view.getContext(), ssid, pwd);
    }

    /**
     * Has the same value as the code in WifiConfigPresenter, but each presenter posts to its own
     * handler, so the two never meet.
     */
    private static final int MSG_LOCAL_NOTIFY = 10001;

    /**
     * Static, so it reaches the presenter only through the weak reference. Once the presenter is
     * collected, every message does nothing.
     */
    @SuppressLint("HandlerLeak")
    private static class SettingHandler extends Handler {

        WeakReference<SettingPresenter> presenterRef;

        private SettingHandler(SettingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }

            // The connection is checked again on delivery, because up to 10000 ms may have passed
            // since setNotify.
            if (MSG_LOCAL_NOTIFY == msg.what && BleClientManager.getInstance().isConnected()) {
                BleClientManager.getInstance().enableNotify();
                Log.i("SettingPresenter", "setNotify: send notify to server");
            }
        }
    }
}
