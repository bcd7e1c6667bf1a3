/*
 * Receives connection events: subclasses must handle state changes (0 connected, 1 disconnected),
 * and connect errors default to doing nothing.
 */
package com.ralranix.readerphone.core.ble.listener;

import android.bluetooth.BluetoothDevice;

public abstract class ConnectionListener {

    public abstract void onConnectionStateChanged(BluetoothDevice device, int state);

    public void onConnectError(BluetoothDevice device,int errorCode) {
    }
}
