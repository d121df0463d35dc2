/*
 * Turns taps in the emoji grid into edits of one shared input box. getInstance hands out a single
 * instance, and attachToEditText names the box that receives taps. Every listener made by
 * getOnItemClickListener writes into whichever box was attached last. A tap on the delete cell
 * sends a Delete key press. Any other cell inserts its name at the cursor and re-renders the whole
 * text, so names show as emoji images.
 */
package com.obveria.flamingocustomer.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * 表情面板的点击：点表情把表情名插入绑定的输入框光标处（显示为表情图），点删除键删掉光标前一个字符或表情。
 */
public class GlobalOnItemClickManagerUtils {
    /** 表情格子里删除键的名字 */
    public static final String DELETE_KEY = "[删除]";

    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come before any box is attached are ignored.
                if (mEditText == null) {
                    return;
                }
                String name = (String) parent.getAdapter().getItem(position);
                if (DELETE_KEY.equals(name)) {
                    // Sends a real key press so the input box handles deletion at the cursor
                    // itself.
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                // getSelectionStart is -1 when the box has no selection, so it is clamped to 0 and
                // the name goes at the start.
                int curPosition = Math.max(mEditText.getSelectionStart(), 0);
                StringBuilder sb = new StringBuilder(mEditText.getText().toString());
                sb.insert(curPosition, name);
                mEditText.setText(SpanStringUtils.getEmotionContent(emotionType, mEditText.getContext(), mEditText, sb.toString()));
                // For example, "ab" with the cursor at 1 plus "[微笑]" gives "a[微笑]b" and puts the
                // cursor at 1 + 4 = 5, right after the new name.
                mEditText.setSelection(curPosition + name.length());
            }
        };
    }
}
