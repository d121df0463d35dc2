/*
 * Reads and writes integer settings in a private preferences file named "app_settings", kept apart
 * from the user's login data.
 */
package com.obveria.flamingocustomer.utils;

import android.content.Context;

/**
 * 零散设置（不属于登录用户信息的）存取。
 */
public class SharedPreferencedUtils {
    private static final String NAME = "app_settings";

    public static void setInteger(Context context, String key, int value) {
        // apply writes to disk in the background, but a following getInteger already sees the new
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
