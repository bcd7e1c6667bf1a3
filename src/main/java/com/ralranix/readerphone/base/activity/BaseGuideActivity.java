/*
 * Lighter base for activities outside the presenter and injection setup. It extends
 * AppCompatActivity directly and applies a primary-colored status bar in the light style. It
 * reports page resume and pause to the analytics SDK and offers navigation and Wi-Fi helpers.
 * getWifiSsid builds on isWifiConnected, and is5GHzWifi reads the current connection's frequency.
 */
package com.ralranix.readerphone.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.ralranix.commonlibrary.util.StatusBarUtils;
import com.ralranix.commonlibrary.util.WifiUtils;
import com.ralranix.readerphone.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseGuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }
    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        // Differs from BaseActivity.initStatusBar only in using the light style variant.
        StatusBarUtils.setStatusBarStyleLight(this, 112);
    }
    /**
     * navigate to activity that the given activity classed.<br>
     * Note: without any data
     */
    protected void navigateTo(Class<?> clazz) {
        navigateTo(clazz, null);
    }

    /**
     * navigate to activity that the given activity classed with data
     *
     * @param bundle data
     */
    protected void navigateTo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 判断Wifi是否连接
     */
    protected boolean isWifiConnected() {
        // Unlike the BaseActivity version, this one does not check whether Wi-Fi is enabled. It
        // only asks whether the active network is of Wi-Fi type, and a missing ConnectivityManager
        // gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            final NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return false;
    }

    /**
     * 获取wifi名称
     */
    protected String getWifiSsid() {
        // Returns an empty string when there is no WifiManager or the active network is not Wi-Fi.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        if (!isWifiConnected()) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return "";
        }
        String wifiName;
        // A reported "<unknown ssid>" or an empty SSID falls back to the Wi-Fi NetworkInfo extra
        // info.
        if (TextUtils.equals(info.getSSID(), "<unknown ssid>") ||
                TextUtils.isEmpty(info.getSSID())) {
            ConnectivityManager connect = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiName = networkInfo.getExtraInfo();
        } else {
            wifiName = info.getSSID();
        }

        if (!TextUtils.isEmpty(wifiName)) {
            // Removes the surrounding double quotes. A null or empty name passes through
            // unchanged.
            wifiName = wifiName.replace("\"", "");
        }
        return wifiName;
    }

    /**
     * 判断是否是5GHz wifi
     */
    protected boolean is5GHzWifi() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Gives false when Wi-Fi is switched off or there is no connection info, before any
        // frequency is read.
        if (!wifiManager.isWifiEnabled()) {
            return false;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        // The frequency is in MHz. Which values count as 5 GHz is decided by
        // WifiUtils.is5GHzFrequency.
        int wifiFrequency = wifiInfo.getFrequency();
        return WifiUtils.is5GHzFrequency(wifiFrequency);
    }
}
