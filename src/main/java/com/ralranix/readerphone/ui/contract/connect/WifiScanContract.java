/*
 * Declares a Wi-Fi scan view that gets a list of scan results and supplies a Context, paired with
 * a presenter. Its ScanResult is the android.net.wifi class, not the Bluetooth LE class of the
 * same name.
 */
package com.ralranix.readerphone.ui.contract.connect;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.ralranix.readerphone.base.message.MessageView;

import java.util.List;

/**
 * WiFi扫描契约类
 */
public interface WifiScanContract {

    /**
     * WiFi扫描
     */
    interface View extends MessageView {
        
        /**
         * 显示WiFi列表
         * @param wifiList WiFi列表
         */
        void showWifiList(List<ScanResult> wifiList);
        
        /**
         * 获取 Context
         * @return Context
         */
        Context getContext();
        
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
