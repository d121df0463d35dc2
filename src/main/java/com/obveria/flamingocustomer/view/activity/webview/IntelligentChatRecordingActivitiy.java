/*
 * Shows a visitor's guidance record page in a WebView. initView prepares the views, and initData,
 * which RobotRecordActivity overrides, loads the page.
 */
package com.obveria.flamingocustomer.view.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.MyApplication;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

/**
 * 智能引导记录：WebView 打开访客（extra "toId"）的引导对话记录页，带终端类型（extra "roundType"）和登录凭证。
 * 同一界面也给 RobotRecordActivity 用。
 */
public class IntelligentChatRecordingActivitiy extends BaseActivity {
    /** 记录页地址（网页）：代码里没有给出，这是推定的地址，与访客记录页同站 */
    public static final String RECORD_URL = "https://www.visitor-service.example/appzhineng/";

    /**
     * These fields are package-visible so that RobotRecordActivity can reuse them.
     */
    TitleBar titleBar;
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_web;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.record_web_titlebar);
        webView = findViewById(R.id.record_web_webview);
        titleBar.setTittleContent("智能引导记录");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        // The query is built by plain concatenation, so a missing extra appears as the text null.
        // For toId v1 and roundType 2, the URL ends in ?visitorId=v1&deviceType=2&token= followed
        // by the stored header.
        webView.loadUrl(RECORD_URL + "?visitorId=" + getIntent().getStringExtra("toId")
                + "&deviceType=" + getIntent().getStringExtra("roundType")
                + "&token=" + MyApplication.UserPF.readHeader());
    }
}
