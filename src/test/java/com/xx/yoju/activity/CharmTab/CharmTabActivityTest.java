/*
 * Checks the charm ranking against the local AppServer. Users are seeded with a city code and a
 * charm value written directly into the server's "user" table. A viewer is then logged in,
 * CharmTabActivity is opened from the Explore tab, and the three names in each list's header are
 * read. One test switches between the all-time tabs for all cities and for the local city. The
 * other checks that the day tab ranks by charm gained today through log-in and share requests, not
 * by the stored total. Both tests share one server, so users seeded by one test stay in the store
 * during the other.
 */
package com.xx.yoju.activity.CharmTab;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The charm ranking. */
@RunWith(RobolectricTestRunner.class)
public class CharmTabActivityTest {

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
     * Registers the user, then overwrites cityId and charm on the stored row, so the ranking sees
     * exactly these values whatever registration set.
     */
    private static void user(String phone, String name, String cityId, int charm) throws Exception {
        String id = TestApp.register(sServer, phone, name, 1);
        sServer.store().table("user").get(id).put("cityId", cityId).put("charm", charm);
    }

    /** The names of the three heads of a ranking list, once it is loaded. */
    private static List<String> heads(Activity ranking) throws Exception {
        // The loop reads each header row and keeps only the one holding the first of the three
        // slots. Names are collected in slot order 1, 2, 3, which the tests compare as the ranking
        // order. If no header holds the slots, the list comes back empty.
        ListView list = ranking.findViewById(R.id.activity_charmchild_listview);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        // Ranking data has arrived once the adapter holds more items than its header rows, meaning
        // at least one ordinary row has loaded.
        waitFor("the ranking", () -> adapter.getCount() > list.getHeaderViewsCount());
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View head = adapter.getView(i, null, list);
            if (head.findViewById(R.id.include_list_headview_item_include_1) != null) {
                for (int include : new int[]{R.id.include_list_headview_item_include_1, R.id.include_list_headview_item_include_2,
                        R.id.include_list_headview_item_include_3}) {
                    names.add(((TextView) head.findViewById(include).findViewById(R.id.include_layout_headview_list_item_tv_name)).getText().toString());
                }
            }
        }
        return names;
    }

    /** The ranking, opened from the Explore tab's row 魅力榜. */
    private static CharmTabActivity charmTab(MainTabActivity main) throws Exception {
        Activity explore = tab(main, "MainTab_Explore");
        ListView items = explore.findViewById(R.id.activity_mainexplore_listview);
        // Row 1 of the Explore list is taken as the ranking entry; a fresh row view is built and
        // its button clicked.
        items.getAdapter().getView(1, null, items).findViewById(R.id.listview_item_explore_item_btn_onclick).performClick();
        return next(main, CharmTabActivity.class);
    }

    @Test
    public void theRankingOrdersUsersByCharmLocalAndAll() throws Exception {
        user("13200000001", "本地三", "1310500", 100);
        user("13200000002", "本地一", "1310500", 300);
        user("13200000003", "外地", "3100100", 1000);
        user("13200000004", "本地二", "1310500", 200);
        TestApp.register(sServer, "13200000005", "我", 0);
        TestApp.logIn("13200000005");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The location helper must report "1310500", the code given to the local users, before the
        // local tabs are compared against it.
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        CharmTabActivity charm = charmTab(main);

        View title = charm.findViewById(R.id.activity_charmtab_inculde_title);
        // The third title text selects the all-time tab of the current scope.
        title.findViewById(R.id.include_layout_charm_title_item_tv_3).performClick();
        assertEquals("CharmTab_All_All", charm.getTabHost().getCurrentTabTag());
        // The user from 3100100 leads with 1000, then the locals with 300 and 200; the local user
        // with 100 falls outside the top three.
        assertEquals(List.of("外地", "本地一", "本地二"), heads(tab(charm, "CharmTab_All_All")));

        // The right title button switches scope and lands on the day tab; the third title text
        // then moves to the all-time tab of that scope.
        title.findViewById(R.id.include_layout_charm_title_item_btn_name_right).performClick();
        assertEquals("CharmTab_Local_Day", charm.getTabHost().getCurrentTabTag());
        title.findViewById(R.id.include_layout_charm_title_item_tv_3).performClick();
        assertEquals("CharmTab_Local_All", charm.getTabHost().getCurrentTabTag());
        // Only city 1310500 counts here, so the order is 300, 200, 100.
        assertEquals(List.of("本地一", "本地二", "本地三"), heads(tab(charm, "CharmTab_Local_All")));
    }

    @Test
    public void theDayRankingOrdersByTheCharmGainedToday() throws Exception {
        user("13200000011", "今天十五", "1310500", 0);
        user("13200000012", "以前五十", "1310500", 50);
        user("13200000013", "今天十", "1310500", 0);
        user("13200000014", "今天五", "1310500", 0);
        // Each pair is a phone and a request path, and %s takes that user's id. The user ending 11
        // both logs in and shares, 13 only logs in, and 14 only shares, so 11 gains from two
        // requests and should lead.
        for (String[] gain : new String[][]{{"13200000011", "/user/login"}, {"13200000011", "/user/%s/share"},
                {"13200000013", "/user/login"}, {"13200000014", "/user/%s/share"}}) {
            String id = sServer.store().table("user").find("phone", gain[0]).getString("id");
            // Every request must answer with code 0, or the day totals below would not hold.
            assertEquals(0, TestApp.send(sServer, "POST", String.format(gain[1], id), "userId=" + id).getInt("code"));
        }
        TestApp.register(sServer, "13200000015", "我今天十", 0);
        TestApp.logIn("13200000015");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Five charm rows are expected: the four requests above plus the viewer's own log-in when
        // the app starts.
        waitFor("my day's log-in charm", () -> sServer.store().table("charmLog").all().size() == 5);
        CharmTabActivity charm = charmTab(main);
        List<String> heads = heads(tab(charm, "CharmTab_Local_Day"));
        assertEquals("今天十五", heads.get(0));
        // The user with 50 stored but nothing gained today must not appear among the heads.
        assertFalse(heads.contains("以前五十"));
    }
}
