/*
 * Opens the two-point map screen with a destination in its extras, as a venue's address row would.
 * It checks that the title shows the place's name and that the marker overlay sits at the given
 * coordinates. Then the location button must centre the map on the app's stored position, and the
 * route search must answer through a toast.
 */
package com.xx.yoju.activity.BaiDuMap;

import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Where a place is and the way there. */
@RunWith(RobolectricTestRunner.class)
public class BDMapTowPointActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void theRouteScreenOpensWithTheTwoPointsItWasGiven() throws Exception {
        TestApp.register(sServer, "13700000601", "路线", 1);
        TestApp.logIn("13700000601");
        // as a venue's address row (CircleDataActivity) opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BDMapTowPointActivity.class);
        intent.putExtra("latitude", 30.25);
        intent.putExtra("longitude", 120.17);
        intent.putExtra("name", "湖边酒吧");
        intent.putExtra("address", "西湖路1号");
        // setup() runs create, start and resume, so the title and overlays are in place before the
        // checks.
        BDMapTowPointActivity route = Robolectric.buildActivity(BDMapTowPointActivity.class, intent).setup().get();

        assertEquals("湖边酒吧", ((TextView) route.findViewById(R.id.activity_baidumap_inculde_title)
                .findViewById(R.id.include_activity_title_item_tv_name)).getText().toString());
        MapView map = route.findViewById(R.id.activity_baidumap_bmapView);
        GeoPoint end = null;
        // Each ItemizedOverlay found overwrites end, so the destination read is the first item of
        // the last such overlay.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                end = ((ItemizedOverlay) overlay).getItem(0).getPoint();
            }
        }
        // Coordinates are in millionths of a degree: 30.25 becomes 30250000 and 120.17 becomes
        // 120170000.
        assertEquals(30250000, end.getLatitudeE6());
        assertEquals(120170000, end.getLongitudeE6());

        // the start is where I am: the map centres there, and its button brings it back there
        route.findViewById(R.id.activity_baidumap_btn_getLocation).performClick();
        GeoPoint start = map.getMapCenter();
        // The centre is turned back into degrees and compared with the stored location string
        // within 1e-5. This allows a few E6 units of rounding, so 30.2500049 still matches 30.25.
        assertEquals(Double.parseDouble(MyBDLocationInfo.mStrLatitude), start.getLatitudeE6() / 1e6, 1e-5);
        assertEquals(Double.parseDouble(MyBDLocationInfo.mStrLongitude), start.getLongitudeE6() / 1e6, 1e-5);
        // the route search between them answers through the app's listener (the stand-in finds none)
        waitFor("the route search's answer", () -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
    }
}
