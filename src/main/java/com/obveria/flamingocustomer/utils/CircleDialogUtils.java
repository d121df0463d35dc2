/*
 * Builds and shows a two-button dialog and hands each button click to the given interface.
 */
package com.obveria.flamingocustomer.utils;

import android.app.Activity;
import android.view.View;

import com.mylhyl.circledialog.CircleDialog;

/**
 * 圆角确认框：点标签时问删除（onAffirm）还是编辑（onCancel）。
 */
public class CircleDialogUtils {

    public interface DefaultInterface {
        void onAffirm(View view);

        void onCancel(View view);
    }

    /**
     * The builder is returned after show, so a caller can keep it. The interface must not be null,
     * since each click calls it without a check.
     */
    public static CircleDialog.Builder showTagAffirm(Activity activity, final DefaultInterface defaultInterface) {
        CircleDialog.Builder builder = new CircleDialog.Builder(activity)
                .setTitle("标签")
                .setText("删除该标签，还是编辑标签？")
                .setNegative("编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultInterface.onCancel(v);
                    }
                })
                .setPositive("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        defaultInterface.onAffirm(v);
                    }
                });
        builder.show();
        return builder;
    }
}
