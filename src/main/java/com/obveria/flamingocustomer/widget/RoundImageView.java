/*
 * Draws the image clipped to a circle centred in the view, with a diameter equal to the shorter
 * side.
 */
package com.obveria.flamingocustomer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：按宽高中较小的一边裁成圆。
 */
public class RoundImageView extends AppCompatImageView {
    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        // For a 100x60 view the circle sits at (50, 30) with radius 30, so the left and right ends
        // of the image are cut off.
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
