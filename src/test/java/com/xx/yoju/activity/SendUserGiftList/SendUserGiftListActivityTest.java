/*
 * Drives the gift flow. Each test makes fresh accounts whose coin balance is written straight into
 * the user table, logs one in, opens a user's gift list and taps the first gift of the send screen
 * to get its confirmation dialog. After confirming, the tests check the server's user and giftSent
 * tables, the local MyUserDbInfo copy and the receiver's message tab. The last test sends gifts
 * through the HTTP API instead and reads the wealth ranking reached from the Explore tab.
 */
package com.xx.yoju.activity.SendUserGiftList;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.BuyWealth.BuyWealthActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.WealthTab.WealthTabActivity;
import com.xx.yoju.activity.UserAllGetGiftList.UserAllGetGiftListActivity;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

import java.net.URLEncoder;
import java.util.List;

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

/** Sending a gift and the gifts a user got; the wealth ranking of the coins spent on gifts. */
@RunWith(RobolectricTestRunner.class)
public class SendUserGiftListActivityTest {

    private static AppServer sServer;
    /**
     * Counts the accounts user has made, so each call gets a new phone number and name across all
     * tests of the class.
     */
    private static int sPhone = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** A new phone account (136000000 + its number) with these coins; its user id. */
    private static String user(int coins) throws Exception {
        // The counter is appended to the prefix, so the first call gives a phone ending in 01 with
        // sex 1 and the second one ending in 02 with sex 0; from the tenth call on, the number
        // gets one more digit.
        String phone = "1360000000" + (++sPhone);
        String id = TestApp.register(sServer, phone, "用户" + sPhone, sPhone % 2);
        // price holds the coin balance and is set after registration, so it is in place before any
        // gift is sent.
        sServer.store().table("user").get(id).put("price", coins);
        return id;
    }

