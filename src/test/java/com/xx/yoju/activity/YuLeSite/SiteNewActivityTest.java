/*
 * Robolectric tests drive the app's screens against one AppServer, which is started before the
 * first test and stopped after the last, so rows written by one test stay in its store for the
 * later ones. Each test registers its own phone number, logs in and steps from screen to screen
 * through the TestApp helpers, waiting for the data to arrive. Lists are checked as text: rows
 * turns every data row of a ListView into one line, built by texts from the row's views.
 */
package com.xx.yoju.activity.YuLeSite;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.ExpressSignIn.ExpressSignInActivity;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.NearCircleSearch.NearSearchCircleActivity;
import com.xx.yoju.activity.NearCircleSelect.NearCircleSelectActivity;
import com.xx.yoju.activity.YuLeTab.YuLeTabActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DataAll.MyDataAll;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/**
 * The venue list of the 乐游 tab: nearest first when asked, and the search by a part of a venue's name; the
 * 动态 tab: a check-in told to the others on site there, and its deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteNewActivityTest {

    /**
     * Static so that the class-level start and stop methods can reach it; the three tests share it
     * and it is not restarted between them.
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

    /** The texts of every row that the list shows, one row a line. */
    public static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // Starts after the header views and stops before the footers at the adapter's end: with 1
        // header, 4 venues and no footer the count is 5, so i runs from 1 to 4.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A fresh view is built for each position, since no recycled view is passed in.
            text.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    /**
     * Depth first: a TextView gives its own text, and each child of a ViewGroup adds a '|' and
     * then its own texts. A layout holding two TextViews, "现场动态" and "来客，进入了现场", gives
     * "|现场动态|来客，进入了现场"; a view with no text adds nothing after its bar.
     */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void theNearestFirstAndTheSearchByPartOfAName() throws Exception {
        TestApp.register(sServer, "13900000001", "看现场", 1);
        TestApp.logIn("13900000001");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The venue list is fetched for the located city, so the test waits until the city code is
        // set.
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        Activity leYou = tab(main, "MainTab_LeYou");
        click(leYou, R.id.include_mainleyou_near_item_btn_quanZi);
        YuLeTabActivity yuLe = next(main, YuLeTabActivity.class);
        SiteNewActivity sites = (SiteNewActivity) tab(yuLe, "YuLeTab_Site");
        ListView list = sites.findViewById(R.id.activity_site_new_listview);
        // rows ends with a newline, and split drops the trailing empty string, so a length of 4
        // means exactly four venue rows.
        waitFor("the venues of the city", () -> rows(list).split("\n").length == 4);

        sites.findViewById(R.id.activity_site_new_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        NearCircleSelectActivity select = next(yuLe, NearCircleSelectActivity.class);
        GridView sorts = select.findViewById(R.id.activity_nearcircleselect_gridview_class);
        // Picks the first sort option in the grid, the one the checks below expect to give the
        // nearest venue first.
        sorts.getAdapter().getView(0, null, sorts).findViewById(R.id.listview_item_nearselect_btn).performClick();
        click(select, R.id.activity_nearcircleselect_gridview_btn_ok);
        assertTrue(select.isFinishing());
        // The select screen's result is passed to the venue list by hand, with the code 20001.
        sites.onActivityResult(20001, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // (?s) lets .* run across lines, so the four names must appear in this order, one per row,
        // with the last row ending the text.
        waitFor("the nearest first", () -> rows(list).matches("(?s).*湖畔咖啡.*\n.*湖滨88酒吧.*\n.*西溪欢唱KTV.*\n.*钱江夜店.*\n"));

        sites.findViewById(R.id.include_list_headview_site_new_item_btn_seach).performClick();
        NearSearchCircleActivity search = next(yuLe, NearSearchCircleActivity.class);
        // A part of a name, "欢唱", is enough to find "西溪欢唱KTV".
        TestApp.type(search, R.id.include_input_activity_title_item_edit_name, "欢唱");
        click(search, R.id.include_input_activity_title_item_btn_right);
        ListView found = search.findViewById(R.id.activity_nearsearchcircle_inculde_listview);
        waitFor("the venue found", () -> found.getAdapter().getCount() == 1);
        assertTrue(rows(found), rows(found).contains("西溪欢唱KTV"));
    }

    /** 来客 checks in at 湖畔咖啡 from the app; 在场者, on site there, sees it and deletes it in the 动态 tab. */
    @Test
    public void aCheckInReachesWhoIsOnSiteThereAndIsDeletedFromTheDynamicTab() throws Exception {
        // The returned string is used as the user's id in the requests below.
        String b = TestApp.register(sServer, "13900000002", "在场者", 0);
        TestApp.register(sServer, "13900000003", "来客", 1);
        // The check-in is posted straight to the server, so 在场者 is on site at shop 4 before 来客
        // arrives.
        TestApp.send(sServer, "POST", "/scene/sign/shop/4", "userId=" + b);
        TestApp.logIn("13900000003");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The check-in screen is opened only after entry 14 of MyDataAll reads "5000".
        waitFor("DataAll", () -> "5000".equals(new MyDataAll(RuntimeEnvironment.getApplication()).getInfo(14)));
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        ExpressSignInActivity express = Robolectric.buildActivity(ExpressSignInActivity.class).setup().get();
        ListView near = express.findViewById(R.id.activity_expresssignin_listview);
        waitFor("the venues near enough", () -> rows(near).contains("湖畔咖啡"));
        // Clicks the first data row under the headers.
        near.getAdapter().getView(near.getHeaderViewsCount(), null, near).findViewById(R.id.listview_item_nearcircle_ll_all).performClick();
        tab(next(express, CircleSiteNewTabActivity.class), "CircleSiteNewTab_Site");
        // Two rows for shop 4: the earlier check-in of 在场者 and the new one of 来客.
        waitFor("the check-in", () -> sServer.store().table("scene").where("shopId", "4").size() == 2);

        TestApp.logIn("13900000002");
        // The same app now runs as 在场者, who should get exactly one venue message.
        waitFor("the venue's dynamic", () -> MyGetUnReadMsgCount.getSiteMsgCount(RuntimeEnvironment.getApplication(), b) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView messages = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        // The '|' comes from texts joining the row's views.
        assertTrue(rows(messages), rows(messages).contains("现场动态|来客，进入了现场"));
        click(tab(main, "MainTab_LeYou"), R.id.include_mainleyou_near_item_btn_quanZi);
        YuLeTabActivity yuLe = next(main, YuLeTabActivity.class);
        ListView dynamics = tab(yuLe, "YuLeTab_Dynamic").findViewById(R.id.activity_dynamic_listview);
        // Each [^\n]* stays within one line, and the single trailing newline allows only one row,
        // so the three words must share the one row of the list.
        assertTrue(rows(dynamics), rows(dynamics).matches("[^\n]*来客[^\n]*进入了现场[^\n]*湖畔咖啡[^\n]*\n"));

        // A long click opens a dialog, and its OK button confirms the deletion.
        dynamics.getAdapter().getView(dynamics.getHeaderViewsCount(), null, dynamics)
                .findViewById(R.id.listview_item_message_list_ll_all).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        // The list is emptied at once, and reading the tab again shows the deletion still holds.
        assertEquals("", rows(dynamics));
        assertEquals("", rows((ListView) tab(yuLe, "YuLeTab_Dynamic").findViewById(R.id.activity_dynamic_listview)));
    }

    @Test
    public void aVenuesActivityWithoutItsPostLeavesTheFirstPictureToTheLatestPost() throws Exception {
        String me = TestApp.register(sServer, "13900000004", "看留言", 1);
        TestApp.logIn("13900000004");
        // A post (thing) for shop 3 in city 1310500; its id is what the picture should open.
        String data = new JSONObject().put("info", "钱江留言").toString();
        String thing = TestApp.send(sServer, "POST", "/thing/new/1310500", "userId=" + me + "&shopId=3&data="
                + URLEncoder.encode(data, "UTF-8")).getJSONObject("data").getString("id");
        // Changes the stored shop row itself, giving it activity 9, which has no post; the finally
        // block takes these fields out again.
        JSONObject shop = sServer.store().table("shop").get("3");
        shop.put("activityId", 9).put("activityName", "没有帖子的活动");
        try {
            MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
            click(tab(main, "MainTab_LeYou"), R.id.include_mainleyou_near_item_btn_quanZi);
            ListView list = tab(next(main, YuLeTabActivity.class), "YuLeTab_Site").findViewById(R.id.activity_site_new_listview);
            waitFor("the venues of the city", () -> rows(list).contains("钱江夜店"));
            int position = list.getHeaderViewsCount();
            // The row order is not fixed, so the item whose name is 钱江夜店 is searched for, starting
            // after the headers.
            while (!"钱江夜店".equals(((Map<?, ?>) list.getAdapter().getItem(position)).get("name"))) {
                position++;
            }
            View row = list.getAdapter().getView(position, null, list);
            // The activity without a post is not shown on the row.
            assertFalse(texts(row).contains("没有帖子的活动"));
            row.findViewById(R.id.listview_item_site_iv1).performClick();
            // Earlier screens were also started, so the queue of started intents is read until the
            // details screen comes up.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (!MyLeaveMessageDetailsActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The first picture leads to the post made above.
            assertEquals(thing, opened.getStringExtra("thingId"));
        } finally {
            // Runs even when a check fails, so that the later tests on the shared server see shop
            // 3 without the activity.
            shop.remove("activityId");
            shop.remove("activityName");
        }
    }
}
