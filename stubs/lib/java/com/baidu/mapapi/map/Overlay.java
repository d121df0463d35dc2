// Stand-in for the Baidu map SDK (not served): a marker placed on a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Overlay {
    final MarkerOptions options;

    Overlay(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
