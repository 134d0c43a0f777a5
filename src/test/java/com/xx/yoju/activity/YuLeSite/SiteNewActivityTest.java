package com.xx.yoju.activity.YuLeSite;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.NearCircleSearch.NearSearchCircleActivity;
import com.xx.yoju.activity.NearCircleSelect.NearCircleSelectActivity;
import com.xx.yoju.activity.YuLeTab.YuLeTabActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The venue list of the 乐游 tab: nearest first when asked, and the search by a part of a venue's name (job 24). */
@RunWith(RobolectricTestRunner.class)
public class SiteNewActivityTest {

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
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            text.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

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
        Activity leYou = tab(main, "MainTab_LeYou");
        click(leYou, R.id.include_mainleyou_near_item_btn_quanZi);
        YuLeTabActivity yuLe = next(main, YuLeTabActivity.class);
        SiteNewActivity sites = (SiteNewActivity) tab(yuLe, "YuLeTab_Site");
        ListView list = sites.findViewById(R.id.activity_site_new_listview);
        waitFor("the venues of the city", () -> rows(list).split("\n").length == 4);

        sites.findViewById(R.id.activity_site_new_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        NearCircleSelectActivity select = next(yuLe, NearCircleSelectActivity.class);
        GridView sorts = select.findViewById(R.id.activity_nearcircleselect_gridview_class);
        sorts.getAdapter().getView(0, null, sorts).findViewById(R.id.listview_item_nearselect_btn).performClick();
        click(select, R.id.activity_nearcircleselect_gridview_btn_ok);
        assertTrue(select.isFinishing());
        sites.onActivityResult(20001, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        waitFor("the nearest first", () -> rows(list).matches("(?s).*湖畔咖啡.*\n.*湖滨88酒吧.*\n.*西溪欢唱KTV.*\n.*钱江夜店.*\n"));

        sites.findViewById(R.id.include_list_headview_site_new_item_btn_seach).performClick();
        NearSearchCircleActivity search = next(yuLe, NearSearchCircleActivity.class);
        TestApp.type(search, R.id.include_input_activity_title_item_edit_name, "欢唱");
        click(search, R.id.include_input_activity_title_item_btn_right);
        ListView found = search.findViewById(R.id.activity_nearsearchcircle_inculde_listview);
        waitFor("the venue found", () -> found.getAdapter().getCount() == 1);
        assertTrue(rows(found), rows(found).contains("西溪欢唱KTV"));
    }
}
