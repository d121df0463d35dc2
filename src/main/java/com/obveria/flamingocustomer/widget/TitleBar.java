/*
 * Builds a title bar by inflating a fixed layout into itself and reading the title, right text and
 * right icon from XML attributes. The right text and icon are made visible only when an attribute
 * or a setter supplies them. The left view finishes the nearest Activity, found by unwrapping the
 * context, until a caller replaces that listener.
 */
package com.obveria.flamingocustomer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;

/**
 * 页面标题栏：左边返回（默认关闭所在的 Activity），中间标题，右边文字和图标。
 * XML 属性：titleBarTitle、titleBarRightText、titleBarRightIcon。
 */
public class TitleBar extends RelativeLayout {
    private TextView leftTv;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView rightIv;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout (true) makes the inflated views children of the bar, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        leftTv = findViewById(R.id.title_bar_left_tv);
        titleTv = findViewById(R.id.title_bar_title_tv);
        rightTv = findViewById(R.id.title_bar_right_tv);
        rightIv = findViewById(R.id.title_bar_right_iv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String title = a.getString(R.styleable.TitleBar_titleBarTitle);
        String rightText = a.getString(R.styleable.TitleBar_titleBarRightText);
        // A missing icon attribute yields 0, which the check below treats as no icon.
        int rightIcon = a.getResourceId(R.styleable.TitleBar_titleBarRightIcon, 0);
        // The values are copied out before recycle because a TypedArray must not be read after it
        // is returned.
        a.recycle();

        titleTv.setText(title);
        if (!TextUtils.isEmpty(rightText)) {
            rightTv.setText(rightText);
            rightTv.setVisibility(VISIBLE);
        }
        if (rightIcon != 0) {
            rightIv.setImageResource(rightIcon);
            rightIv.setVisibility(VISIBLE);
        }
        leftTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private Activity findActivity() {
        Context context = getContext();
        // Walks base contexts because a view may be inflated with a wrapper, such as a themed
        // context, around the Activity; returns null when no Activity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** 替换返回按钮的默认动作（关闭页面）。 */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftTv.setOnClickListener(listener);
    }

    public void setTittleContent(String title) {
        titleTv.setText(title);
    }

    public void setTittleHtmlContent(String html) {
        titleTv.setText(Html.fromHtml(html));
    }

    public String getTittleContent() {
        // Returns the displayed text, so after setTittleHtmlContent it holds the rendered text
        // without the markup tags.
        return titleTv.getText().toString();
    }

    public void setRightContent(String text) {
        rightTv.setText(text);
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightColor(int color) {
        rightTv.setTextColor(color);
    }

    /** 右边文字显示或隐藏。 */
    public void setRightVisibility(boolean visible) {
        rightTv.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 右边文字的点击。 */
    public void setRightTvOnClickListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    /** 右边图标的点击（没有在 XML 设图标时显示默认的“更多”图标）。 */
    public void setRightOnClickListener(OnClickListener listener) {
        // An icon set from XML keeps its drawable; only an empty image gets the default more icon.
        if (rightIv.getDrawable() == null) {
            rightIv.setImageResource(R.drawable.title_bar_more);
        }
        rightIv.setVisibility(VISIBLE);
        rightIv.setOnClickListener(listener);
    }
}
