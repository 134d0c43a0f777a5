/*
 * Checks the near tab's grid against a local AppServer, where each user registers, logs in and
 * opens the main tabs. Such users see one another, and the gender filter hides the other sex. An
 * activity cell names the running activity with the most sign-ups, and a blocked user drops out. A
 * user who logged in before the city codes loaded still appears. Accounts pile up on the shared
 * server across tests, so names are checked by containment, never as exact lists. Grid content is
 * read from MyBaseAdapter's mList rows rather than from views.
 */
package com.xx.yoju.activity.MainTabHomeNear;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalDataOhters.PersonalDataOthersActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.Preference.MyPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** The people near: who registered and set a position is seen by the others, the gender filter, blocks. */
@RunWith(RobolectricTestRunner.class)
public class MainTabHomeNearActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** The filter is kept in preferences that outlive a test (a static MyPreference): each starts from 全部. */
    @Before
    public void showAll() {
        // Without this, a filter chosen by an earlier test would keep one sex out of every later
        // grid.
        MyPreference.getInstance(RuntimeEnvironment.getApplication()).setNearPersonalChoose(-1);
    }

    /** A user registered and logged in through the app, who opens the main tabs (which send his position). */
    private static MainTabActivity loggedIn(String phone, String name, int sex) throws Exception {
        TestApp.register(sServer, phone, name, sex);
        TestApp.logIn(phone);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Returning only once the city code is known means this user's main screen had a real city
        // to send with its position.
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        return main;
    }

    /**
     * Collects the names of rows that have a name key; rows without one are skipped.
     */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        MyBaseAdapter adapter = (MyBaseAdapter) grid.getAdapter();
        // Reads the adapter's backing list directly, so names count as soon as the data is set,
        // without inflating any views.
        for (Map<String, Object> row : adapter.mList) {
            if (row.containsKey("name")) {
                names.add(row.get("name").toString());
            }
        }
        return names;
    }

    @Test
    public void twoUsersNearEachOtherSeeEachOtherAndTheFilterHidesTheOtherSex() throws Exception {
        // The first two users only need to exist with a position; only the third's main screen is
        // kept and inspected.
        loggedIn("13700000001", "小红", 0);
        loggedIn("13700000002", "小刚", 1);
        MainTabActivity main = loggedIn("13700000003", "小明", 1);
        MainTabHomeNearActivity near = (MainTabHomeNearActivity) tab(main, "MainTab_Near");
        GridView grid = near.findViewById(R.id.activity_maintabhomenear_gridveiw);
        // containsAll rather than equality, because users left by other tests of this class may be
        // near as well.
        waitFor("小红 and 小刚 near", () -> names(grid).containsAll(java.util.Arrays.asList("小红", "小刚")));

        // the filter's popup, taken before other screens' callbacks run
        near.findViewById(R.id.include_layout_maintabhome_title_item_btn_left).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This button restricts the grid to men: 小刚, registered with sex 1, stays, and 小红, with
        // sex 0, must go.
        pop.getContentView().findViewById(R.id.include_layout_view_item_ivbtn_zhikannan).performClick();
        waitFor("no women", () -> names(grid).contains("小刚") && !names(grid).contains("小红"));
    }

    /** The user cell of that name in the grid, clicked. */
    static void clickUser(GridView grid, String name) {
        // Matches with String.valueOf, so a row without a name compares as "null" instead of
        // throwing. The first match wins, and no match fails the test.
        MyBaseAdapter adapter = (MyBaseAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(String.valueOf(adapter.mList.get(i).get("name")))) {
                // A fresh view is inflated for that row and its outer layout clicked, which is
                // what opens the user's profile.
                adapter.getView(i, null, grid).findViewById(R.id.item_maintabhomenear_rl_all).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    /** An activity of the city, launched by the user as the app sends it, ending then; its thing's id. */
    private static String activity(String userId, String name, String endTime) throws Exception {
        // The activity's fields go as JSON, URL-encoded into the data form field next to userId
        // and cityId.
        String data = new JSONObject().put("name", name).put("endTime", endTime).put("location", "湖滨").toString();
        assertEquals(0, TestApp.send(sServer, "POST", "/activity/addByUser", "userId=" + userId + "&cityId=1310500&data="
                + URLEncoder.encode(data, "UTF-8")).getInt("code"));
        // The thing's id is found by activity name, so each name used must be unique in the
        // server's store.
        return sServer.store().table("thing").find("activityName", name).getString("id");
    }

    @Test
    public void theActivityCellNamesTheRunningActivityMostSignedUpFor() throws Exception {
        List<String> ids = new ArrayList<String>();
        for (int i = 1; i <= 4; i++) {
            // i % 2 alternates the sex, so users 1 and 3 get 1 and users 2 and 4 get 0.
            loggedIn("1370000003" + i, "邻居" + i, i % 2);
            ids.add(sServer.store().table("user").find("phone", "1370000003" + i).getString("id"));
        }
        // Its end time is past; it gets two sign-ups below, more than 周末桌游, yet it must not be the
        // one named.
        String ended = activity(ids.get(0), "已结束的派对", "2000-01-01 00:00:00");
        String running = activity(ids.get(0), "周末桌游", "2099-01-01 00:00:00");
        // Running but never signed up for, so it must lose to 周末桌游's single sign-up.
        activity(ids.get(1), "没人报名的活动", "2099-01-01 00:00:00");
        // Two sign-ups go to the ended party and one to 周末桌游, each posted under the signing user's
        // own id.
        for (String[] signUp : new String[][]{{ids.get(1), ended}, {ids.get(2), ended}, {ids.get(1), running}}) {
            TestApp.send(sServer, "POST", "/thing/" + signUp[0] + "/attention/" + signUp[1], "userId=" + signUp[0]);
        }
        MainTabActivity main = loggedIn("13700000035", "看附近", 1);
        MainTabHomeNearActivity near = (MainTabHomeNearActivity) tab(main, "MainTab_Near");
        GridView grid = near.findViewById(R.id.activity_maintabhomenear_gridveiw);
        MyBaseAdapter adapter = (MyBaseAdapter) grid.getAdapter();
        // The activity cell is expected at index 4, the fifth row of the grid.
        waitFor("the activity cell", () -> adapter.mList.size() > 4 && "activity".equals(adapter.mList.get(4).get("type")));
        android.widget.TextView name = adapter.getView(4, null, grid).findViewById(R.id.item_maintabhomenear_tv_type_name);
        // The text shown pads the name with spaces, so the comparison includes them.
        assertEquals("  周末桌游 ", name.getText().toString());
        name.performClick();
        // Clicking the name must open the details screen with the running activity's thing id, not
        // the ended one's.
        assertEquals(running, next(near, MyActivityDetailsActivity.class).getIntent().getStringExtra("thingId"));
    }

    @Test
    public void aBlockedUserIsNoLongerNear() throws Exception {
        loggedIn("13700000011", "阿飞", 1);
        // 阿强 stays near after the block, so seeing him again proves the grid was reloaded.
        loggedIn("13700000013", "阿强", 1);
        MainTabActivity main = loggedIn("13700000012", "阿丽", 0);
        MainTabHomeNearActivity near = (MainTabHomeNearActivity) tab(main, "MainTab_Near");
        GridView grid = near.findViewById(R.id.activity_maintabhomenear_gridveiw);
        waitFor("阿飞 near", () -> names(grid).contains("阿飞"));

        clickUser(grid, "阿飞");
        PersonalDataOthersActivity profile = next(near, PersonalDataOthersActivity.class);
        // The profile's more button opens a popup list; its first row is the block choice, which
        // then asks for confirmation in a dialog.
        click(profile, R.id.include_personaldata_send_gift_item_btn_more);
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_selecttext_item_lv);
        items.getAdapter().getView(0, null, items).findViewById(R.id.listview_item_selecttext_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        // One row in the black table shows the server recorded the block; no other test of this
        // class blocks anyone.
        waitFor("the block", () -> sServer.store().table("black").all().size() == 1);

        // The near tab is looked up again so the grid read is the one shown after the block.
        GridView again = tab(main, "MainTab_Near").findViewById(R.id.activity_maintabhomenear_gridveiw);
        waitFor("阿强 near again", () -> names(again).contains("阿强"));
        // Checked only after 阿强 appears, so the grid has data and 阿飞's absence is meaningful.
        assertFalse(names(again).contains("阿飞"));
    }

    @Test
    public void whoLogsInBeforeTheCityCodesAreLoadedIsNearToo() throws Exception {
        waitFor("the located city", () -> !MyBDLocationInfo.mStrCity.isEmpty());
        // With the city located but its code forced back to -1, 早到 logs in without a city code and
        // opens no main screen himself.
        MyBDLocationInfo.mStrCityId = "-1";
        TestApp.register(sServer, "13700000021", "早到", 0);
        TestApp.logIn("13700000021");
        // The second user's loggedIn reloads the city code, and 早到 must still show in his grid.
        MainTabActivity main = loggedIn("13700000022", "后来", 1);
        GridView grid = tab(main, "MainTab_Near").findViewById(R.id.activity_maintabhomenear_gridveiw);
        waitFor("早到 near", () -> names(grid).contains("早到"));
    }
}
