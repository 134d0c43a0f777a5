/*
 * Checks the rewards of the task list: a task not yet done pays nothing, the day's log-in task
 * pays 5 coins once, and the claimed state survives reopening the list. The user's server record
 * is read live from the test server's store, so its price and loginDay fields show the effect of
 * each step. tasks() opens the list fresh from the personal tab and waits for its rows, and take()
 * returns the reward button of one row.
 */
package com.xx.yoju.activity.PeopleDoTask;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Doing tasks for coins. */
@RunWith(RobolectricTestRunner.class)
public class PeopleDoTaskActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** 做任务 of the personal tab, with its task list loaded. */
    private static ListView tasks() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        personal.findViewById(R.id.activity_mainpersonal_include_dotask).findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl).performClick();
        PeopleDoTaskActivity screen = next(main, PeopleDoTaskActivity.class);
        ListView list = screen.findViewById(R.id.activity_people_dotask_list);
        // Waits for exactly three rows; the row indices 0 and 1 used by the test rely on that
        // count.
        waitFor("the tasks", () -> list.getAdapter().getCount() == 3);
        return list;
    }

    /** The task button of a row of the list. */
    private static Button take(ListView list, int row) {
        // Inflates a fresh view for the row, with the list as parent; a click on its button acts
        // on that row's task.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.item_btn_get_gold);
    }

    @Test
    public void aTaskDonePaysOnceAndOneNotDoneNotAtAll() throws Exception {
        String id = TestApp.register(sServer, "13400000001", "做任务", 0);
        TestApp.logIn("13400000001");
        // This is the store's live record: later reads of price and loginDay see the server's
        // updates without fetching it again.
        JSONObject user = sServer.store().table("user").get(id);

        // the main tabs post the day's log-in (每日登录, row 1); no avatar is set (上传头像, row 0)
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The log-in reward is claimed only after the server has recorded the day's log-in.
        waitFor("the day's log-in", () -> !user.optString("loginDay").isEmpty());
        ListView list = tasks();
        Button avatar = take(list, 0);
        assertEquals("已领取", avatar.getText().toString());
        avatar.performClick();
        // Task 1 is submitted straight to the server, which must answer with code 1026 and leave
        // the balance at 0.
        assertEquals(1026, TestApp.send(sServer, "POST", "/task/submit/1", "userId=" + id).getInt("code"));
        assertEquals(0, user.optInt("price"));

        Button login = take(list, 1);
        assertEquals("领取", login.getText().toString());
        login.performClick();
        waitFor("the reward taken", () -> "已领取".equals(login.getText().toString()));
        // The claim has added 5 coins on the server.
        assertEquals(5, user.optInt("price"));
        MyUserDbInfo mine = new MyUserDbInfo(RuntimeEnvironment.getApplication());
        // myGetUserInfoLast loads the locally stored user, whose price string must match the
        // server's 5.
        mine.myGetUserInfoLast();
        assertEquals("5", mine.mStrPrice);

        login.performClick();
        // A second tap is refused in the app with a toast.
        assertEquals("已经领取过！", ShadowToast.getTextOfLatestToast());
        ListView again = tasks();
        assertEquals("已领取", take(again, 1).getText().toString());
        // A direct second submit of task 2 is answered with code 1115, and the balance stays at 5.
        assertEquals(1115, TestApp.send(sServer, "POST", "/task/submit/2", "userId=" + id).getInt("code"));
        assertEquals(5, user.optInt("price"));
    }
}
