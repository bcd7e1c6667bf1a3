/*
 * Guide step that checks Wi-Fi before moving on. Each resume re-reads the phone's SSID and shows
 * or hides the network row. It queues a delayed alert, which can open the system Wi-Fi settings,
 * when there is no SSID or the presenter reports band state 1. Reader data events received over
 * EventBus while resumed update wifiConnected. Tapping the row opens a dialog that submits SSID
 * and password through the presenter, and next opens RecordActivity only when
 * refreshConnectionState passes.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.contract.device.DeviceConnectContract;
import com.ralranix.readerphone.ui.dialog.CustomAlertDialog;
import com.ralranix.readerphone.ui.dialog.WifiEnterDialog;
import com.ralranix.readerphone.ui.guide.GuideWifiPresenter;
import com.ralranix.protocol.message.ReaderEvents;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuideWifiActivity extends BaseActivity<GuideWifiPresenter>
    implements DeviceConnectContract.View {

  private WifiEnterDialog wifiEnterDialog;
  private CustomAlertDialog alertDialog;
  @BindView(R.id.tv_wifi_name)
  TextView tvWifiName;
  @BindView(R.id.rel_wifi)
  RelativeLayout relWifi;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  /**
   * Last SSID read by refreshConnectionState; empty when getWifiSsid returns nothing.
   */
  private String wifiName = "";
  /**
   * Message for the pending alert. onRefreshTimer reads this field when the timer fires, not the
   * value it had at scheduling time.
   */
  private String statusMessage = "";
  /** Reloaded on every show; the positive-click handler compares against this field. */
  private String password;
  /**
   * Set only by onEvent from the reader's wifi status; it keeps its last value while no events
   * arrive.
   */
  private boolean wifiConnected = false;
  @BindView(R.id.tv_connected_wifi)
  TextView tvConnectedWifi;

  @Override protected void initListeners() {
    tvTitle.setText(getResources().getString(R.string.item_wlan));
    toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back_last));
    toolbar.setNavigationOnClickListener(this::onBackClicked);
  }

  private void onBackClicked(View view) {
    finish();
  }

  @Override protected void initData() {
    // Starts false; onEvent sets it to true once any reader data event arrives.
    presenter.setNotify(false);
  }

  @Override protected int getLayoutId() {
    return R.layout.guide_activity_wifi;
  }

  @Override protected void onResume() {
    super.onResume();

    // The check avoids double registration. Paired with onPause, it means events are delivered
    // only while the screen is resumed.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Passing true gives the 1200 ms wait before any alert.
    refreshConnectionState(true);
  }

  @Override protected void onPause() {
    super.onPause();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Only 3 and -3 are logged; any other value is ignored.
   */
  @Override protected void handleBleStatus(int connStat) {
    switch (connStat) {
      case 3:
        Log.i("GuideWifiActivity", "onStatChange: is connected");
        break;
      case -3:
        Log.i("GuideWifiActivity", "onStatChange: is disconnected");
        break;
    }
  }

  @OnClick({ R.id.btn_next, R.id.tv_skip, R.id.rel_wifi }) public void onViewClicked(View view) {

    int i = view.getId();
    // Next proceeds only when refreshConnectionState(false) returns true; unlike skip, it does not
    // call finishAllActivities.
    if (i != R.id.btn_next) {
      if (i != R.id.rel_wifi) {
        if (i == R.id.tv_skip) {
          AppManager.getInstance().finishAllActivities();

          Bundle bundle = new Bundle();
          bundle.putString("activity_type", "1");
          navigateTo(RecordActivity.class, bundle);
        }
      } else {
        showWifiDialog(wifiName);
      }
    } else if (refreshConnectionState(false)) {
      Bundle bundle = new Bundle();
      bundle.putString("activity_type", "1");
      navigateTo(RecordActivity.class, bundle);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ReaderEvents.BleDataEvent event) {
    ReaderEvents.ReaderInfo readerInfo = event.getReaderInfo();

    if (event.hasReaderInfo()) {
      // An event without reader info leaves the previous state unchanged.
      wifiConnected = readerInfo.getWifiStatus() == 1;
    }

    Log.d("GuideWifiActivity", "isWifiConnectedReader is" + wifiConnected);

    // Runs for every event, with or without reader info.
    presenter.setNotify(true);
  }

  private void showWifiDialog(String ssidName) {

    password = presenter.getPassword(ssidName);
    // The dialog is built once. Later calls reuse it, switching on data sync and loading the new
    // SSID and password.
    if (wifiEnterDialog == null) {
      wifiEnterDialog = new WifiEnterDialog(getContext(), ssidName, password, true);
      wifiEnterDialog.setWifiEnterListener(new WifiEnterDialog.WifiEnterListener() {
        @Override public void onPositiveClick(View view, String name, String pwd) {
          // 配置wifi参数
          boolean passwordChanged = !TextUtils.equals(password, pwd);

          // TextUtils.equals treats null and "" as different, so a null stored password with an
          // empty entry counts as changed.
          presenter.submitWifi(name, pwd, 1, passwordChanged, true);
        }

        @Override public void onNegativeClick(View view) {
          showToast("已取消");
        }
      });
    } else {
      wifiEnterDialog.setDataSync(true);
      wifiEnterDialog.setWifiInfo(ssidName, password);
    }

    if (!wifiEnterDialog.isShowing()) {
      wifiEnterDialog.show();
    }
  }

  private void showAlertDialog(String message) {
    // Built once; later calls only replace the message text.
    if (alertDialog == null) {
      alertDialog = new CustomAlertDialog(getContext(), message);
      alertDialog.setListener(new CustomAlertDialog.OnAlertClickListener() {
        // Cancel does nothing here; confirm and known both open the system Wi-Fi settings screen.
        @Override public void onCancelClick(View view) {

        }

        @Override public void onConfirmClick(View view) {
          openWifiSettings();
        }

        @Override public void onKnownClick(View view) {
          openWifiSettings();
        }
      });
    } else {
      alertDialog.setTitleText(message);
    }

    if (!alertDialog.isShowing()) {
      alertDialog.show();
    }
  }

  private void openWifiSettings() {
    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
    startActivity(intent);
  }

  /**
   * 刷新wifi状态
   *
   * @return 连接是否正常，如果不正常，则返回false
   */
  private boolean refreshConnectionState(boolean delay) {
    // Checks run in order: the phone's SSID and band first, then the reader's wifiConnected. It
    // returns true only when both pass.
    wifiName = getWifiSsid();

    // Cleared first, so a message left by an earlier call cannot trigger a new alert.
    statusMessage = "";

    if (TextUtils.isEmpty(wifiName)) {
      tvConnectedWifi.setVisibility(View.INVISIBLE);
      relWifi.setVisibility(View.INVISIBLE);
      tvWifiName.setText("");
      statusMessage = getResources().getString(R.string.guide_wifi_not_connected);
    } else {
      tvConnectedWifi.setVisibility(View.VISIBLE);
      relWifi.setVisibility(View.VISIBLE);
      tvWifiName.setText(wifiName);
    }

    // Band state 1 replaces the not-connected message, so at most one message is queued.
    if (1 == presenter.getWifiBandState()) {
      statusMessage = getResources().getString(R.string.guide_wifi_is_5g);
    }

    // Example: on resume the alert appears after 1200 ms. From the next button it is scheduled at
    // 0 ms but is still posted through the main-thread scheduler.
    long waitTime = delay ? 1200L : 0;
    if (!TextUtils.isEmpty(statusMessage)) {
      presenter.addDisposable(Observable.timer(waitTime, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onRefreshTimer));
      return false;
    }

    //显示离线，则吐丝提示并返回
    if (!wifiConnected) {
      showToast(getResources().getString(R.string.guide_device_wifi_disconnected));
      return false;
    }

    return true;
  }

  private void onRefreshTimer(Long aLong) {
    showAlertDialog(statusMessage);
  }

  /**
   * Supplies this activity as the context for the dialogs built above.
   */
  @Override public Context getContext() {
    return this;
  }


}
