/*
 * Exercises the in-app browser's JavaScript bridge, named android, under Robolectric with a local
 * AppServer that serves the app's game pages. started feeds onPageStarted to the view's client by
 * hand, because the shadow view reports no page starts of its own. The tests then call bridge
 * methods by reflection as a page's script would, and idle the main looper so the posted work
 * runs. They check that a page of another site gets no position and opens nothing. They check that
 * the app's own page gets the position, opens a relative page beside itself and closes its screen.
 * They also check that the pop variant opens pages the same way.
 */
package com.xx.yoju.activity.WebView;

import static com.xx.yoju.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.WebViewPop.MyPopWebViewActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;

import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The in-app browser and the bridge "android" that its pages call. */
@RunWith(RobolectricTestRunner.class)
public class MyWebViewActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** The WebView starts showing the page, as it reports to its client. */
    private static void started(WebView view, String url) {
        // The client is the one the activity installed, and calling it directly is how the screen
        // learns which page is current; null is passed for the favicon.
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
    }

    @Test
    public void aPageOfAnotherSiteReachedFromTheAppsPageGetsNoPositionAndOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class);
        intent.putExtra("url", sServer.url() + "/pages/game/index.html");
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.activity_mywebview_webview);
        started(view, sServer.url() + "/pages/game/index.html");
        // Two starts, first the app's page and then a page of another site, so the foreign page is
        // current when the bridge is called.
        started(view, "http://elsewhere.example/page.html");

        Object bridge = shadowOf(view).getJavascriptInterface("android");
        bridge.getClass().getMethod("getGPS").invoke(bridge);
        bridge.getClass().getMethod("openPage", String.class).invoke(bridge, "http://elsewhere.example/more.html");
        shadowOf(Looper.getMainLooper()).idle();
        // The last load is still the app's page, so no javascript: answer carrying the position
        // was loaded.
        assertEquals(sServer.url() + "/pages/game/index.html", shadowOf(view).getLastLoadedUrl());
        // No screen was started for the foreign link either.
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void aPageOpensThroughTheBridgeGetsThePositionAndGoesBack() throws Exception {
        TestApp.register(sServer, "13700000701", "网页", 1);
        TestApp.logIn("13700000701");
        // as a banner opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebViewActivity.class);
        intent.putExtra("url", sServer.url() + "/pages/game/index.html");
        MyWebViewActivity web = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.activity_mywebview_webview);
        // setup() loads the url extra into the view.
        assertEquals(sServer.url() + "/pages/game/index.html", shadowOf(view).getLastLoadedUrl());
        started(view, sServer.url() + "/pages/game/index.html");

        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // a page's script reaches only the annotated methods
        for (String name : new String[]{"openPage", "getGPS", "backApp"}) {
            // getMethods lists public methods, inherited ones included; every method with one of
            // these names must carry the annotation, and a name that matches no method is left
            // unchecked.
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(name)) {
                    assertTrue(name, m.isAnnotationPresent(JavascriptInterface.class));
                }
            }
        }

        bridge.getClass().getMethod("getGPS").invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is a javascript: URL calling acGpsGetted with the static coordinates, e.g.
        // lat 1.0 and lng 2.0 give javascript:acGpsGetted({lat:1.0,lng:2.0}).
        assertEquals("javascript:acGpsGetted({lat:" + MyBDLocationInfo.mStrLatitude + ",lng:" + MyBDLocationInfo.mStrLongitude + "})",
                shadowOf(view).getLastLoadedUrl());

        // A relative name is resolved against the current page's directory:
        // .../pages/game/index.html with rank.html gives .../pages/game/rank.html, passed as the
        // url extra of a new browser screen.
        bridge.getClass().getMethod("openPage", String.class).invoke(bridge, "rank.html");
        MyWebViewActivity page = next(web, MyWebViewActivity.class);
        assertEquals(sServer.url() + "/pages/game/rank.html", page.getIntent().getStringExtra("url"));

        WebView pageView = page.findViewById(R.id.activity_mywebview_webview);
        // The new screen's page start is reported too, so its bridge sees its own page as current.
        started(pageView, sServer.url() + "/pages/game/rank.html");
        Object pageBridge = shadowOf(pageView).getJavascriptInterface("android");
        // backApp finishes the screen once the main looper runs the posted work.
        pageBridge.getClass().getMethod("backApp").invoke(pageBridge);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theDevelopersPopPageHandsItsBridgeToThePageAndOpensThePageItAsksFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPopWebViewActivity.class);
        intent.putExtra("url", sServer.url() + "/pages/game/index.html");
        MyPopWebViewActivity pop = Robolectric.buildActivity(MyPopWebViewActivity.class, intent).setup().get();
        // The pop screen uses its own layout, so its WebView has a different id.
        WebView view = pop.findViewById(R.id.activity_mytestwebview_webview);
        started(view, sServer.url() + "/pages/game/index.html");
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        for (String name : new String[]{"share", "getGPS", "openPage", "backApp"}) {
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(name)) {
                    assertTrue(name, m.isAnnotationPresent(JavascriptInterface.class));
                }
            }
        }

        Method openPage = bridge.getClass().getMethod("openPage", String.class);
        // setAccessible lets the call through even when the bridge's class is not public.
        openPage.setAccessible(true);
        openPage.invoke(bridge, "rank.html");
        // The pop screen opens the resolved page in the regular browser screen, with the same
        // relative resolution.
        MyWebViewActivity page = next(pop, MyWebViewActivity.class);
        assertEquals(sServer.url() + "/pages/game/rank.html", page.getIntent().getStringExtra("url"));
    }
}
