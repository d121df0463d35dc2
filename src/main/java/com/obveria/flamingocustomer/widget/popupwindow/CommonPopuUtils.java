/*
 * Inflates a layout without a parent and lets the caller fill it through ViewInterface. It then
 * shows the layout as a full-width popup of the given height on the activity's decor view and
 * returns it, so the caller can dismiss it.
 */
package com.obveria.flamingocustomer.widget.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 弹出通用弹窗：铺满宽度、给定高度，按 gravity 显示在窗口上。
 */
public class CommonPopuUtils {

    public static CommonPopupWindow showPop(Activity activity, int height, int layoutResId, int gravity,
                                            CommonPopupWindow.ViewInterface viewInterface) {
        // With a null root the layout's own root size is dropped, and the popup's width and height
        // are used instead.
        View view = LayoutInflater.from(activity).inflate(layoutResId, null);
        if (viewInterface != null) {
            viewInterface.getChildView(view, layoutResId);
        }
        CommonPopupWindow popupWindow = new CommonPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        return popupWindow;
    }
}
