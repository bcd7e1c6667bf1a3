/*
 * Callback taking an int state code, such as the Bluetooth codes from
 * StateChangedBroadcastReceive.
 */
package com.ralranix.readerphone.core.ble.status;

public interface OnStateChangedListener {
    void onStateChanged(int state);
}
