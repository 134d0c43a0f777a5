/*
 * Reaches the feedback screen through settings and the title button of the help screen. It checks
 * that blank text stores nothing and leaves the screen open, that the server itself answers 400 to
 * blank content, and that real text is stored with the sender's id before the screen closes.
 */
package com.xx.yoju.activity.Set.FeedBack;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Set.HelpOrFeedBack.SetHelpOrFeedBackActivity;
import com.xx.yoju.activity.Set.Main.SetMainActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** Help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SetFeedBackActivityTest {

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
    public void feedbackTextIsStoredAndAnEmptyOneRefused() throws Exception {
        String me = TestApp.register(sServer, "13700000501", "反馈", 1);
        TestApp.logIn("13700000501");
        SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();
        set.findViewById(R.id.activity_setmain_include_help).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        SetHelpOrFeedBackActivity help = next(set, SetHelpOrFeedBackActivity.class);
        // The feedback screen opens from the right-hand button in the help screen's title bar.
        help.findViewById(R.id.activity_sethelpfeedback_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        SetFeedBackActivity feedback = next(help, SetFeedBackActivity.class);

        // Three spaces are typed, and after sending, the feedback table must still be empty and
        // the screen must not be finishing.
        type(feedback, R.id.activity_setfeedback_edit_content, "   ");
        feedback.findViewById(R.id.activity_setfeedback_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // There is no state to wait for here, since nothing should change. The code idles, sleeps
        // briefly and idles again so a request has time to land before the empty table is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sServer.store().table("feedback").all().isEmpty());
        assertFalse(feedback.isFinishing());
        // URL-encoded JSON whose content is a single space, posted straight to /feedback, is
        // answered with 400, so blank text is turned away by the server too.
        assertEquals(400, TestApp.send(sServer, "POST", "/feedback", "userId=" + me + "&data=%7B%22content%22%3A%22%20%22%7D").getInt("code"));

        type(feedback, R.id.activity_setfeedback_edit_content, "附近的人太少了");
        feedback.findViewById(R.id.activity_setfeedback_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        // A size of exactly one also shows that the blank attempt stored nothing. The row keeps
        // the text as typed and the id of the user who sent it.
        waitFor("the feedback stored", () -> sServer.store().table("feedback").all().size() == 1);
        JSONObject stored = sServer.store().table("feedback").all().get(0);
        assertEquals("附近的人太少了", stored.getString("content"));
        assertEquals(me, stored.getString("userId"));
        // Closing is awaited only after the stored row has been checked.
        waitFor("the feedback screen closed", feedback::isFinishing);
    }
}
