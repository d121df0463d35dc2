// Stand-in for the JPush push service (not part of this build): keeps the alias per user in SharedPreferences and logs it.
package com.obveria.flamingocustomer.jpush;

import android.content.Context;
import android.util.Log;

/**
 * 推送别名：登录后设置，退出时删除。
 */
public class JPushUtil {
    private static final String TAG = "JPushUtil";
    /**
     * Name of the private preferences file; each entry is keyed by the user id as text, so each
     * user holds at most one alias.
     */
    private static final String PREFS = "jpush_alias";

    /**
     * Overwrites any alias already stored for this user; apply writes in the background, so the
     * value may reach disk after this returns.
     */
    public static void setAlias(Context context, int userId, String alias) {
        Log.d(TAG, "setAlias " + userId + " " + alias);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(userId), alias).apply();
    }

    /**
     * Removes only this user's entry; removing a user who has no entry changes nothing.
     */
    public static void deleteAlias(Context context, int userId) {
        Log.d(TAG, "deleteAlias " + userId);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(String.valueOf(userId)).apply();
    }
}
