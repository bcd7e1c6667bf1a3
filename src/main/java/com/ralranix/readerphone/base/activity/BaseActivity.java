/*
 * Base for presenter-driven screens. onCreate injects dependencies, runs the parent's
 * layout-and-hooks template, styles the status bar and publishes the activity as the static BLE
 * state listener. The presenter receives the view in onViewCreated, is stopped in onStop, and is
 * detached and dropped in onDestroy. BLE status reaches handleBleStatus only while a presenter is
 * present. The class also supplies the loading dialog behind showLoading and hideLoading, toasts,
 * navigation helpers and Wi-Fi checks.
 */
package com.ralranix.readerphone.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.ralranix.commonlibrary.util.StatusBarUtils;
import com.ralranix.commonlibrary.widgit.dialog.LoadingDialog;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.base.presenter.Presenter;
import com.ralranix.readerphone.core.ble.status.OnStateChangedListener;
import com.umeng.analytics.MobclickAgent;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import es.dmoral.toasty.Toasty;

import javax.inject.Inject;

public abstract class BaseActivity<T extends Presenter> extends AbstractSimpleActivity
        implements MessageView, OnStateChangedListener, HasSupportFragmentInjector {
    /**
     * Holds the most recently created BaseActivity as the BLE state listener. It is replaced on
     * each onCreate and cleared in onDestroy if it is still the destroyed activity.
     */
    public static OnStateChangedListener currentActivity;
    /**
     * Set by injection or by BaseActivityInjector.setPresenter. It may be null, so every use here
     * is guarded.
     */
    protected T presenter;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    /**
     * Created on the first showLoadingDialog and discarded on every dismiss, so each later show
     * builds a new dialog with the requested title.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate. The superclass calls onViewCreated(), which
        // needs the injected presenter.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        initStatusBar();
        if (currentActivity != null) {
            currentActivity = null;
        }
        // The newest created activity becomes the listener even if an older one is still alive.
        // onDestroy clears the field only if it still points at the destroyed activity.
        currentActivity = this;
    }

    @Override
    protected void onViewCreated() {
        // onViewCreated() is called from AbstractSimpleActivity.onCreate after binding, so this is
        // where the presenter receives its view.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open loading dialog is dismissed whenever the screen pauses.
        MobclickAgent.onPause(this);
        //隐藏弹窗
        dismissLoadingDialog();
    }

    @Override
    protected void onStop() {
        // The presenter is stopped before the superclass onStop runs.
        if (presenter != null) {
            presenter.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaching lets the presenter release the view. Nulling the field afterwards makes
        // onStateChanged stop forwarding BLE events.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // Clears the static listener only if a newer activity has not already replaced it.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }


    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void showToast(String err) {
        Toasty.normal(this, err).show();
    }

    /**
     * 显示loading提示
     */
    @Override
    public void showLoading(int msgId,String tip) {
        // Only message id 0 shows the shared dialog; any other id is ignored at this level.
        if(msgId == 0) {
            showLoadingDialog(tip);
        }
    }

    /**
     * 隐藏loading提示
     */
    @Override
    public void hideLoading(int msgId) {
        if(msgId == 0) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onStateChanged(int status) {
        // BLE events are dropped when there is no presenter, including after onDestroy has cleared
        // it.
        if(presenter!=null){
            handleBleStatus(status);
        }
    }

    /**
     * 处理蓝牙状态
     */
    protected abstract void handleBleStatus(int status);

    protected void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarUtils.setStatusBarStyle(this, 112);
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

    /**
     * navigate to activity for result that the given activity classed with data
     */
    protected void navigateForResult(Class<?> clazz, int intentCode,
                                      Bundle data) {
        Intent intent = new Intent(this, clazz);
        if (data != null) {
            intent.putExtras(data);
        }
        // The result comes back in onActivityResult with intentCode as the request code.
        startActivityForResult(intent, intentCode);
    }

    /**
     * 判断Wifi是否连接
     */
    protected boolean isWifiConnected() {
        // Returns true only when Wi-Fi is switched on and the active network is of Wi-Fi type. A
        // missing WifiManager or ConnectivityManager counts as not connected.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        if (!wifiManager.isWifiEnabled()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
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
        // When the SSID is reported as "<unknown ssid>" or empty, the name is read from the Wi-Fi
        // NetworkInfo extra info instead.
        if (TextUtils.equals(info.getSSID(), "<unknown ssid>") ||
                TextUtils.isEmpty(info.getSSID())) {
            ConnectivityManager connect = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            wifiName = networkInfo.getExtraInfo();
        } else {
            wifiName = info.getSSID();
        }

        if (!TextUtils.isEmpty(wifiName)) {
            // Strips double quotes, so "HomeNet" becomes HomeNet. A null or empty name is returned
            // as it is.
            wifiName = wifiName.replace("\"", "");
        }
        return wifiName;
    }

    /**
     * 显示加载中dialog
     */
    protected void showLoadingDialog(String title) {
        // An empty or null title falls back to the dialog_loading string.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.dialog_loading);
        }
        // The title is used only when the dialog is created. While a dialog exists, a new title is
        // ignored, and a dialog already showing is not shown again.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, title);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Nulled even when the dialog was not showing, so the next show creates a new dialog.
        loadingDialog = null;
    }

}
