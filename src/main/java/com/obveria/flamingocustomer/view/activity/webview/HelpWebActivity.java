/*
 * Shows the same page as FunctionWebActivity, titled from the help_title extra.
 */
package com.obveria.flamingocustomer.view.activity.webview;

/**
 * 帮助反馈 / 注销企业：同功能介绍页（官网的客服页），标题栏显示 extra "help_title"。
 */
public class HelpWebActivity extends FunctionWebActivity {

    @Override
    protected void initView() {
        // This must run first, because it assigns titleBar.
        super.initView();
        titleBar.setTittleContent(getIntent().getStringExtra("help_title"));
    }
}
