// Stand-in for the XPopup library (not served): a spinner with a line of text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

public class LoadingPopupView extends BasePopupView {
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title, boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        super(context, dismissOnBackPressed, dismissOnTouchOutside);
        this.title = title;
    }

    @Override
    protected View createContent() {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int p = (int) (20 * d);
        box.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(8 * d);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        if (title != null && title.length() > 0) {
            TextView tv = new TextView(context);
            tv.setText(title);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, (int) (10 * d), 0, 0);
            box.addView(tv);
        }
        return box;
    }
}
