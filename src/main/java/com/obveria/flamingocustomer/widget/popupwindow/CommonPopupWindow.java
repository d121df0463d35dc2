/*
 * Wraps a content view in a focusable popup with a transparent background, which together with
 * outside touchability lets a tap outside dismiss it.
 */
package com.obveria.flamingocustomer.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹窗：内容由 ViewInterface.getChildView 按布局填好，点外面可关闭。
 */
public class CommonPopupWindow extends PopupWindow {

    public interface ViewInterface {
        /**
         * Receives the inflated view and its layout id before the popup is shown, so one callback
         * can serve several layouts.
         */
        void getChildView(View view, int layoutResId);
    }

    public CommonPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
