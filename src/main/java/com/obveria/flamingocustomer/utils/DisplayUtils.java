/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.obveria.flamingocustomer.utils;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        // Adds 0.5 so the cast rounds: 10 dp at density 2.75 gives 27.5, which rounds to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
