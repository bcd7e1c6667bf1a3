/*
 * Opens the setup guide. It focuses the guide title and shows the wifi_connection_error toast when
 * isWifiConnected and is5GHzWifi both hold. Next opens GuideInputActivity. Skip calls AppManager's
 * finishAllActivities and then opens RecordActivity. The toolbar's navigation button opens
 * RecordActivity and finishes only this screen.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseGuideActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import es.dmoral.toasty.Toasty;

public class GuideStartActivity extends BaseGuideActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_guide_title)
  TextView tvGuideTitle;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.guide_activity_start);

    ButterKnife.bind(this);

    initViews();
  }

  private void initViews() {
    toolbar.setNavigationContentDescription(
        getResources().getString(R.string.jump_to_record_page));
    toolbar.setNavigationOnClickListener(this::onNavigateToRecord);
    tvGuideTitle.requestFocus();

    // Both checks come from the base class; the toast shows only when both return true.
    if (isWifiConnected() && is5GHzWifi()) {
      Toasty.normal(this, getResources().getString(R.string.wifi_connection_error)).show();
    }
  }

  private void onNavigateToRecord(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("activity_type", "1");
    // Both RecordActivity routes pass activity_type "1"; this one finishes only the current
    // activity and does not call finishAllActivities.
    navigateTo(RecordActivity.class, bundle);
    finish();
  }

  @OnClick({ R.id.btn_next, R.id.tv_skip }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_next:
        navigateTo(GuideInputActivity.class);
        break;
      case R.id.tv_skip:
        AppManager.getInstance().finishAllActivities();
        Bundle bundle = new Bundle();
        bundle.putString("activity_type", "1");
        navigateTo(RecordActivity.class, bundle);
        break;
    }
  }
}
