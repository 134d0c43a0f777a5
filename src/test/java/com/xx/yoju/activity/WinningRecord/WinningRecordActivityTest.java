/*
 * Checks the winning record list against a local test server. Prizes are drawn straight through
 * the server's draw endpoint, and one of them is then backdated in the store. The list, opened
 * from the personal tab, must show both with their status. A long press on a row asks for deletion
 * only when the coupon has expired, and confirming deletes it on the server and shrinks the list.
 * Rows are read as text through SiteNewActivityTest.rows.
 */
package com.xx.yoju.activity.WinningRecord;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.YuLeSite.SiteNewActivityTest;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** Prizes won show among the coupons; an expired one can be deleted, one still valid can't. */
@RunWith(RobolectricTestRunner.class)
public class WinningRecordActivityTest {

    /**
     * Shared by all tests of the class and stopped after them, so its tables keep rows from
     * earlier tests.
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

    /** A prize drawn at venue 1 by the user, as the shake screen draws it; its stored row. */
    private static JSONObject draw(String userId) throws Exception {
        // Venue 1's prize row gets a count of 1 before each draw, so every call finds a prize to
        // give out, and two draws in a row both win.
        sServer.store().table("prize").get("1").put("cnt", 1);
        // Code 0 is the server's answer for a draw that went through.
        assertEquals(0, TestApp.send(sServer, "POST", "/winning/shop/1", "userId=" + userId).getInt("code"));
        // The row just added by this draw is the last one in the winning table.
        return sServer.store().table("winning").all().get(sServer.store().table("winning").all().size() - 1);
    }

    @Test
    public void aWonPrizeShowsAmongTheCouponsAndAnExpiredOneCanBeDeleted() throws Exception {
        String me = TestApp.register(sServer, "13900000501", "得奖", 1);
        TestApp.logIn("13900000501");
        JSONObject old = draw(me);
        JSONObject valid = draw(me);
        // The first prize gets a use window long past, which makes it the expired one; the second
        // keeps the window the server gave it.
        old.put("useBeginTime", "2020-01-01 00:00:00").put("useEndTime", "2020-01-08 00:00:00");

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        personal.findViewById(R.id.activity_mainpersonal_include_winningRecord).findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl).performClick();
        WinningRecordActivity coupons = next(main, WinningRecordActivity.class);
        ListView list = coupons.findViewById(R.id.activity_winningrecord_listview);
        // Waits until both coupons are listed; the valid one is expected first, and each row's
        // text holds its code and status.
        waitFor("the two coupons", () -> SiteNewActivityTest.rows(list).split("\n").length == 2);
        String[] rows = SiteNewActivityTest.rows(list).split("\n");
        assertTrue(rows[0], rows[0].contains(valid.getString("code")) && rows[0].contains("可用") && rows[0].contains("啤酒一扎"));
        assertTrue(rows[1], rows[1].contains(old.getString("code")) && rows[1].contains("已过期"));

        // Adapter positions count header views, so the first coupon sits at the header count and
        // the second one after it.
        int first = list.getHeaderViewsCount();
        // The latest dialog before the long press; if the same object is still the latest
        // afterwards, no delete question was shown.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        list.getAdapter().getView(first, null, list).findViewById(R.id.listview_item_winningrecord_tv_title).performLongClick();
        assertTrue("no question to delete a valid coupon", ShadowDialog.getLatestDialog() == before);
        list.getAdapter().getView(first + 1, null, list).findViewById(R.id.listview_item_winningrecord_tv_title).performLongClick();
        // Confirms the question shown for the expired coupon; then the server keeps only the valid
        // one, and the list drops to one row.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        waitFor("the expired coupon deleted", () -> sServer.store().table("winning").all().size() == 1);
        assertEquals(valid.getString("code"), sServer.store().table("winning").all().get(0).getString("code"));
        waitFor("one coupon left", () -> SiteNewActivityTest.rows(list).split("\n").length == 1);
    }
}
