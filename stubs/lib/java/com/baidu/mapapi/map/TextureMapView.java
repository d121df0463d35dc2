// Stand-in for the Baidu map SDK (native, needs a key; not served): a plain View drawing a placeholder
// of the map (grid, markers, centre as text) from its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class TextureMapView extends View {
    private final BaiduMap map;
    private final MapPainter painter;

    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(this);
        painter = new MapPainter(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        painter.draw(this, map, canvas);
    }
}
