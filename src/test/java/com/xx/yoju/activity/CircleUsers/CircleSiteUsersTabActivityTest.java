/*
 * Checks the tabs of the people screen at a venue: everyone, the men and the women. Three users
 * are registered and checked in directly over HTTP, two at venue "1" and one at venue "2". Then
 * one of them logs in and the main tabs are set up so the app's settings load. Next,
 * CircleDataActivity for venue "1" opens CircleSiteUsersTabActivity through its users button.
 * shown turns each tab's grid into one text line per person, so the test can check who appears and
 * who does not.
 */
package com.xx.yoju.activity.CircleUsers;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleData.CircleDataActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.YuLeSite.SiteNewActivityTest;
import com.xx.yoju.utils.DataAll.MyDataAll;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Who is at a venue: everybody checked in there, and the men or the women among them. */
@RunWith(RobolectricTestRunner.class)
public class CircleSiteUsersTabActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static String shown(android.app.Activity tab) {
        StringBuilder text = new StringBuilder();
        // The loop runs over a one-entry id array. The grid's adapter is null until the people
        // arrive, and until then shown returns "", which keeps waitFor polling.
        for (int id : new int[]{R.id.activity_circleusers_girdview}) {
            GridView grid = tab.findViewById(id);
            ListAdapter adapter = grid.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                text.append(SiteNewActivityTest.texts(adapter.getView(i, null, grid))).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void thePeopleCheckedInAtTheVenueAllAndBySex() throws Exception {
        // Each entry holds a phone, a name and the sex flag given to register. 阿强 has flag 1 and
        // is expected on the men tab. 小美 has flag 0 and is expected on the women tab.
        for (String[] user : new String[][]{{"13900000601", "阿强", "1"}, {"13900000602", "小美", "0"}, {"13900000603", "别处", "1"}}) {
            String id = TestApp.register(sServer, user[0], user[1], Integer.parseInt(user[2]));
            // 别处 checks in at venue "2", so he must appear on none of venue "1"'s tabs.
            String venue = user[1].equals("别处") ? "2" : "1";
            // A response code of 0 is taken as a successful check-in.
            assertEquals(0, TestApp.send(sServer, "POST", "/scene/sign/shop/" + venue, "userId=" + id).getInt("code"));
        }
        TestApp.logIn("13900000601");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The settings must have arrived before the venue's data screen opens.
        waitFor("DataAll", () -> "5000".equals(new MyDataAll(RuntimeEnvironment.getApplication()).getInfo(14)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDataActivity.class).putExtra("id", "1");
        CircleDataActivity data = Robolectric.buildActivity(CircleDataActivity.class, intent).setup().get();
        data.findViewById(R.id.include_circledata_users_item_btn_users).performClick();
        CircleSiteUsersTabActivity people = next(data, CircleSiteUsersTabActivity.class);

        android.app.Activity all = tab(people, "CircleSiteUsersTab_all");
        // Both expected names are awaited before the negative check. Otherwise assertFalse could
        // pass only because the grid had not loaded yet.
        waitFor("everybody there", () -> shown(all).contains("阿强") && shown(all).contains("小美"));
        assertFalse(shown(all).contains("别处"));
        android.app.Activity men = tab(people, "CircleSiteUsersTab_nan");
        waitFor("the men there", () -> shown(men).contains("阿强"));
        assertFalse(shown(men).contains("小美"));
        android.app.Activity women = tab(people, "CircleSiteUsersTab_nv");
        waitFor("the women there", () -> shown(women).contains("小美"));
        assertFalse(shown(women).contains("阿强"));
    }
}
