package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Payment page for calls: loads the "pay_url" extra in a WebView. Leaving it always returns
 * CommandGridViewActivity.RESULT_PAY_CODE, so the caller reloads the device list (IsNetCall).
 */
public class PayCallActivity extends XActivity {
    private WebView webView;

    @Override
    public void initData(Bundle savedInstanceState) {
        setResult(CommandGridViewActivity.RESULT_PAY_CODE);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside this page; the page title becomes the toolbar title.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getToolbarTitle().setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("pay_url"));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }
}
