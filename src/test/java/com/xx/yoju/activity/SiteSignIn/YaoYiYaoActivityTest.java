/*
 * Drives the shake screen end to end against a local test server. A user is registered and logged
 * in, a venue's sign-in screen is opened for shop id 1, and its shake button leads to
 * YaoYiYaoActivity. Fake accelerometer events then play the part of shaking the phone, and each
 * shake makes the screen ask the server for a draw. After each shake the server's winning and
 * lottery tables are read back and compared with what the screen shows. The server is started once
 * for the class and stopped after it, so every test shares its store.
 */
package com.xx.yoju.activity.SiteSignIn;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import server.AppServer;

/** Shaking the phone at a venue draws its prize while one is left, then the "no prize" answer, then no more draws. */
@RunWith(RobolectricTestRunner.class)
public class YaoYiYaoActivityTest {

    /**
     * Shared by all tests of the class; its store keeps rows between them, so each test registers
     * its own phone number.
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

    /**
     * Sensor timestamps in nanoseconds, starting at one second; static, so each shake carries on
     * from the last and event times only grow across shakes.
     */
    private static long sTime = 1000000000L;

    /** Two accelerometer readings 100 ms apart, far enough apart to be a shake. */
    private static void shake(ShadowSensorManager sensors, Sensor accelerometer) {
        for (float x : new float[]{0, 40}) {
            // Each reading comes 100,000,000 ns (100 ms) after the one before: the first shake
            // sends readings at 1.1 s and 1.2 s, the second at 1.3 s and 1.4 s.
            sTime += 100000000L;
            // x jumps from 0 to 40 between the two readings while z stays at 9.8; the size of that
            // change in 100 ms is what has to count as a shake.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{x, 0, 9.8f}).setTimestamp(sTime).build());
        }
    }

    @Test
    public void aShakeDrawsThePrizeThenNoPrizeThenNoMoreDraws() throws Exception {
        String me = TestApp.register(sServer, "13900000401", "摇奖", 1);
        TestApp.logIn("13900000401");
        // The accelerometer is added to the shadow sensor manager so the shake screen can find it
        // and register a listener, which shake() then feeds.
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteSignInActivity.class).putExtra("INTENT_KEY_SHOPID", "1");
        SiteSignInActivity site = Robolectric.buildActivity(SiteSignInActivity.class, intent).setup().get();
        View yao = site.findViewById(R.id.acitivty_sitesignin_imagebutton_yaoyiyao);
        TextView wifi = site.findViewById(R.id.acitivty_sitesignin_tv_wifi);
        // The venue's data arrives from the server; the shake button is checked only once the wifi
        // text has been filled from it.
        waitFor("the venue's data", () -> wifi.getText().length() > 0);
        assertEquals(View.VISIBLE, yao.getVisibility());
        yao.performClick();
        YaoYiYaoActivity shaking = next(site, YaoYiYaoActivity.class);
        View result = shaking.findViewById(R.id.activity_yaoyiyao_rl_result);
        TextView text = shaking.findViewById(R.id.activity_yaoyiyao_text);

        shake(sensors, accelerometer);
        waitFor("the prize", () -> result.getVisibility() == View.VISIBLE);
        // The draw's row in the winning table holds the prize code, and the screen's gift number
        // text must end with that code.
        JSONObject won = sServer.store().table("winning").find("userId", me);
        assertTrue(((TextView) shaking.findViewById(R.id.activity_yaoyiyao_tv_gift_num)).getText().toString().endsWith(won.getString("code")));

        // The venue's single prize is gone, so the second shake gets the no-prize text and the
        // result panel is hidden again.
        shake(sensors, accelerometer);
        waitFor("no prize left", () -> text.getText().toString().startsWith("很遗憾，未中奖"));
        assertEquals(View.INVISIBLE, result.getVisibility());

        shake(sensors, accelerometer);
        // The third shake changes no text to wait on, so the test waits for the lottery table to
        // hold three rows, one per shake so far.
        waitFor("the day's last draw", () -> sServer.store().table("lottery").all().size() == 3);
        shake(sensors, accelerometer);
        // A fourth shake on the same day hits the daily limit text, and the winning table still
        // holds only the first prize.
        waitFor("no draws left today", () -> text.getText().toString().startsWith("今天摇一摇的次数上限了哦"));
        assertEquals(1, sServer.store().table("winning").all().size());
    }
}
