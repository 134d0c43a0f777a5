/*
 * One test method drives the whole start: an optional stored login, then LoginActivity, then the
 * chain of screens each one started. After each screen the main looper and the background calls
 * get time to run. Finally the view tree of the last screen is walked to print its visible texts.
 * The static server lives for the whole class.
 */
package com.xx.yoju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xx.yoju.activity.Login.LoginActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/**
 * The start command of README ("Start"): mvn -B test -Dtest=StartApp
 * Starts the server replacement on a free port and sets app.server before the app is created (the
 * app's MyAppLication picks its server with it), launches LoginActivity with the real
 * manifest and resources, lets the splash run and prints the screen it reaches: the activity and the
 * texts of its visible views (for a tab host, also those of its current tab). With -Dstart.login=PHONE
 * a user with that phone number is stored first (registered on the server replacement and logged in),
 * so the start goes on to the main tabs. Not a test (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static AppServer mServer;

    @BeforeClass
    public static void startServer() throws Exception {
        mServer = new AppServer().start(0);
        // Set before the test method runs, so the application built for that test already sees
        // this address.
        System.setProperty("app.server", mServer.url());
        System.out.println("server replacement: " + mServer.url());
    }

    @AfterClass
    public static void stopServer() {
        mServer.stop();
    }

    @Test
    public void start() throws Exception {
        // Empty by default, which skips the stored login and leaves the start on the login path.
        String phone = System.getProperty("start.login", "");
        if (!phone.isEmpty()) {
            myLogIn(phone);
        }
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 1.5 s of main-thread clock for the splash's delayed steps, plus the real-time rounds of
        // myRun.
        myRun(Duration.ofMillis(1500));
        // Follows at most five screens. Each one is built from the intent its predecessor started,
        // and the walk stops at a screen that started nothing or started an intent with no
        // explicit component.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The intent names its class only as a string, so the class is loaded by name and
            // checked to be an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            myRun(Duration.ofMillis(500));
        }
        System.out.println("screen: " + activity.getClass().getName());
        myPrint(activity, activity.getWindow().getDecorView());
        if (activity instanceof TabActivity) {
            TabActivity host = (TabActivity) activity;
            // Only the current tab is printed; TestApp.tab builds its screen with the host as
            // parent.
            Activity tab = TestApp.tab(host, host.getTabHost().getCurrentTabTag());
            myRun(Duration.ofMillis(500));
            System.out.println("its tab " + host.getTabHost().getCurrentTabTag() + ": " + tab.getClass().getName());
            myPrint(tab, tab.getWindow().getDecorView());
        }
    }

    /** A stored user: the phone account is registered on the server replacement, then logged in as LoginPhoneActivity does. */
    private static void myLogIn(String phone) throws Exception {
        TestApp.register(mServer, phone, phone, 1);
        TestApp.logIn(phone);
    }

    /** Lets the main thread's messages, and the server calls that it waits for, run. */
    private static void myRun(Duration time) throws InterruptedException {
        // idleFor advances the looper clock by the given time and runs what falls due. The 30
        // rounds of 100 ms then give background threads about 3 s of real time, and whatever they
        // posted runs after each round.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void myPrint(Activity activity, View view) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree of a
        // hidden group is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = "";
            // Only views with an id get a name prefix, such as "title: " for an id whose entry
            // name is title. Ids made without a resource entry print the text alone.
            if (view.getId() != View.NO_ID) {
                try {
                    name = activity.getResources().getResourceEntryName(view.getId()) + ": ";
                } catch (Resources.NotFoundException e) {
                    // an id made in code
                }
            }
            System.out.println("  " + name + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                myPrint(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
