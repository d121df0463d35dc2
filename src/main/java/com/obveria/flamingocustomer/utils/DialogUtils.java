/*
 * A loading dialog built from dialog_loading with the given theme; touches outside it do not close
 * it.
 */
package com.obveria.flamingocustomer.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;

/**
 * 加载中对话框：转圈和一行提示文字（为空时不显示文字）。
 */
public class DialogUtils extends Dialog {

    public DialogUtils(Context context, int themeResId, String msg) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        TextView msgTv = findViewById(R.id.dialog_loading_msg_tv);
        // TextUtils.isEmpty treats null and "" alike; a message made only of spaces is not empty
        // and is shown.
        if (TextUtils.isEmpty(msg)) {
            msgTv.setVisibility(View.GONE);
        } else {
            msgTv.setText(msg);
        }
    }
}
