/*
 * Starts driving directions in an installed map app by opening that app's own URI with the
 * destination built in. When no app can take the URI, a toast names the map app to install.
 */
package com.obveria.flamingocustomer.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Hands a destination over to the Tencent, Baidu or Gaode map app through its URI scheme.
 */
public class ThirdPartyMapsGuide {

    /**
     * Note the order: callers pass lng then lat, but each URI writes latitude first, as in
     * tocoord=lat,lng.
     */
    public static void goToTencentMap(Context context, String address, double lng, double lat) {
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(address == null ? "" : address)
                + "&tocoord=" + lat + "," + lng + "&referer=flamingocustomer", "腾讯地图");
    }

    public static void goToBaiduActivity(Context context, String address, double lng, double lat) {
        // coord_type=bd09ll tells Baidu to read the point as BD-09 latitude and longitude.
        open(context, "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:"
                + Uri.encode(address == null ? "" : address) + "&coord_type=bd09ll&mode=driving", "百度地图");
    }

    public static void goToGaoDeMap(Context context, double lng, double lat) {
        // Only coordinates are sent to Gaode; there is no address parameter here.
        open(context, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dev=0&t=0", "高德地图");
    }

    private static void open(Context context, String uri, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-Activity context start the other app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles that scheme.
            Toast.makeText(context, "请先安装" + name, Toast.LENGTH_SHORT).show();
        }
    }
}
