// Stand-in for the SpringView pull-to-refresh library (not served): a header or footer shown while
// the list is pulled.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class BaseContainer {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_WORKING = 2;

    private final TextView view;

    /**
     * Only a fixed-height text line; the real default header and footer also show animated icons.
     */
    protected BaseContainer(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(14);
        int h = (int) (56 * context.getResources().getDisplayMetrics().density);
        view.setMinHeight(h);
        view.setHeight(h);
        onState(STATE_PULL);
    }

    public View getView() {
        return view;
    }

    /** Shows the text for a state (STATE_PULL, STATE_RELEASE or STATE_WORKING). */
    public void onState(int state) {
        view.setText(text(state));
    }

    protected abstract String text(int state);
}
