/*
 * Checks that the privacy and reminder switches reach the server's user row, the local user
 * database and a newly built screen, under Robolectric with a local AppServer. isOn reads a
 * switch's state from the drawable resource its background was made from, so
 * R.drawable.android_switch_on alone tells on from off. Each click is followed by two waits, one
 * for the server field to turn 0 and one for the button's background to change. The test does not
 * assume that either happens within the click itself. The test ends by logging in a second account
 * to show that the stored switches belong to the first.
 */
package com.xx.yoju.activity.Set.Privacy;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.activity.Set.Remind.SetRemindActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The privacy and reminder switches: SetPrivacyItem posts each one to the user record. */
@RunWith(RobolectricTestRunner.class)
public class SetPrivacyItemTest {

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
     * Reads the row straight from the server store, so each waitFor sees the latest stored value.
     */
    private static JSONObject user(String id) {
        return sServer.store().table("user").get(id);
    }

    /** The switch button of a switch row. */
    private static View switchOf(Activity activity, int includeId) {
        // Each switch row is an included layout, so the button is looked up inside the given
        // include; rows that share the inner id are then told apart.
        return activity.findViewById(includeId).findViewById(R.id.include_layout_tv_tv_btn_switch_item_white_btn_1);
    }

    private static boolean isOn(Activity activity, int includeId) {
        // getCreatedFromResId gives the resource the background drawable was inflated from; any
        // background other than android_switch_on counts as off.
        return shadowOf(switchOf(activity, includeId).getBackground()).getCreatedFromResId() == R.drawable.android_switch_on;
    }

    @Test
    public void switchesAreStoredAndReadBackAfterARestartOfTheScreen() throws Exception {
        String id = TestApp.register(sServer, "13700000101", "隐私", 1);
        TestApp.logIn("13700000101");
        SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();

        set.findViewById(R.id.activity_setmain_include_privacy).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        SetPrivacyActivity privacy = next(set, SetPrivacyActivity.class);
        // The wealth switch starts on for a new account, and one click sets isShowRichList to 0 on
        // the server.
        assertEquals(true, isOn(privacy, R.id.activity_setprivacy_include_new_wealth));
        switchOf(privacy, R.id.activity_setprivacy_include_new_wealth).performClick();
        waitFor("the wealth switch stored", () -> user(id).optInt("isShowRichList") == 0);
        waitFor("the wealth switch off", () -> !isOn(privacy, R.id.activity_setprivacy_include_new_wealth));
        // The local user database gets the value too: myGetUserInfoLast loads the stored user info
        // into this object's fields, which are then read.
        MyUserDbInfo stored = new MyUserDbInfo(RuntimeEnvironment.getApplication());
        stored.myGetUserInfoLast();
        assertEquals(0, stored.mIntIsShowRichList);

        // A newly built screen shows the wealth switch off. The gift switch was never touched, so
        // it stays on and its server field stays 1.
        SetPrivacyActivity again = Robolectric.buildActivity(SetPrivacyActivity.class).setup().get();
        assertEquals(false, isOn(again, R.id.activity_setprivacy_include_new_wealth));
        assertEquals(true, isOn(again, R.id.activity_setprivacy_include_live_me_gift));
        assertEquals(1, user(id).optInt("isShowGiftList"));

        set.findViewById(R.id.activity_setmain_include_remind).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        SetRemindActivity remind = next(set, SetRemindActivity.class);
        // The message and sound switches go to their own user fields, isShowFriendMessage and
        // isSound.
        switchOf(remind, R.id.activity_setremind_include_new_msg).performClick();
        waitFor("the message switch stored", () -> user(id).optInt("isShowFriendMessage") == 0);
        waitFor("the message switch off", () -> !isOn(remind, R.id.activity_setremind_include_new_msg));
        switchOf(remind, R.id.activity_setremind_include_voice).performClick();
        waitFor("the sound switch stored", () -> user(id).optInt("isSound") == 0);
        waitFor("the sound switch off", () -> !isOn(remind, R.id.activity_setremind_include_voice));

        SetRemindActivity remindAgain = Robolectric.buildActivity(SetRemindActivity.class).setup().get();
        assertEquals(false, isOn(remindAgain, R.id.activity_setremind_include_new_msg));
        assertEquals(false, isOn(remindAgain, R.id.activity_setremind_include_voice));
        // Vibration was not touched, so it is still on.
        assertEquals(true, isOn(remindAgain, R.id.activity_setremind_include_vibration));
        // with message notices off, the notices under them are folded away
        assertEquals(0, remindAgain.findViewById(R.id.activity_setremind_ll_all_msg).getLayoutParams().height);

        // another account logged in on this phone has its own switches
        TestApp.register(sServer, "13700000102", "隐私二", 1);
        TestApp.logIn("13700000102");
        // The new account sees the wealth switch on again, so the first account's off state was
        // not carried over.
        assertEquals(true, isOn(Robolectric.buildActivity(SetPrivacyActivity.class).setup().get(), R.id.activity_setprivacy_include_new_wealth));
    }
}
