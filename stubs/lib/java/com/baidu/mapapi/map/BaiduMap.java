// Stand-in for the Baidu map SDK (not served): keeps the markers and the status of a placeholder
// map view, which redraws on each change.
package com.baidu.mapapi.map;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final View view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().build();

    BaiduMap(View view) {
        this.view = view;
    }

    public Overlay addOverlay(MarkerOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
        view.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the change at once; the real map animates to the new status.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }
}
