/*
 * Final guide step that turns Wi-Fi name and password extras into a Wi-Fi QR code and shows it at
 * full brightness. onCreate binds the views, getIntentData builds qrCodeText and the isFirstSetup
 * flag, and initView sets the labels from that flag. createQrCode then renders the text to a
 * bitmap, compresses it to PNG bytes and hands them to Glide. In first setup, done and quit both
 * call finishAllActivities and open RecordActivity; otherwise done only closes this screen.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseGuideActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.util.QrCodeUtils;

import java.io.ByteArrayOutputStream;

public class CreateQrCodeActivity extends BaseGuideActivity {
	private static final String TAG = "CreateQrCodeActivity";
	
	@BindView(R.id.tv_step_02)
	TextView tvStep02;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_quit)
	TextView tvQuit;
	@BindView(R.id.iv_qr_code)
	ImageView ivQrCode;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	
	private String qrCodeText = "";
	/**
	 * Stays true when there are no extras. Otherwise it is true only when activity_type is "1".
	 */
	private boolean isFirstSetup = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity_create_qr);
		ButterKnife.bind(this);
		getIntentData();
		initView();
	}
	
	private void getIntentData() {
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			String wifiName = extras.getString("wifi_name");
			String wifiPassword = extras.getString("wifi_password");
			// With escaped name N and escaped password P, the text is "WIFI:T:WPA;S:N;P:P;", so
			// the security type is always WPA.
			qrCodeText = String.format("WIFI:T:WPA;S:%s;P:%s;", QrCodeUtils.escapeWifiText(wifiName),
					QrCodeUtils.escapeWifiText(wifiPassword));
			isFirstSetup = TextUtils.equals("1", extras.getString("activity_type"));
		}
		// Only the length is logged, so neither the name nor the password reaches the log.
		Log.i(TAG, "getIntentData: qr code length = " + qrCodeText.length());
	}
	
	private void initView() {
		tvTitle.setText(getResources().getString(R.string.guide_title_qrscan_connection));
		toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back_last));
		toolbar.setNavigationOnClickListener(this::onBackClick);
		tvStep02.setText(isFirstSetup ? R.string.guide_qrscan_phone : R.string.qrscan);
		// The quit link is visible only in first setup, which matches onViewClicked: there tv_quit
		// does nothing otherwise.
		tvQuit.setVisibility(isFirstSetup ? View.VISIBLE : View.GONE);
		createQrCode();
	}
	
	private void onBackClick(View view) {
		finish();
	}
	
	private void createQrCode() {
		// With no extras the text stays empty and nothing is drawn or loaded into ivQrCode.
		if (TextUtils.isEmpty(qrCodeText)) {
			Log.i(TAG, "createQrCode: qr code info is null");
			return;
		}
		
		//根据wifi名称和密码生成二维码
		Bitmap bitmap = QrCodeUtils.createQrCode(qrCodeText, 720, 720);
		// The 720 by 720 bitmap is encoded as lossless PNG, for which the quality value 100 has no
		// effect. Glide then loads it as a byte array.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		assert bitmap != null;
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] bytes = stream.toByteArray();
		
		RequestOptions options = new RequestOptions();
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.fitCenter();
		options.placeholder(R.drawable.image_placeholder);
		Glide.with(this)
				.asBitmap()
				.load(bytes)
				.apply(options)
				.into(ivQrCode);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so full brightness returns after the screen comes back from the
		// background.
		setScreenBrightness(255);
	}
	
	@OnClick({R.id.btn_done, R.id.tv_quit})
	public void onViewClicked(View view) {
		Bundle data = new Bundle();
		switch (view.getId()) {
			case R.id.btn_done:
				if (isFirstSetup) {
					// Calls finishAllActivities before opening RecordActivity with activity_type
					// "1". Outside first setup, done only closes this screen.
					AppManager.getInstance().finishAllActivities();
					data.putString("activity_type", "1");
					navigateTo(RecordActivity.class, data);
				} else {
					finish();
				}
				break;
			case R.id.tv_quit:
				if (isFirstSetup) {
					AppManager.getInstance().finishAllActivities();
					data.putString("activity_type", "1");
					navigateTo(RecordActivity.class, data);
				}
				break;
		}
	}
	
	private void setScreenBrightness(int value) {
		Window window = getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		// Window brightness is a fraction from 0 to 1: 255 gives 1.0f and 128 gives about 0.5f.
		attrs.screenBrightness = value / 255.0f;
		window.setAttributes(attrs);
	}
}
