/*
 * Overrides toggle so that tapping a checked button unchecks it, where a plain RadioButton would
 * stay checked.
 */
package com.obveria.flamingocustomer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A RadioButton that a second tap unchecks again, so a panel button can be switched off.
 */
public class ToggleRadioButton extends RadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        // A click reaches this through CompoundButton.performClick, so every tap flips the checked
        // state.
        setChecked(!isChecked());
    }
}
