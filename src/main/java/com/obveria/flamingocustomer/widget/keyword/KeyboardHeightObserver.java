/*
 * Callback interface that KeyboardHeightProvider calls when the measured keyboard height changes.
 */
package com.obveria.flamingocustomer.widget.keyword;

/**
 * Told the soft keyboard's height (0 when it is closed) and the screen orientation.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
