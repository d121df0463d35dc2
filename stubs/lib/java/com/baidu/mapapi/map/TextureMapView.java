// Stand-in for the Baidu map SDK (native, needs a key; not served): the texture variant draws the same
// placeholder as MapView.
package com.baidu.mapapi.map;

import android.content.Context;

public class TextureMapView extends MapView {
    public TextureMapView(Context context, BaiduMapOptions options) {
        super(context, options);
    }
}
