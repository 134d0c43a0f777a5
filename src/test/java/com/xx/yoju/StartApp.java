package com.xx.yoju;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * Starts the server replacement on a free port and sets app.server before the app is created, picks
 * the server as the app does (MyServletUrlAddress.setYuMing), launches LoginActivity with the real
 * manifest and resources, lets the splash run and prints the screen it reaches: the activity and the
 * texts of its visible views. Not a test (surefire runs it only when named). The app's classes are
 * named by text, so that this compiles before they are in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static AppServer mServer;

    @BeforeClass
    public static void startServer() throws Exception {
        mServer = new AppServer().start(0);
        System.setProperty("app.server", mServer.url());
        System.out.println("server replacement: " + mServer.url());
    }

    @AfterClass
    public static void stopServer() {
        mServer.stop();
    }

    @Test
    public void start() throws Exception {
        Class<?> login;
        try {
            login = Class.forName("com.xx.yoju.activity.Login.LoginActivity");
        } catch (ClassNotFoundException e) {
            fail("LoginActivity is not in the build yet (pom.xml's excludes say what it waits for)");
            return;
        }
        Object address = Class.forName("com.xx.yoju.utils.Servlet.MyServletUrlAddress").getConstructor().newInstance();
        address.getClass().getMethod("setYuMing", int.class).invoke(address, 1);

        Activity activity = Robolectric.buildActivity(login.asSubclass(Activity.class)).setup().get();
        myRun(Duration.ofMillis(1500));
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            myRun(Duration.ofMillis(500));
        }
        System.out.println("screen: " + activity.getClass().getName());
        myPrint(activity, activity.getWindow().getDecorView());
    }

    /** Lets the main thread's messages, and the server calls that it waits for, run. */
    private static void myRun(Duration time) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void myPrint(Activity activity, View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = "";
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
