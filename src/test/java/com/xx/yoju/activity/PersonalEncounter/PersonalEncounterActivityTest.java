/*
 * Drives the encounter card screen end to end under Robolectric against an in-process AppServer
 * that is started once for the class and stopped after it. The test registers and logs in users
 * through TestApp, opens MainTabActivity and clicks the Explore row of a given type. It then
 * follows each started screen with next. Because the screens load from the server asynchronously,
 * waitFor polls until a condition holds, and the server's store is read directly to check what the
 * app wrote.
 */
package com.xx.yoju.activity.PersonalEncounter;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.MainTabExplore.MyListData;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.activity.PersonalDataOhters.PersonalDataOthersActivityTest;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The encounter cards, opened from the Explore tab's 巧遇 row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalEncounterActivityTest {

    /**
     * Shared by every test of the class, so users registered here stay in the store for any later
     * test.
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

    /**
     * Each call registers, logs in and builds a fresh main tab screen, then waits for
     * MyBDLocationInfo.mStrCityId to hold the expected code; callers that only need the accounts
     * ignore the result, and the last call's user stays logged in.
     */
    private static MainTabActivity loggedIn(String phone, String name, int sex) throws Exception {
        TestApp.register(sServer, phone, name, sex);
        TestApp.logIn(phone);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        return main;
    }

    /** The Explore row of that type, clicked. */
    static void exploreRow(MainTabActivity main, int type) throws Exception {
        // Scans the adapter by row type rather than by position, so reordering the Explore rows
        // does not break the lookup; the row is inflated fresh with getView and its button
        // clicked, which relies on the listener being set in getView.
        Activity explore = tab(main, "MainTab_Explore");
        ListView list = explore.findViewById(R.id.activity_mainexplore_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MyListData) list.getAdapter().getItem(i)).mType == type) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.listview_item_explore_item_btn_onclick).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + type);
    }

    @Test
    public void aSkippedCardIsNotLikedAndALikedOneShowsInILike() throws Exception {
        // Two card owners of sex 0 are registered before the viewer of sex 1, and the test expects
        // exactly these two cards.
        loggedIn("13800000010", "卡片甲", 0);
        loggedIn("13800000011", "卡片乙", 0);
        MainTabActivity main = loggedIn("13800000012", "翻牌", 1);
        exploreRow(main, 2000114);
        PersonalEncounterActivity encounter = next(main, PersonalEncounterActivity.class);
        RelativeLayout cards = encounter.findViewById(R.id.activity_personalencounter_rl_pic);
        waitFor("the cards", () -> cards.getChildCount() > 0);
        // The last child of the RelativeLayout is drawn on top, so it is the card the first tap
        // acts on.
        String top = ((TextView) cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.list_item_translate_tv_name)).getText().toString();

        click(encounter, R.id.activity_personalencounter_iv_not_yo);
        // Advances the main looper two seconds so the skip finishes before the next card is liked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(encounter, R.id.activity_personalencounter_iv_yo);
        // Exactly one attention row shows the skip stored nothing and the like stored one.
        waitFor("the like", () -> sServer.store().table("attention").all().size() == 1);
        // With only two cards, the liked one is whichever was not on top: a top of 卡片甲 means 卡片乙
        // was liked, and the reverse.
        String liked = "卡片甲".equals(top) ? "卡片乙" : "卡片甲";

        click(encounter, R.id.include_activity_title_item_btn_right);
        PersonalContactActivity contacts = next(encounter, PersonalContactActivity.class);
        ListView iLike = tab(contacts, "PersonalILike").findViewById(R.id.activity_charmchild_listview);
        // Compares with a one-element list, so the skipped card showing up as well would fail.
        waitFor(liked + " in I like", () -> PersonalDataOthersActivityTest.names(iLike).equals(java.util.Collections.singletonList(liked)));
    }
}
