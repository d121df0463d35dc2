/*
 * Adds nothing to NoScrollViewPager; it reuses the disabled touch handling under a name in the
 * emotion keyboard package.
 */
package com.obveria.flamingocustomer.widget.emotionkeyboardview;

import android.content.Context;
import android.util.AttributeSet;

import com.obveria.flamingocustomer.widget.NoScrollViewPager;

/**
 * 不能左右滑动的 ViewPager：表情面板只靠底部的页签切换页面。
 */
public class NoHorizontalScrollerViewPager extends NoScrollViewPager {

    public NoHorizontalScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
