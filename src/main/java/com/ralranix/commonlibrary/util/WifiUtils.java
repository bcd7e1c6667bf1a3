/*
 * Helpers for joining a network and for one-shot Wi-Fi scans. withContext returns a Builder and
 * scanWifi stores the listener. start then registers a receiver, triggers a scan, delivers the
 * results once and unregisters. scanWifi must be called before start, or the listener is null.
 */
package com.ralranix.commonlibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Wi-Fi 工具类
 */
public class WifiUtils {

    public interface ScanListener {
        void onScanResults(List<ScanResult> scanResults);
    }

    /**
     * True for a 5 GHz channel (frequency in MHz).
     */
    public static boolean is5GHzFrequency(int frequency) {
        // The range 4900-5900 MHz excludes both ends, and 2.4 GHz channels such as 2412 return
        // false.
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Adds the network (WPA with pwd, open when pwd is empty) and connects to it; false if the
     * system refuses it.
     */
    public static boolean switchToWifi(Context context, String ssid, String pwd) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        // A plain SSID and key must be wrapped in double quotes, because WifiConfiguration reads
        // unquoted values as hex.
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(pwd)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int networkId = wifiManager.addNetwork(config);
        // addNetwork returns -1 on refusal, and the && chain stops there, so enableNetwork is
        // never called with that id.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
    }

    public static Builder withContext(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ScanListener scanListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder scanWifi(ScanListener scanListener) {
            this.scanListener = scanListener;
            return this;
        }

        /**
         * Starts a scan and hands its results to the listener once; if the system refuses a new
         * scan, the last results are handed over at once.
         */
        public void start() {
            // Uses the given context itself rather than its application context, and the receiver
            // is registered on that same context.
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Unregistered first, so later scan broadcasts do not reach the listener
                    // again.
                    context.unregisterReceiver(this);
                    scanListener.onScanResults(wifiManager.getScanResults());
                }
            };
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            // On refusal the receiver is removed at once, so the listener is called exactly once
            // on either path.
            if (!wifiManager.startScan()) {
                context.unregisterReceiver(receiver);
                scanListener.onScanResults(wifiManager.getScanResults());
            }
        }
    }
}
