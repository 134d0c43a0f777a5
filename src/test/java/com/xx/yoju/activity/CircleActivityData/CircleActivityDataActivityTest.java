/*
 * Checks one user marking interest in an activity and taking it back, against an AppServer started
 * once for the class. The owner creates the activity over HTTP, and its id, which the server
 * assigns, is read back from the server's store. A second user then logs in and sees the empty
 * interested list. He marks interest on the activity page, finds the activity in his interested
 * list, reopens the page from that list and unmarks. texts and rows flatten rendered views into
 * "|"-joined strings, and waitFor polls these strings until the screens' server answers have
 * arrived.
 */
package com.xx.yoju.activity.CircleActivityData;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleActivityInterestedList.CircleActivityInterestedListActivity;

import java.net.URLEncoder;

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

/** Marking interest in an activity and the list of those I am interested in. */
@RunWith(RobolectricTestRunner.class)
public class CircleActivityDataActivityTest {

    /**
     * Shared by every test in the class, so rows written to its store stay there until stopServer.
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

    /** The texts of the views under a view. */
    private static String texts(View view) {
        // Walks depth-first: each TextView, including subclasses such as Button, adds its text and
        // a "|" before its children's texts are added in order. A layout holding labels "A" and
        // "B" gives "A|B|", and views without text add nothing.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        // Every row is built fresh with getView(i, null, list), so rows not laid out on screen are
        // counted too. Header rows are included whenever the list's adapter wraps them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            text.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return text.toString();
    }

    @Test
    public void markingInterestListsTheActivityAndItsWantToGoPeopleUnmarkingTakesItOff() throws Exception {
        String owner = TestApp.register(sServer, "13933000001", "组织者", 1);
        // The activity runs from the server's current time to a far end time. Its pic is empty and
        // its type is 5.
        String data = new JSONObject().put("name", "钱塘江夜跑").put("info", "沿江8公里").put("pic", "").put("address", "江边")
                .put("location", "江边").put("beginTime", AppServer.now()).put("endTime", "2099-01-01 00:00:00").put("type", 5)
                .toString();
        // The JSON goes into a form field, so it is URL-encoded to keep its characters from
        // splitting the body.
        TestApp.send(sServer, "POST", "/activity/addByUser", "userId=" + owner + "&data=" + URLEncoder.encode(data, "UTF-8"));
        // The id exists only on the server, so it is found by the activity's name, which this test
        // alone uses.
        String activityId = sServer.store().table("activity").find("name", "钱塘江夜跑").getString("id");
        TestApp.register(sServer, "13933000002", "跑友", 0);
        // From here on, the screens act as the second user, not the owner, so the interest is his.
        TestApp.logIn("13933000002");

        CircleActivityInterestedListActivity empty = Robolectric.buildActivity(CircleActivityInterestedListActivity.class).setup().get();
        // With nothing marked, the list screen reports emptiness only by this toast. The screen is
        // then finished so it does not linger beside the later ones.
        waitFor("the empty list's message", () -> "您还没有参加的活动".equals(ShadowToast.getTextOfLatestToast()));
        empty.finish();

        // The page takes the activity's id and name from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleActivityDataActivity.class)
                .putExtra("id", activityId).putExtra("name", "钱塘江夜跑");
        CircleActivityDataActivity page = Robolectric.buildActivity(CircleActivityDataActivity.class, intent).setup().get();
        Button interested = page.findViewById(R.id.activity_circleactivitydata_btn_interested);
        ListView people = page.findViewById(R.id.activity_circleactivitydata_listview_user);
        // Waiting for the details and the unmarked label together means the click below starts
        // from a known state.
        waitFor("the activity", () -> rows(people).contains("沿江8公里") && "感兴趣".equals(interested.getText().toString()));
        click(page, R.id.activity_circleactivitydata_btn_interested);
        waitFor("the mark", () -> "不感兴趣".equals(interested.getText().toString()));
        // Read right after the label changed, the latest toast is the one the mark produced.
        assertEquals("我们不见不散哦~", ShadowToast.getTextOfLatestToast());
        // The people header counts the marks, so one marking user shows as "(1)" and he is listed
        // by name.
        waitFor("the people who want to go", () -> rows(people).contains("想去的人(1)") && rows(people).contains("跑友"));

        CircleActivityInterestedListActivity mine = Robolectric.buildActivity(CircleActivityInterestedListActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.activity_circleactivityinterestedlist_inculde_listview);
        waitFor("my interested list", () -> rows(list).contains("钱塘江夜跑") && rows(list).contains("1人参与"));
        // The first row is built detached, but performClick still runs the info button's listener,
        // which opens the activity page.
        list.getAdapter().getView(0, null, list).findViewById(R.id.listview_item_activitys_btn_info).performClick();
        CircleActivityDataActivity again = next(mine, CircleActivityDataActivity.class);
        Button button = again.findViewById(R.id.activity_circleactivitydata_btn_interested);
        // The reopened page must load the existing mark from the server before its button shows
        // the marked label.
        waitFor("the mark shown", () -> "不感兴趣".equals(button.getText().toString()));

        click(again, R.id.activity_circleactivitydata_btn_interested);
        waitFor("the mark taken back", () -> "感兴趣".equals(button.getText().toString()));
        // Unmarking removes the join row outright, so the table is empty again; only this test
        // writes to it.
        assertTrue(sServer.store().table("activityJoin").all().isEmpty());
    }
}
