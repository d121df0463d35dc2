/*
 * Holds one emoticon tab's icon, label and whether it is drawn selected.
 */
package com.obveria.flamingocustomer.view.activity.chat.model;

import android.graphics.drawable.Drawable;

/**
 * 表情面板底部的一个页签：图标、名字、是否选中。
 */
public class ImageModel {
    public Drawable icon;
    public String flag;
    public boolean isSelected;
}
