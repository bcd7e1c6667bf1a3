/*
 * Collects Wi-Fi details for the guide. It reads the phone's current SSID into a black-text field
 * and takes a password from the user. Both go to GuideQRScanActivity in a bundle. Skipping instead
 * calls AppManager's finishAllActivities and then opens RecordActivity. Both routes tag the bundle
 * with activity_type "1".
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseGuideActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

public class GuideQRCodeActivity extends BaseGuideActivity {

  /**
   * Set once in initViews from getWifiSsid(); btn_ok forwards this stored value, not the current
   * text of wifi_ssid.
   */
  private String ssid;
  private String password;


  @BindView(R.id.wifi_ssid)
  EditText wifi_ssid;
  @BindView(R.id.wifi_pwd)
  EditText wifi_pwd;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.guide_activity_qrcode);

    // Must follow setContentView, because binding looks the fields up in the inflated layout, and
    // initViews needs them set.
    ButterKnife.bind(this);

    initViews();
  }

  private void initViews() {
    ssid = getWifiSsid();

    wifi_ssid.setTextColor(Color.BLACK);
    wifi_ssid.setText(ssid);

    wifi_pwd.setTextColor(Color.BLACK);

    toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back_last));
    toolbar.setNavigationOnClickListener(this::onBackClicked);
  }

  private void onBackClicked(View view) {
    finish();
  }

  @OnClick({ R.id.btn_ok, R.id.tv_skip }) public void onViewClicked(View view) {
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.btn_ok:
        // Trimmed, so a password typed as " abc " is sent as "abc".
        password = wifi_pwd.getText().toString().trim();
        Log.d("QRCode","wifiPwd length:"+password.length());
        bundle.putString("activity_type","1");
        bundle.putString("wifiSsid",ssid);
        bundle.putString("wifiPwd",password);
        navigateTo(GuideQRScanActivity.class,bundle);
        break;
      case R.id.tv_skip:
        // Runs before navigateTo, so RecordActivity is started after the other activities have
        // been asked to finish.
        AppManager.getInstance().finishAllActivities();
        bundle.putString("activity_type", "1");
        navigateTo(RecordActivity.class, bundle);
        break;

    }
  }
}
