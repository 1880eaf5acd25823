/*
 * Shows one of three fixed HTML pages in a WebView, chosen by the Mark extra (UserServices,
 * PrivacyPolicy or Instructions), and takes the toolbar title from the TitleText extra. Each page
 * path is appended to the host returned by UrlKit.server.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melveto.zszd.R;
import com.melveto.zszd.net.UrlKit;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class WebActivity extends XActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebView webView =  findViewById(R.id.webview);
        // the same server setting as UrlKit.getUrl, else the pages' own host
        String host = UrlKit.server("http://api.service.example");
        //根据标记加载对应页面
        if (getIntent().getStringExtra("Mark").equals("UserServices")){
            webView.loadUrl(host + "/Privacy/jjr_yhfw.html");
        }else if (getIntent().getStringExtra("Mark").equals("PrivacyPolicy")){
            webView.loadUrl(host + "/Privacy/jjr_yszc.html");
        }else if (getIntent().getStringExtra("Mark").equals("Instructions")){
            webView.loadUrl(host + "/Privacy/jjr_czsmad.html");
        }

        //设置webView支持js
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩小内容以适应屏幕宽度
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);          //是否可以缩放，默认true
        webView.getSettings().setUseWideViewPort(true);
    }

    @Override
    protected void initListener() {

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
        String title = getIntent().getStringExtra("TitleText");
        return title;
    }
}
