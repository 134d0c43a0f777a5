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

/** Doing tasks for coins (job 53). */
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
        waitFor("the tasks", () -> list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void aTaskDonePaysOnce() throws Exception {
        String id = TestApp.register(sServer, "13400000001", "做任务", 0);
        TestApp.logIn("13400000001");
        JSONObject user = sServer.store().table("user").get(id);

        ListView list = tasks();
        View row = list.getAdapter().getView(0, null, list);
        Button take = row.findViewById(R.id.item_btn_get_gold);
        assertEquals("领取", take.getText().toString());
        take.performClick();
        waitFor("the reward taken", () -> "已领取".equals(take.getText().toString()));
        assertEquals(20, user.optInt("price"));
        MyUserDbInfo mine = new MyUserDbInfo(RuntimeEnvironment.getApplication());
        mine.myGetUserInfoLast();
        assertEquals("20", mine.mStrPrice);

        take.performClick();
        assertEquals("已经领取过！", ShadowToast.getTextOfLatestToast());
        ListView again = tasks();
        assertEquals("已领取", ((Button) again.getAdapter().getView(0, null, again).findViewById(R.id.item_btn_get_gold)).getText().toString());
        assertEquals(1115, TestApp.send(sServer, "POST", "/task/submit/1", "userId=" + id).getInt("code"));
        assertEquals(20, user.optInt("price"));
    }
}
