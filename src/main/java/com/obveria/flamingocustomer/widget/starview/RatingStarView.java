/*
 * Builds five star text views in a row and keeps a float rating clamped to 0..5. setRating
 * recolours the stars so that the first (int) rating of them use the on colour.
 */
package com.obveria.flamingocustomer.widget.starview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars; tapping the n-th star sets the rating to n. The rating is the customer's
 * star level (starId, 0 = none).
 */
public class RatingStarView extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB300");
    private static final int COLOR_OFF = Color.parseColor("#D0D0D0");
    private float rating;

    public RatingStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setPadding(4, 0, 4, 0);
            // Copies i + 1 into a final local so that each click listener sets its own star count,
            // from 1 to 5.
            final int value = i + 1;
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
        setRating(0);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamps out-of-range values: -1 becomes 0 and 7 becomes 5.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < getChildCount(); i++) {
            TextView star = (TextView) getChildAt(i);
            // Fractions are truncated: a rating of 3.7 lights three stars while getRating still
            // returns 3.7.
            star.setTextColor(i < (int) this.rating ? COLOR_ON : COLOR_OFF);
        }
    }
}
