// Stand-in for the Baidu map SDK (native, needs a key; not served): nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context ctx) {
    }
}
