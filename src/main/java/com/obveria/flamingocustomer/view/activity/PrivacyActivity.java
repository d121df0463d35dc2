/*
 * Shows the page named by the "url" extra inside the app, titled by the "title" extra.
 */
package com.obveria.flamingocustomer.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.widget.TitleBar;

/**
 * 隐私协议 / 服务条款：标题栏显示 extra "title"，WebView 加载 extra "url"。
 */
public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.yinsi_webview)
    WebView yinsiWebview;
    @BindView(R.id.yinsi_titlebar)
    TitleBar yinsiTitlebar;

    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        super.initView();
        yinsiTitlebar.setTittleContent(getIntent().getStringExtra("title"));
        // JavaScript is turned on for the loaded page.
        yinsiWebview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        yinsiWebview.setWebViewClient(new WebViewClient());
        yinsiWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
