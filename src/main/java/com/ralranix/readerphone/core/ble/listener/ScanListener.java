/*
 * Receives scan events: subclasses must handle failures and results, and scan start and stop
 * default to no-ops.
 */
package com.ralranix.readerphone.core.ble.listener;

import android.bluetooth.le.ScanResult;

public abstract class ScanListener {

    public abstract void onScanFailed(int errorCode);

    public abstract void onScanResult(ScanResult scanResult);

    public void onScanStart(){}

    public void onScanStop(){}
}
