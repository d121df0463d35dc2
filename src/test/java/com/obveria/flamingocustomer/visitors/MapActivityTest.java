/*
 * Checks MapActivity fed a location as JSON in the map_json extra. The title and address reach
 * their text views, and the map container holds exactly one child. Each of the three popup entries
 * starts an ACTION_VIEW intent whose URI begins with that map app's scheme and, for two of them,
 * carries the coordinates from the extra. The activity is built once and the popup is reopened for
 * every entry.
 */
package com.obveria.flamingocustomer.visitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.testing.AppTestRunner;
import com.obveria.flamingocustomer.view.activity.MapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A shared location on the map stand-in, handed over to a map app. */
@RunWith(AppTestRunner.class)
public class MapActivityTest {

    @Test
    public void theLocationIsShownAndHandedToTheChosenMapApp() {
        Intent i = new Intent().putExtra("map_json", "{\"title\":\"示例大厦\",\"address\":\"北京市朝阳区\",\"lat\":39.9,\"lng\":116.4}");
        MapActivity a = Robolectric.buildActivity(MapActivity.class, i).setup().get();
        assertEquals("示例大厦", ((TextView) a.findViewById(R.id.map_address_tv)).getText().toString());
        assertEquals("北京市朝阳区", ((TextView) a.findViewById(R.id.map_street_tv)).getText().toString());
        assertEquals(1, ((FrameLayout) a.findViewById(R.id.map_framelayout)).getChildCount());
        VisitorsTestSupport.click(a.findViewById(R.id.map_dingwei_iv));

        // The first prefix stops at to=, so the rest of that URI is not compared. The other two
        // include the 39.9 and 116.4 passed in the extra.
        String[] expected = {"qqmap://map/routeplan?type=drive&to=", "baidumap://map/direction?destination=latlng:39.9,116.4|name:",
                "amapuri://route/plan/?dlat=39.9&dlon=116.4"};
        int[] entries = {R.id.popup_map_tencent_tv, R.id.popup_map_baidu_tv, R.id.popup_map_gaode_tv};
        for (int k = 0; k < 3; k++) {
            VisitorsTestSupport.click(a.findViewById(R.id.map_iv));
            // The popup is looked up again after every click, so each round uses the window that
            // click opened.
            PopupWindow p = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            p.getContentView().findViewById(entries[k]).performClick();
            // getNextStartedActivity consumes the intent, so each round sees only the one started
            // by its own entry.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertTrue(started.getDataString(), started.getDataString().startsWith(expected[k]));
            // Choosing an entry must also dismiss the popup before the next round opens a new one.
            assertTrue(!p.isShowing());
        }
    }
}
