package com.ralranix.readerphone.ui.contract.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.ralranix.readerphone.base.message.MessageView;

import java.util.List;

/**
 * 蓝牙契约类
 */
public interface BluetoothContract {

    /**
     * Mixes callbacks (found, connect result, status, scan result, results changed) with getters
     * for Context, scan results and the connected device.
     */
    interface View extends MessageView {
        
        /**
         * The int is the position of the device in the list, not an RSSI.
         */
        void onDeviceFound(BluetoothDevice device, int position);
        
        void onConnectResult(boolean connected);
        
        void onBleStatusChanged(String status);
        
        void showScanResult(int messageId);
        
        Context getContext();
        
        List<ScanResult> getScanResults();
        
        void onScanResultsChanged();
        
        BluetoothDevice getConnectedDevice();
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
