/*
 * Presenter for stored Wi-Fi data. It reads the saved password for an SSID, returns the first
 * saved Wi-Fi entry, and saves new credentials, all through DataManager. attachView creates a
 * handler that reacts to message 10001 by calling showDeviceResult(false). detachView removes
 * every pending message.
 */
package com.ralranix.readerphone.ui.guide;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralranix.commonlibrary.db.entity.WifiEntity;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.device.DeviceContract;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class WifiDataPresenter extends BasePresenter<DeviceContract.View>
        implements DeviceContract.Presenter {

    private PresenterHandler handler;
    private DataManager dataManager;

    @Inject
    WifiDataPresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(DeviceContract.View view) {
        super.attachView(view);
        handler = new PresenterHandler(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clears pending messages so showDeviceResult is not called after detach. This relies on
        // attachView having run first.
        handler.removeCallbacksAndMessages(null);
    }

    public String getPassword(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Strips the quotes Android puts around SSIDs, so quoted and bare names share one key;
            // null or empty input is passed through.
            ssid = ssid.replace("\"", "");
        }
        return dataManager.getWifiPwd(ssid);
    }

    public WifiEntity getSavedWifi() {
        List<WifiEntity> wifiEntities = dataManager.getWifiList();
        // Returns the first entry in whatever order getWifiList gives, or null when nothing is
        // saved.
        if (wifiEntities.size() > 0) {
            return wifiEntities.get(0);
        }
        return null;
    }

    public void saveWifi(String name, String password, int type) {
        dataManager.saveWifi(name, password, type);
    }

    @SuppressLint("HandlerLeak")
    private class PresenterHandler extends Handler {

        WeakReference<WifiDataPresenter> presenterRef;

        private PresenterHandler(WifiDataPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WifiDataPresenter presenter = presenterRef.get();
            // The presenter is held weakly; a collected presenter means the message is dropped.
            if (presenter == null) {
                return;
            }

            if (msg.what == 10001) {
                view.showDeviceResult(false);
            }
        }
    }
}
