/*
 * Checks that the nearby people list shows users who opened the main tabs, and that the sex filter
 * popup narrows the list to one sex and relabels the title button. Each user is registered, logged
 * in and opens MainTabActivity, which sends his position. loggedIn returns only once the located
 * city's code is set, so one user's location work is done before the next user logs in. The last
 * user opens the list from the LeYou tab, and names reads the listed users from the adapter's
 * backing list.
 */
package com.xx.yoju.activity.NearPersonal;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalDataOhters.PersonalDataOthersActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.Preference.MyPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** The list of the people near, opened from the LeYou tab's 人 button. */
@RunWith(RobolectricTestRunner.class)
public class NearPersonalActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** A user registered and logged in through the app, who opens the main tabs (which send his position). */
    private static MainTabActivity loggedIn(String phone, String name, int sex) throws Exception {
        TestApp.register(sServer, phone, name, sex);
        TestApp.logIn(phone);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // Returning only after the static city id equals the expected code keeps the next log-in
        // from starting while this user's location work is still pending.
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        return main;
    }

    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter. The
        // rows live on the wrapped MyBaseAdapter, and the cast below fails for any other adapter.
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> row : ((MyBaseAdapter) adapter).mList) {
            // A row with no name gives the text "null", because String.valueOf is used.
            names.add(String.valueOf(row.get("name")));
        }
        return names;
    }

    @Test
    public void thePeopleNearShowAndTheFilterKeepsOneSex() throws Exception {
        // the filter is kept (with the near grid's) in preferences that outlive a test: start from 全部
        MyPreference.getInstance(RuntimeEnvironment.getApplication()).setNearPersonalChoose(-1);
        loggedIn("13800000001", "近女", 0);
        loggedIn("13800000002", "近男", 1);
        // Only this last user's main tabs are used further; the first two users are there just to
        // be near him.
        MainTabActivity main = loggedIn("13800000003", "看人", 1);
        tab(main, "MainTab_LeYou").findViewById(R.id.include_mainleyou_near_item_btn_ren).performClick();
        NearPersonalActivity near = next(main, NearPersonalActivity.class);
        ListView list = near.findViewById(R.id.activity_nearpersonal_inculde_listview);
        // The filter starts from all, so both sexes must be listed before filtering.
        waitFor("both near", () -> names(list).contains("近女") && names(list).contains("近男"));

        near.findViewById(R.id.include_activity_title_item_btn_right).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_selecttext_item_lv);
        // Row 2 of the filter popup is the women-only choice, as the next check shows; the test
        // depends on the row order of that list.
        items.getAdapter().getView(2, null, items).findViewById(R.id.listview_item_selecttext_btn).performClick();
        waitFor("only women", () -> names(list).contains("近女") && !names(list).contains("近男"));
        // The title button's label must name the chosen filter.
        assertEquals("筛选(女)", ((android.widget.Button) near.findViewById(R.id.include_activity_title_item_btn_right)).getText().toString());
    }
}
