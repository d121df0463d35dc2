// Stand-in for the Baidu map SDK (not served): draws the placeholder shared by MapView and
// TextureMapView: a plain grid, the markers' icons around the centre, and the centre as text.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Locale;

final class MapPainter {
    private final Paint grid = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapPainter(View view) {
        grid.setColor(0xFFD6DCE4);
        grid.setStrokeWidth(1);
        text.setColor(0xFF455A64);
        text.setTextSize(12 * view.getResources().getDisplayMetrics().density);
    }

    void draw(View view, BaiduMap map, Canvas canvas) {
        int w = view.getWidth();
        int h = view.getHeight();
        canvas.drawColor(0xFFEEF1F5);
        int step = Math.max(16, (int) (32 * view.getResources().getDisplayMetrics().density));
        for (int x = 0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, grid);
        }
        for (int y = 0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, grid);
        }
        MapStatus status = map.getMapStatus();
        // Markers are placed on a flat longitude/latitude scale rather than the Mercator
        // projection the real map uses: 256 px per 360 degrees at zoom 0, doubling with each zoom
        // level, so at zoom 12 that is 2^12 × 256 / 360 ≈ 2912.7 px per degree.
        double scale = Math.pow(2, status.zoom) * 256 / 360.0;
        for (Overlay o : map.getOverlays()) {
            if (o.options.position == null) {
                continue;
            }
            float cx = w / 2f;
            float cy = h / 2f;
            if (status.target != null) {
                cx += (float) ((o.options.position.longitude - status.target.longitude) * scale);
                cy -= (float) ((o.options.position.latitude - status.target.latitude) * scale);
            }
            Drawable icon = null;
            if (o.options.icon != null) {
                try {
                    icon = view.getResources().getDrawable(o.options.icon.resourceId, null);
                } catch (RuntimeException e) {
                    icon = null;
                }
            }
            if (icon != null) {
                int iw = Math.max(1, icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : step);
                int ih = Math.max(1, icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : step);
                icon.setBounds((int) cx - iw / 2, (int) cy - ih, (int) cx + iw / 2, (int) cy);
                icon.draw(canvas);
            } else {
                Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
                dot.setColor(Color.RED);
                canvas.drawCircle(cx, cy, step / 4f, dot);
            }
        }
        if (status.target != null) {
            canvas.drawText(String.format(Locale.ROOT, "%.5f, %.5f", status.target.latitude,
                    status.target.longitude), step / 4f, h - step / 4f, text);
        }
    }
}
