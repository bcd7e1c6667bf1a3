/*
 * Logs Wi-Fi connection and radio state changes that arrive as broadcasts, and does nothing else
 * with them. onReceive branches on the intent action. A network-state change is reduced to
 * connected or not connected. A Wi-Fi-state change is mapped to one log line each for enabling,
 * enabled, disabling, disabled or unknown.
 */
package com.ralranix.commonlibrary.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiStateBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String statusAction = intent.getAction();
        // A null action is logged and ignored here, because a string switch on null would throw
        // NullPointerException.
        if (statusAction == null) {
            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: status action is null");
        } else {
            // Any other action matches no case and is dropped without a log line.
            switch (statusAction) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // The extra may be absent, which yields null; then this broadcast produces no
                    // log at all.
                    NetworkInfo network = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (network != null) {
                        // Only CONNECTED counts as connected; CONNECTING, DISCONNECTED, SUSPENDED
                        // and the rest all log the not-connected message.
                        boolean connected = network.getState() == NetworkInfo.State.CONNECTED;
                        if (connected)
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: have connected wifi");
                        else
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus:wifi connect status is false");
                    }
                    break;
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // If the extra is missing, this default makes the broadcast log "closing"
                    // rather than "unknown".
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
                    switch (state) {
                        case WifiManager.WIFI_STATE_ENABLING:
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: wifi is opening");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: wifi is opened");
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: wifi is closing");
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: wifi is closed");
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            Log.i("WifiBroadcastReceiver", "VersionControl::onReceiveStatus: wifi is unknown status");
                            break;
                        // Values outside the five known states are ignored without logging.
                        default:
                            break;
                    }
                    break;
            }
        }
    }
}
