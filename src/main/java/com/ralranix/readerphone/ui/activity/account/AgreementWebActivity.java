/*
 * Shows one of two web pages, chosen by a boolean intent extra, in a WebView that AgentWeb creates
 * inside web_content with JavaScript turned off. initListeners does all the setup: it sets the
 * title and back button, builds the WebView and starts the load. The pause, resume and destroy
 * overrides pass each lifecycle step to that same WebView, so they rely on initListeners having
 * assigned webView first.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.common.HttpUrlConstant;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.account.ProfilePresenter;
import com.ralranix.readerphone.ui.contract.account.ProfileContract;

/**
 * Shows the privacy policy when the extra "privacy" is true, else the user agreement.
 */
public class AgreementWebActivity extends BaseActivity<ProfilePresenter> implements ProfileContract.View {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_web;
    }

    @Override
    protected void handleBleStatus(int status) {

    }

    @Override
    protected void initListeners() {
        // getExtras() is used without a null check, so the activity must be started with an extras
        // bundle. A bundle without the "privacy" key reads as false and selects the agreement.
        boolean privacy = getIntent().getExtras().getBoolean("privacy");
        ((TextView) findViewById(R.id.tv_title)).setText(privacy ? R.string.privacy_title : R.string.agreement_title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(v -> finish());

        // The -1 values are MATCH_PARENT, so the web container fills web_content. When the main
        // frame fails to load, webview_error_view is shown and its tv_reload view reloads the
        // page.
        webView = AgentWeb.with(this).setAgentWebParent(findViewById(R.id.web_content), new FrameLayout.LayoutParams(-1, -1))
                .setMainFrameErrorView(R.layout.webview_error_view, R.id.tv_reload).createAgentWeb().getWebCreator().getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(false);
        // Offline, only a cached copy of the page can be shown.
        settings.setCacheMode(RxUtils.isNetworkConnected() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ONLY);
        // The same boolean chose the title above, so the title and the loaded page always match.
        webView.loadUrl(privacy ? HttpUrlConstant.PRIVACY_URL : HttpUrlConstant.USER_AGREEMENT_URL);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        // Pauses and resumes the WebView together with the screen, so the page's processing stops
        // while the activity is in the background.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; it must not be used after this point.
        webView.destroy();
        super.onDestroy();
    }
}
