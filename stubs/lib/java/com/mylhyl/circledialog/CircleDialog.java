// Stand-in for the CircleDialog library (not served): a small rounded dialog with a title, a text and
// negative/positive buttons, built by CircleDialog.Builder and shown as a plain Dialog.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CircleDialog {

    public static class Builder {
        private final Activity activity;
        private CharSequence title;
        private CharSequence text;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private Dialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setPositive(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegative(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Dialog show() {
            float d = activity.getResources().getDisplayMetrics().density;
            int p = (int) (16 * d);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(12 * d);
            box.setBackground(bg);
            box.setMinimumWidth((int) (270 * d));
            if (title != null) {
                TextView tv = new TextView(activity);
                tv.setText(title);
                tv.setTextSize(17);
                tv.setTextColor(Color.BLACK);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(p, p, p, 0);
                box.addView(tv);
            }
            if (text != null) {
                TextView tv = new TextView(activity);
                tv.setText(text);
                tv.setTextColor(0xFF666666);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(p, p, p, p);
                box.addView(tv);
            }
            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // This is a plain Dialog owned by the activity, while the library builds a
            // DialogFragment, so here the dialog is not restored after a configuration change.
            dialog = new Dialog(activity);
            if (negativeText != null) {
                buttons.addView(button(negativeText, 0xFF999999, negativeListener, p));
            }
            if (positiveText != null) {
                buttons.addView(button(positiveText, 0xFF2196F3, positiveListener, p));
            }
            box.addView(buttons);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }

        private TextView button(CharSequence label, int color, final View.OnClickListener listener, int p) {
            TextView b = new TextView(activity);
            b.setText(label);
            b.setTextColor(color);
            b.setTextSize(16);
            b.setGravity(Gravity.CENTER);
            b.setPadding(p, p * 3 / 4, p, p * 3 / 4);
            b.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return b;
        }
    }
}
