/*
 * Follows a coin purchase from the personal tab of the main screen to the buy screen, and taps the
 * first price twice. The first pay answer is a cancel; the second is paid after
 * AliPay.setNextPaid. The test checks the orders and the user's coins on the server, and the
 * balance shown on the screen.
 */
package com.xx.yoju.activity.BuyWealth;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Buying coins with the pay service. */
@RunWith(RobolectricTestRunner.class)
public class BuyWealthActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** 购买金币 of the personal tab. */
    private static BuyWealthActivity buyScreen() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        // The shop row is an included layout, so its clickable layout is found inside the
        // include's view.
        personal.findViewById(R.id.activity_mainpersonal_include_shop).findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl).performClick();
        // next reads the started screen from main, the host that tab() set as the parent of the
        // tab screen.
        return next(main, BuyWealthActivity.class);
    }

    /** Taps 购买 on the first price row (6 yuan, 500 coins). */
    private static void buyTheFirstRow(BuyWealthActivity buy) {
        ListView list = buy.findViewById(R.id.activity_buywealth_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_3).performClick();
    }

    @Test
    public void anUnpaidOrderAddsNothingAndAPaidOneAddsTheCoinsOfItsPrice() throws Exception {
        String id = TestApp.register(sServer, "13500000001", "买家", 1);
        TestApp.logIn("13500000001");
        JSONObject user = sServer.store().table("user").get(id);

        BuyWealthActivity buy = buyScreen();
        buyTheFirstRow(buy);
        waitFor("the pay answer", () -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment still leaves one order, with status -1, and the user's coins stay at
        // 0.
        assertEquals(1, sServer.store().table("priceOrder").where("userId", id).size());
        assertEquals(-1, sServer.store().table("priceOrder").where("userId", id).get(0).getInt("status"));
        assertEquals(0, user.optInt("price"));

        AliPay.setNextPaid();
        buyTheFirstRow(buy);
        waitFor("the top-up", () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first row's 6 yuan bring 500 coins, so price goes from 0 to 500.
        assertEquals(500, user.optInt("price"));
        waitFor("the screen closed", buy::isFinishing);
        assertEquals("500", ((TextView) buy.findViewById(R.id.activity_buywealth_tv_my_wealth)).getText().toString());
        // The cancelled first order keeps its -1 status after the paid one.
        assertFalse(sServer.store().table("priceOrder").where("status", -1).isEmpty());
    }
}
