/*
 * init must run before start, since start uses the button and activity that init stores. Each
 * start cancels the previous timer, disables the button and counts down once a second. When the
 * count ends, it restores the text captured at init.
 */
package com.obveria.flamingocustomer.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码按钮倒计时：start() 后按钮不可点，显示剩余秒数（60s），结束后恢复原文字。
 */
public class CountDownButton {
    private static final long TOTAL = 60 * 1000L;

    private Activity activity;
    private Button button;
    private CharSequence text;
    private CountDownTimer timer;

    public void init(Activity activity, Button button) {
        this.activity = activity;
        this.button = button;
        this.text = button.getText();
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        // Shows 60s at once instead of waiting for the first tick.
        button.setText(TOTAL / 1000 + "s");
        timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (activity.isFinishing()) {
                    cancel();
                    return;
                }
                // Rounds up, so 59,001 ms left shows 60s and 58,990 ms shows 59s, where plain
                // division would show 58s.
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(text);
            }
        }.start();
    }
}
