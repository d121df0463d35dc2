/*
 * Shows a short toast through the application context, so callers need no Context of their own.
 */
package com.obveria.flamingocustomer.utils;

import android.widget.Toast;

import com.obveria.flamingocustomer.app.MyApplication;

public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
