/*
 * Static helpers that the tests call in order. startServer runs in @BeforeClass, then register and
 * logIn put a user on the server and in the app. The tests then build screens and use next, tab,
 * type and click, with waitFor pumping the main looper while the app's HTTP calls finish on other
 * threads. send talks HTTP to the server directly, and Pictures answers the app's MediaStore
 * queries from a static list of paths.
 */
package com.xx.yoju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.xx.yoju.activity.Login.LoginUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import server.AppServer;

/**
 * What the app's tests share: the server replacement that the app is pointed at (app.server, read by
 * MyAppLication when Robolectric creates it), waiting for the app's server calls, and moving from a
 * screen to the one it started.
 */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the server replacement and sets app.server; call it before the app is created (@BeforeClass). */
    public static AppServer startServer() throws Exception {
        // Port 0 lets the system pick a free port, so test classes never clash on a fixed one;
        // url() then carries the port that was chosen.
        AppServer server = new AppServer().start(0);
        System.setProperty("app.server", server.url());
        return server;
    }

    /** The server's answer to a request made as the app makes it (form body for POST). */
    public static JSONObject send(AppServer server, String method, String path, String form) throws Exception {
        // For GET the form becomes the query string: GET "/x" with form "a=1" goes to url() +
        // "/x?a=1". For POST the URL has no query and the form is sent as the body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + ("POST".equals(method) ? "" : "?" + form))
                .openConnection();
        c.setRequestMethod(method);
        if ("POST".equals(method)) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // The whole answer is read as UTF-8 and parsed as one JSON object. An HTTP error status
        // makes getInputStream throw, which fails the calling test.
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** Registers a phone account (password "secret") on the server; its user id. */
    public static String register(AppServer server, String phone, String name, int sex) throws Exception {
        String data = new JSONObject().put("name", name).put("sex", sex).put("passwd", "secret").toString();
        // A code of 0 counts as success; any other code fails the test here, before the user
        // lookup.
        assertEquals(0, send(server, "POST", "/user/4/" + phone, "data=" + URLEncoder.encode(data, "UTF-8")).getInt("code"));
        // The id comes from the server's own user table, looked up by the phone that was just
        // registered.
        return server.store().table("user").find("phone", phone).getString("id");
    }

    /** Logs the app in with a registered phone account through its LoginUtil, as the login page does. */
    public static void logIn(String phone) throws Exception {
        logIn(4, phone, "secret");
    }

    /** Logs the app in through its LoginUtil with an account of that type (1 WeChat, 2 Weibo, 3 QQ, 4 phone). */
    public static void logIn(int type, String id, String token) throws Exception {
        // An array, because the anonymous class can only capture effectively final locals; loginOK
        // flips its one element.
        final boolean[] ok = {false};
        // Every callback except loginOK is a no-op, so a failed log-in shows only as waitFor
        // failing after its timeout.
        new LoginUtil(RuntimeEnvironment.getApplication()) {
            protected void toConfirmData() {
            }

            protected void noUserLog() {
            }

            protected void black() {
            }

            protected void hxLoginError() {
            }

            protected void loginOK() {
                ok[0] = true;
            }

            protected void onResult() {
            }
        }.login(type, id, token, false);
        waitFor("the log-in of " + id, () -> ok[0]);
    }

    /** Runs the main thread's messages until the condition holds; the app's server calls run on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 600 rounds with a 50 ms sleep make up the 30 s of the failure message, not counting the
        // time spent idling. The condition is checked right after each idle, so a condition that
        // already holds returns after a single idle.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("waited 30 s for: " + what);
    }

    /** The screen that the given one started (waiting for it), created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        // peek leaves the intent queued and the get below takes it, so each started screen is
        // consumed once.
        waitFor(expected.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * The screen of a tab of a TabActivity, created and shown with the host as its parent. Robolectric's TabHost keeps
     * the tabs' intents but starts no activity in them, so this starts the tab's own intent as the host would.
     */
    public static Activity tab(TabActivity host, String tag) throws Exception {
        host.getTabHost().setCurrentTabByTag(tag);
        Intent intent = Shadow.<ShadowTabHost.ShadowTabSpec>extract(Shadow.<ShadowTabHost>extract(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The parent is set before setup, so the tab screen already has the host as its parent
        // during onCreate.
        shadowOf(controller.get()).setParent(host);
        return controller.setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so that whatever the click posts to the main thread has run before the caller
        // checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the device's MediaStore (Pictures), which the photo picker and the camera use. */
    public static void mediaStore() {
        // Registers Pictures under the MediaStore authority, so the app's queries to that
        // authority reach it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** The pictures that the device's MediaStore holds, as SelectPhotoActivity queries them; a
     * file handed to the camera is scanned to a content address, as the phone's MediaStore does for an app
     * that targets an SDK below 30. */
    public static class Pictures extends ContentProvider {
        /**
         * Every query answers with these paths, in list order.
         */
        public static final List<String> PATHS = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The method name is not checked. The id is the low 16 bits of arg's hash, from 0 to
            // 65535: for arg "a" (hash 97) the answer is the external images URI with /97
            // appended.
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arg.hashCode() & 0xffff));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
