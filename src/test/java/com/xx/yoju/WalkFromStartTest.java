/*
 * Drives the app end to end under Robolectric against a local AppServer. A user is registered, the
 * login screens are passed by touching their buttons, and then each main tab is opened in turn and
 * one control on it is touched to reach the next screen or to close a popup. Every touch goes
 * through touch(View, int), which checks the target's geometry, sends a down and an up event to
 * the window root at the target's centre, and waits until the target reports a click or takes
 * focus. The server is shared by the whole class: it is started once before the tests and stopped
 * after them.
 */
package com.xx.yoju;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.xx.yoju.activity.Capture.ErWeiMaActivity;
import com.xx.yoju.activity.Login.LoginActivity;
import com.xx.yoju.activity.LoginPhone.LoginPhoneActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.activity.YoJuCircle.MyYoJuCircleActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The walk from the start by touch, on a phone of 360 by 740 dp drawn with native graphics: each control that
 * the walk touches has a size, lies on the screen, and is the view that a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {

    /**
     * Shared by every test in the class; it is set in startServer and passed to register before
     * any activity is built.
     */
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
    public void fromTheLoginPageThroughEachTab() throws Exception {
        // Uses the same number that is typed into the phone login form below.
        TestApp.register(sServer, "13800000000", "小明", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs main-looper tasks posted within the next 1100 ms, so work the login screen
        // schedules with a delay up to that time runs before its button is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(login, R.id.include_banner_login_page_item_btn_login);
        LoginPhoneActivity phone = next(login, LoginPhoneActivity.class);
        // Touching the field first checks that it is reachable and can take focus; the text is
        // then set directly rather than typed.
        touch(phone.findViewById(R.id.activity_loginphone_username), R.id.include_layout_edit_item_edit);
        ((EditText) phone.findViewById(R.id.activity_loginphone_username).findViewById(R.id.include_layout_edit_item_edit)).setText("13800000000");
        ((EditText) phone.findViewById(R.id.activity_loginphone_userpassword).findViewById(R.id.include_layout_edit_item_edit)).setText("secret");
        touch(phone, R.id.activity_loginphone_btn_login);
        MainTabActivity main = next(phone, MainTabActivity.class);

        // The first tab is whichever tab the host shows after login, read from its current tag
        // rather than reached by a touch.
        Activity leYou = TestApp.tab(main, main.getTabHost().getCurrentTabTag());
        touch(leYou, R.id.include_mainleyou_title_item_iv_right);
        next(leYou, ErWeiMaActivity.class);

        Activity near = tab(main, R.id.activity_main_btn_near, "MainTab_Near");
        touch(near, R.id.include_layout_maintabhome_title_item_btn_left);
        // The filter is a PopupWindow, so it lies outside the activity's view tree; the wait
        // repeats until the latest popup exists and its content holds the button.
        waitFor("the filter", () -> popup() != null && popup().getContentView().findViewById(R.id.include_layout_view_item_ivbtn_zhikannv) != null);
        PopupWindow filter = popup();
        touch(filter.getContentView(), R.id.include_layout_view_item_ivbtn_zhikannv);
        // Choosing an entry is expected to dismiss the popup.
        assertFalse(filter.isShowing());

        Activity msg = tab(main, R.id.activity_main_btn_msg, "MainTab_Msg");
        touch(msg, R.id.activity_mainmsg_rl_linkman);
        next(msg, PersonalContactActivity.class);

        Activity explore = tab(main, R.id.activity_main_btn_explore, "MainTab_Explore");
        // The button sits inside a list row, so the search starts at the list view and touches the
        // first row that holds that id.
        touch(explore.findViewById(R.id.activity_mainexplore_listview), R.id.listview_item_explore_item_btn_onclick);
        next(explore, MyYoJuCircleActivity.class);

        Activity personal = tab(main, R.id.activity_main_btn_personal, "MainTab_Personal");
        // The target id is shared by included layouts, so the search starts under this include to
        // pick its own row.
        touch(personal.findViewById(R.id.activity_mainpersonal_include_seting), R.id.include_layout_iv_tv_tv_iv_item_rl);
        next(personal, SetMainActivity.class);
    }

    /**
     * The wait condition above checks the result against null before using it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Touches a tab's button and shows that tab's screen. */
    private static Activity tab(MainTabActivity main, int button, String tag) throws Exception {
        // Touching the tab button must switch the host to that tag, and the tag is then used to
        // fetch the tab's activity.
        touch(main, button);
        assertEquals(tag, main.getTabHost().getCurrentTabTag());
        return TestApp.tab(main, tag);
    }

    private static void touch(Activity activity, int id) throws InterruptedException {
        // Searches the whole window, from the decor view down.
        touch(activity.getWindow().getDecorView(), id);
    }

    /** A touch at the middle of the first view with that id under the given one, as the finger makes it. */
    private static void touch(View under, int id) throws InterruptedException {
        View view = under.findViewById(id);
        String name = view.getResources().getResourceEntryName(id);
        // getLocationInWindow gives coordinates relative to this root, so the touch is dispatched
        // here and the root's size bounds the check.
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        // A 100 by 40 view at (20, 710) in a window 740 high fails, since 710 + 40 is 750.
        assertTrue(name + " lies on the screen", at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
        final boolean[] reached = {false};
        // performClick sends TYPE_VIEW_CLICKED, so this records that the touch reached this exact
        // view and not another view drawn over it.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int type) {
                reached[0] |= type == AccessibilityEvent.TYPE_VIEW_CLICKED;
            }
        });
        // Centre in window coordinates: a view 100 wide at x 20 is touched at x 70.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up event is stamped 50 ms later to close
        // the gesture.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A field that takes focus from the touch counts as reached, as does a view that was
        // clicked.
        waitFor(name + " reached by a touch", () -> reached[0] || view.isFocused());
    }
}
