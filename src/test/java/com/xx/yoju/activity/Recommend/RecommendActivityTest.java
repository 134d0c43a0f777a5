/*
 * Checks the referral code screen, reached from the task screen's invite row. An unknown code is
 * refused with a toast. Another user's id is accepted once its dialog is confirmed, and the server
 * then keeps that id on the new user. The server is started once for the class, and its store and
 * TestApp.send are used to assert server-side state directly.
 */
package com.xx.yoju.activity.Recommend;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.PeopleDoTask.PeopleDoTaskActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Entering a referral code. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** 推荐码 from the task screen. */
    private static RecommendActivity recommendScreen() throws Exception {
        // Builds the task screen and follows the intent its invite row starts, so each call gives
        // a newly created RecommendActivity.
        PeopleDoTaskActivity tasks = Robolectric.buildActivity(PeopleDoTaskActivity.class).setup().get();
        click(tasks, R.id.activity_people_dotask_invite_rl);
        return TestApp.next(tasks, RecommendActivity.class);
    }

    /**
     * Types the code and presses the button; the answer comes back asynchronously, so callers
     * waitFor its effect.
     */
    private static void enter(RecommendActivity screen, String code) {
        TestApp.type(screen, R.id.activity_new_recommend_et_input, code);
        click(screen, R.id.activity_new_recommend_btn_getgold);
    }

    @Test
    public void anotherUsersCodeIsAcceptedOnceAndAnUnknownOneRefused() throws Exception {
        String friend = TestApp.register(sServer, "13300000001", "推荐人", 1);
        String me = TestApp.register(sServer, "13300000002", "新人", 0);
        TestApp.logIn("13300000002");

        RecommendActivity screen = recommendScreen();
        // 999 is expected to match no registered user id, which gives the 没有这个人 toast.
        enter(screen, "999");
        waitFor("the refusal", () -> "没有这个人".equals(ShadowToast.getTextOfLatestToast()));

        enter(screen, friend);
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_recommend_people_btn_ok).performClick();
        // The server keeps the recommender's id under isRecommend in the new user's row.
        waitFor("the code kept", () -> friend.equals(sServer.store().table("user").get(me).optString("isRecommend")));
        waitFor("the code shown", () -> screen.findViewById(R.id.activity_new_recommend_ly_show).getVisibility() == View.VISIBLE);
        assertEquals(friend, ((TextView) screen.findViewById(R.id.activity_new_recommend_tv_userid)).getText().toString());

        // A newly opened screen already shows the kept code, so that state is loaded again rather
        // than carried over from the first screen.
        RecommendActivity again = recommendScreen();
        assertEquals(View.VISIBLE, again.findViewById(R.id.activity_new_recommend_ly_show).getVisibility());
        String third = TestApp.register(sServer, "13300000003", "另一人", 1);
        // A direct request naming me for a third user is answered with code 1108, not 0. The
        // friend's list still counts 1, so only the accepted referral was recorded.
        assertEquals(1108, TestApp.send(sServer, "POST", "/user/" + third + "/recommend", "userId=" + me).getInt("code"));
        assertEquals(1, TestApp.send(sServer, "GET", "/user/" + friend + "/recommend/list", "").getJSONObject("data").getInt("count"));
    }
}