    /** The gift list of a user as his profile opens it. */
    private static UserAllGetGiftListActivity giftsOf(String id) {
        return Robolectric.buildActivity(UserAllGetGiftListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UserAllGetGiftListActivity.class).putExtra("userId", id).putExtra("name", "礼物列表")).setup().get();
    }

    /** Taps the first gift (玫瑰, 10 coins) of 送TA礼物 on the other user's gift list; the dialog that opens. */
    private static Dialog tapTheRoseFor(String otherId) throws Exception {
        UserAllGetGiftListActivity gifts = giftsOf(otherId);
        // The title's right button on another user's gift list starts SendUserGiftListActivity.
        gifts.findViewById(R.id.activity_userallgetgiftlist_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        SendUserGiftListActivity send = next(gifts, SendUserGiftListActivity.class);
        GridView grid = send.findViewById(R.id.activity_sendusergiftlist_girdview);
        // The server's catalogue is expected to hold three gifts; waiting for that count keeps the
        // tap from landing before the catalogue has loaded.
        waitFor("the catalogue", () -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.listview_item_gift_rl_all_view).performClick();
        // Idles the main looper so the dialog the click posts is showing before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aSentGiftTakesItsPriceFromMyCoinsRaisesTheReceiversCharmAndTellsHim() throws Exception {
        // 100 coins against a 10-coin rose leaves 100 - 10 = 90, and the receiver's charm goes
        // from 0 to 10.
        String me = user(100), other = user(0);
        TestApp.logIn(phoneOf(me));
        tapTheRoseFor(other).findViewById(R.id.dialog_item_buy_gift_btn_ok).performClick();

        JSONObject mine = sServer.store().table("user").get(me), his = sServer.store().table("user").get(other);
        waitFor("the gift sent", () -> mine.optInt("price") == 90);
        assertEquals(10, his.optInt("charm"));
        // The local user record is updated apart from the server's table, so it is polled on its
        // own.
        waitFor("my coins kept", () -> "90".equals(myCoins()));

        GridView got = giftsOf(other).findViewById(R.id.activity_userallgetgiftlist_girdview);
        waitFor("his gifts", () -> got.getAdapter() != null && got.getAdapter().getCount() == 1);
        View cell = got.getAdapter().getView(0, null, got);
        assertEquals("玫瑰", ((TextView) cell.findViewById(R.id.listview_item_gift_tv_name)).getText().toString());
        assertEquals("1", ((TextView) cell.findViewById(R.id.listview_item_gift_tv_count)).getText().toString());

        // he is told in his messages tab
        TestApp.logIn(phoneOf(other));
        // After logging in as the receiver, his unread count is polled; the gift's push should be
        // the only message.
        waitFor("the gift's push", () -> MyGetUnReadMsgCount.getAllMsgCount(RuntimeEnvironment.getApplication(), other) == 1);
        ListView rows = tab(Robolectric.buildActivity(MainTabActivity.class).setup().get(), "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("新礼物", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_title)).getText().toString());
        // The hint is built from the sender's name, the gift's name and its charm gain of 10.
        assertEquals(mine.getString("name") + "送了你玫瑰。魅力+10", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_hint)).getText().toString());
    }

    private static String phoneOf(String id) throws Exception {
        return sServer.store().table("user").get(id).getString("phone");
    }

    private static String myCoins() {
        // Reads the last user row kept in the local database, whose mStrPrice holds the coin count
        // as text.
        MyUserDbInfo info = new MyUserDbInfo(RuntimeEnvironment.getApplication());
        info.myGetUserInfoLast();
        return info.mStrPrice;
    }

    @Test
    public void aGiftDearerThanMyCoinsOffersToBuyCoinsAndOneWhoBlockedMeGetsNone() throws Exception {
        String me = user(5), other = user(0), blocker = user(0);
        TestApp.logIn(phoneOf(me));
        Dialog buy = tapTheRoseFor(other);
        // With 5 coins the 10-coin rose cannot be paid for, so the dialog's OK starts
        // BuyWealthActivity instead of sending.
        buy.findViewById(R.id.dialog_item_buy_gift_btn_ok).performClick();
        assertEquals(BuyWealthActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Raising the balance to 100 rules out a lack of coins as the reason for the next refusal.
        sServer.store().table("user").get(me).put("price", 100);
        // The blocker puts this user on his black list through the API.
        TestApp.send(sServer, "POST", "/user/" + blocker + "/black/" + me, "userId=" + blocker);
        TestApp.logIn(phoneOf(me));
        tapTheRoseFor(blocker).findViewById(R.id.dialog_item_buy_gift_btn_ok).performClick();
        waitFor("the refusal", () -> "由于对方设置，您无法赠送礼物给对方".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // No giftSent row and an unchanged balance of 100 show the gift was stopped before any
        // charge.
        assertTrue(sServer.store().table("giftSent").where("userId", me).isEmpty());
        assertEquals(100, sServer.store().table("user").get(me).optInt("price"));
    }

    @Test
    public void theWealthRankingOrdersUsersByTheCoinsSpentOnGifts() throws Exception {
        // Both givers start with 2000 coins and give gifts 2 and 3 to the same receiver; the
        // ranking expects car, the giver of gift 3, first.
        String champagne = user(2000), car = user(2000), other = user(0);
        for (String[] gift : new String[][]{{champagne, "2"}, {car, "3"}}) {
            assertEquals(0, TestApp.send(sServer, "POST", "/user/" + gift[0] + "/gift/" + other, "userId=" + gift[0] + "&data="
                    + URLEncoder.encode("{\"giftId\":" + gift[1] + "}", "UTF-8")).getInt("code"));
        }
        TestApp.logIn(phoneOf(other));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView items = tab(main, "MainTab_Explore").findViewById(R.id.activity_mainexplore_listview);
        // The third Explore row is the one that opens WealthTabActivity, so this lookup depends on
        // the row order.
        items.getAdapter().getView(2, null, items).findViewById(R.id.listview_item_explore_item_btn_onclick).performClick();
        ListView ranking = tab(next(main, WealthTabActivity.class), "WealthTab_All").findViewById(R.id.activity_wealthchild_listview);
        // the first three ranked go into the header's slots, the others into the rows
        View heads = ranking.getAdapter().getView(ranking.getHeaderViewsCount() - 1, null, ranking);
        List<String> names = List.of(sServer.store().table("user").get(car).getString("name"), sServer.store().table("user").get(champagne).getString("name"));
        // Slot 1 must show the larger spender and slot 2 the next; the names are read from the
        // store because user assigns them.
        waitFor("the ranking", () -> names.get(0).equals(((TextView) heads.findViewById(R.id.include_list_headview_item_include_1)
                .findViewById(R.id.include_layout_headview_list_item_tv_name)).getText().toString()));
        assertEquals(names.get(1), ((TextView) heads.findViewById(R.id.include_list_headview_item_include_2)
                .findViewById(R.id.include_layout_headview_list_item_tv_name)).getText().toString());
    }
}
