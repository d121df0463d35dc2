/*
 * Keeps the emoticon panel, the quick-reply panel, the menu bar and the soft keyboard from showing
 * together under the input bar. It is set up by chaining: with() first, then the set and bind
 * calls, then build(). The views passed in are kept in fields and read again on every tap, so both
 * panels must be set before their buttons can be tapped. Each panel button toggles its own panel
 * and then hands the tapped view to OnMenuLayoutListener. Touches on the edit text and the back
 * key close whatever panel is open.
 */
package com.obveria.flamingocustomer.view.activity.chat.emotionkeyboardview;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * 输入栏下方面板的切换：表情面板、快捷回复面板、功能菜单与软键盘同一时间只开一个。
 * 点表情/快捷回复按钮打开对应面板（收起软键盘、另一面板和菜单），再点一次收起面板并弹出软键盘；
 * 点输入框收起面板；返回键先收起面板。
 */
public class EmotionKeyboard {

    /**
     * Called after every panel button tap, whether the panel opened or closed.
     */
    public interface OnMenuLayoutListener {
        void onMenuLayout(View view);
    }

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private View mKuaijieLayout;
    private View mMenuBar;
    private EditText mEditText;
    private View mEmotionButton;
    private View mKuaijieButton;
    private OnMenuLayoutListener onMenuLayoutListener;

    private EmotionKeyboard() {
    }

    /**
     * The only way to get an instance, since the constructor is private; it fetches the input
     * method service once for all later show and hide calls.
     */
    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    public EmotionKeyboard setkuaijieView(View kuaijieView) {
        mKuaijieLayout = kuaijieView;
        return this;
    }

    public EmotionKeyboard setMenuBar(View menuBar) {
        mMenuBar = menuBar;
        return this;
    }

    public EmotionKeyboard bindToContent(View contentView) {
        return this;
    }

    /**
     * The edit text must be non-null; it takes focus at once so that the keyboard shown later has
     * a target.
     */
    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Panels close when the finger lifts, and returning false still lets the edit text
                // move its cursor and raise the keyboard itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hidePanels();
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        mEmotionButton = emotionButton;
        bindPanelButton(emotionButton, true);
        return this;
    }

    public EmotionKeyboard bindTokuaijieButton(View kuaijieButton) {
        mKuaijieButton = kuaijieButton;
        bindPanelButton(kuaijieButton, false);
        return this;
    }

    /**
     * One handler serves both buttons; emotion decides which panel belongs to this button and
     * which one is the other.
     */
    private void bindPanelButton(View button, final boolean emotion) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View panel = emotion ? mEmotionLayout : mKuaijieLayout;
                View other = emotion ? mKuaijieLayout : mEmotionLayout;
                // Closing a panel gives the space back to the keyboard. Opening one first clears
                // the other panel, its button, the menu bar and the keyboard, so just one thing
                // stays open.
                if (panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                    setChecked(v, false);
                    showSoftInput();
                } else {
                    if (other != null && other.getVisibility() != View.GONE) {
                        other.setVisibility(View.GONE);
                    }
                    setChecked(emotion ? mKuaijieButton : mEmotionButton, false);
                    if (mMenuBar != null) {
                        mMenuBar.setVisibility(View.GONE);
                    }
                    hideSoftInput();
                    panel.setVisibility(View.VISIBLE);
                    setChecked(v, true);
                }
                if (onMenuLayoutListener != null) {
                    onMenuLayoutListener.onMenuLayout(v);
                }
            }
        });
    }

    /**
     * Views that are not a CompoundButton, and null, are ignored, so plain views can serve as
     * panel buttons.
     */
    private void setChecked(View v, boolean checked) {
        if (v instanceof CompoundButton) {
            ((CompoundButton) v).setChecked(checked);
        }
    }

    public EmotionKeyboard build() {
        // The screen moves the input bar itself by the measured keyboard height, so the window is not resized.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Starts with the keyboard closed, to match the hidden state just set.
        hideSoftInput();
        return this;
    }

    public void setOnMenuLayoutListener(OnMenuLayoutListener onMenuLayoutListener) {
        this.onMenuLayoutListener = onMenuLayoutListener;
    }

    /** Closes an open panel on back; false when none was open. */
    public boolean interceptBackPress() {
        // A null panel counts as closed.
        boolean open = (mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE)
                || (mKuaijieLayout != null && mKuaijieLayout.getVisibility() == View.VISIBLE);
        if (open) {
            hidePanels();
        }
        return open;
    }

    private void hidePanels() {
        if (mEmotionLayout != null) {
            mEmotionLayout.setVisibility(View.GONE);
        }
        if (mKuaijieLayout != null) {
            mKuaijieLayout.setVisibility(View.GONE);
        }
        setChecked(mEmotionButton, false);
        setChecked(mKuaijieButton, false);
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        // The show request is posted so that it runs after the focus request above has been
        // handled.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * Does nothing when no edit text is bound.
     */
    private void hideSoftInput() {
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
