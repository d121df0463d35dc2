package com.obveria.flamingocustomer.view.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.app.AppConst;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

/**
 * 帮助反馈 / 注销企业：标题栏显示 extra "help_title"，WebView 打开官网的客服页。
 */
public class HelpWebActivity extends BaseActivity {
    TitleBar titleBar;
    WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_web;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar = findViewById(R.id.help_web_titlebar);
        webView = findViewById(R.id.help_web_webview);
        titleBar.setTittleContent(getIntent().getStringExtra("help_title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConst.VISITORS_URL);
    }
}
