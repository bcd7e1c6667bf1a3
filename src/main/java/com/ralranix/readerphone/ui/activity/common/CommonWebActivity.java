/*
 * Shows a read-only web page chosen by the "web_type" extra. initListeners reads that extra, picks
 * the title and the URL ("faq" or "instruction"), and wires the back arrow. initData then builds
 * the AgentWeb view inside webContent, loads that URL and sets the WebView options. The pause,
 * resume and destroy callbacks pass through to AgentWeb's web lifecycle, which exists only after
 * initData has run.
 */
package com.ralranix.readerphone.ui.activity.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.common.HttpUrlConstant;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.content.ContentContract;
import com.ralranix.readerphone.ui.settings.SettingsPresenter;

public class CommonWebActivity extends BaseActivity<SettingsPresenter>
		implements ContentContract.View {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.web_content)
	FrameLayout webContent;
	
	private String url;
	private AgentWeb agentWeb;
	/**
	 * Starts empty, so the type checks below fall through when no extras arrive.
	 */
	private String webType = "";
	
	@Override
	protected int getLayoutId() {
		return R.layout.common_activity_web;
	}
	
	@Override
	protected void initListeners() {
		Bundle data = getIntent().getExtras();
		if (null != data) {
			// getString gives null for a missing key. The literal-first equals calls below treat
			// null like any unknown type: the title stays empty and url stays null.
			webType = data.getString("web_type");
		}
		String title = "";
		if ("faq".equals(webType)) {
			title = getResources().getString(R.string.faq);
			url = HttpUrlConstant.FAQ_URL;
		} else if ("instruction".equals(webType)) {
			title = getResources().getString(R.string.instruction);
			url = HttpUrlConstant.INSTRUCTION_URL;
		}
		
		tvTitle.setText(title);
		toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
		toolbar.setNavigationOnClickListener(this::onBackClick);
	}
	
	private void onBackClick(View view) {
		finish();
	}
	
	@Override
	protected void initData() {
		// Reads the url set in initListeners, so it relies on that method having run first.
		// webview_error_view is shown when the main frame fails to load.
		agentWeb = AgentWeb.with(this)
				.setAgentWebParent(webContent, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
				.useDefaultIndicator()
				.setMainFrameErrorView(R.layout.webview_error_view, R.id.tv_reload)
				.createAgentWeb()
				.ready()
				.go(url);
		
		WebSettings settings = agentWeb.getWebCreator().getWebView().getSettings();
		settings.setBlockNetworkImage(false);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Online, pages load normally. Offline, only cached copies are used.
		if (RxUtils.isNetworkConnected()) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		// JavaScript stays off. Pinch zoom works with the on-screen controls hidden, and wide
		// pages open zoomed out to the screen width.
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	@Override
	protected void onPause() {
		// Pauses the web view before the activity itself pauses.
		agentWeb.getWebLifeCycle().onPause();
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
		agentWeb.getWebLifeCycle().onResume();
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		agentWeb.getWebLifeCycle().onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void handleBleStatus(int status) {
	
	}
}
