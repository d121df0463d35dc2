/*
 * Opens the page at AppConst.VISITORS_URL in a WebView under a title bar, with JavaScript on.
 */
package com.obveria.flamingocustomer.view.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

/**
 * 功能介绍：标题栏加 WebView，打开官网的介绍页。
 */
public class FunctionWebActivity extends BaseActivity {
    /**
     * These fields are package-visible so that HelpWebActivity can re-title the bar after this
     * setup.
     */
    TitleBar titleBar;
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_function_web;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.function_web_titlebar);
        webView = findViewById(R.id.function_web_webview);
        titleBar.setTittleContent("功能介绍");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConst.VISITORS_URL);
    }
}
