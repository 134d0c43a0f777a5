/*
 * Covers DaYiDaActivity, the invite screen, opened directly with a friend's id in its extras. Each
 * test logs in an inviter and waits for the city code the venue lists use. The venue is then
 * picked through AppointmentSiteActivity, from its near tab, its search screen or its followed
 * tab. The invite screen shows the pick only after it resumes, which the tests force with
 * controller.pause().resume(). The first test also picks a line in ShaoJuHuaActivity, sends the
 * paper, checks the stored row and follows the paper to the friend's side. The second test shows
 * that a block stops a paper from being sent.
 */
package com.xx.yoju.activity.DaYiDa;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PushMessageSecondPage.PushMessageSecondActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** 搭一搭: invite a friend to a venue picked in the venue tabs, with a line picked in 捎句话. */
@RunWith(RobolectricTestRunner.class)
public class DaYiDaActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** The screen as its intent opens it for a friend; no screen of the app starts it (it reads INTENT_KEY_FRIENDID). */
    private static ActivityController<DaYiDaActivity> daYiDa(String friendId) {
        // setup() takes the screen through create, start and resume. The controller is returned so
        // tests can pause and resume it after a venue is picked.
        return Robolectric.buildActivity(DaYiDaActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DaYiDaActivity.class).putExtra("INTENT_KEY_FRIENDID", friendId)).setup();
    }

    @Test
    public void anInviteToAVenueIsSentAsAPaperThatShowsItsTypeAndIsAgreedTo() throws Exception {
        String friend = TestApp.register(sServer, "13800000021", "被约", 0);
        TestApp.register(sServer, "13800000022", "约人", 1);
        TestApp.logIn("13800000022");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));

        ActivityController<DaYiDaActivity> controller = daYiDa(friend);
        DaYiDaActivity daYiDa = controller.get();
        click(daYiDa, R.id.activity_dayida_btn_ok);
        // No wait is needed here: sending without a venue is stopped in the app itself, before any
        // request.
        assertEquals("请选择一个现场", ShadowToast.getTextOfLatestToast());

        daYiDa.findViewById(R.id.activity_dayida_include_address).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        AppointmentSiteActivity sites = next(daYiDa, AppointmentSiteActivity.class);
        Activity near = tab(sites, "NearSite");
        ListView list = near.findViewById(R.id.activity_nearsite_listview);
        // The near list wraps its adapter for headers, so the wrapped adapter counts only venues.
        waitFor("the venues near", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        // The first venue's row data is a Map. Its name is checked on the invite screen, and its
        // id in the stored paper.
        java.util.Map<?, ?> first = (java.util.Map<?, ?>) list.getAdapter().getItem(list.getHeaderViewsCount());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.listview_item_nearsite_btn_choose).performClick();
        assertTrue(near.isFinishing());
        // The pick reaches the invite screen only when it resumes, so the pause and resume come
        // before its address is read.
        controller.pause().resume();
        String venue = ((android.widget.TextView) daYiDa.findViewById(R.id.activity_dayida_include_address)
                .findViewById(R.id.include_layout_tv_tv_iv_item_white_tv_2)).getText().toString();
        assertEquals(first.get("name"), venue);

        daYiDa.findViewById(R.id.activity_dayida_include_aword).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        // The started-for-result intent is peeked before next, so the word screen's result can be
        // handed back to the invite screen below.
        Intent wordIntent = shadowOf(daYiDa).peekNextStartedActivityForResult().intent;
        ShaoJuHuaActivity word = next(daYiDa, ShaoJuHuaActivity.class);
        // The second option's line is the content the paper is later checked for.
        word.findViewById(R.id.activity_shaojuhua_include_2).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        click(word, R.id.include_activity_title_item_btn_right);
        // Robolectric does not deliver results between screens by itself, so the word screen's
        // result code and intent are passed back here.
        shadowOf(daYiDa).receiveResult(wordIntent, shadowOf(word).getResultCode(), shadowOf(word).getResultIntent());

        // This button sets the paper's type, stored as 4.
        click(daYiDa, R.id.activity_dayida_btn_4);
        click(daYiDa, R.id.activity_dayida_btn_ok);
        waitFor("the paper", () -> sServer.store().table("paper").all().size() == 1);
        JSONObject paper = sServer.store().table("paper").all().get(0);
        assertEquals(friend, paper.getString("toUserId"));
        assertEquals(String.valueOf(first.get("id")), paper.getString("shopId"));
        assertEquals(4, paper.getInt("type"));
        assertEquals("交个朋友，一起玩", paper.getString("content"));
        waitFor("sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));

        // the friend's messages tab shows the paper with its type
        TestApp.logIn("13800000021");
        // Once logged in as the friend, the app counts the paper's push as his one unread message.
        waitFor("the paper's push", () -> MyGetUnReadMsgCount.getAllMsgCount(RuntimeEnvironment.getApplication(), friend) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView rows = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("现场纸条", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_title)).getText().toString());
        // The hint holds the sender's name followed by the text the app shows for a paper of type
        // 4.
        assertEquals("约人，脱光", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_hint)).getText().toString());

        // the friend agrees from the paper's page; the server keeps his answer and the row offers a chat
        row.findViewById(R.id.listview_item_mainmsg_rl_all).performClick();
        PushMessageSecondActivity papers = next(main, PushMessageSecondActivity.class);
        ListView paperList = papers.findViewById(R.id.activity_applyforfriend_listview);
        // The row after the headers is the friend's single paper.
        View item = paperList.getAdapter().getView(paperList.getHeaderViewsCount(), null, paperList);
        item.findViewById(R.id.listview_item_paper_btn_agree).performClick();
        // Agreeing is stored on the paper as handle "1", and only then does the row show the chat
        // button.
        waitFor("the answer", () -> "1".equals(sServer.store().table("paper").all().get(0).optString("handle")));
        assertEquals(View.VISIBLE, item.findViewById(R.id.listview_item_paper_btn_chat).getVisibility());
        item.findViewById(R.id.listview_item_paper_btn_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(papers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVenueFoundBySearchBecomesTheInvitesPlaceAndAFriendWhoBlockedMeGetsNoInvite() throws Exception {
        String friend = TestApp.register(sServer, "13800000023", "搜约", 0);
        String me = TestApp.register(sServer, "13800000024", "搜人", 1);
        TestApp.logIn("13800000024");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));

        ActivityController<DaYiDaActivity> controller = daYiDa(friend);
        DaYiDaActivity daYiDa = controller.get();
        daYiDa.findViewById(R.id.activity_dayida_include_address).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        AppointmentSiteActivity sites = next(daYiDa, AppointmentSiteActivity.class);
        click(sites, R.id.include_layout_charm_title_item_btn_right);
        DaNearSearchSiteActivity search = next(sites, DaNearSearchSiteActivity.class);
        TestApp.type(search, R.id.include_input_activity_title_item_edit_name, "咖啡");
        click(search, R.id.include_input_activity_title_item_btn_right);
        ListView list = search.findViewById(R.id.activity_nearsearchcircle_inculde_listview);
        waitFor("the venue found", () -> list.getAdapter().getCount() == 1);
        // The search found exactly one venue, so row 0 is it. The search list has no headers to
        // skip.
        list.getAdapter().getView(0, null, list).findViewById(R.id.listview_item_nearsite_btn_choose).performClick();
        assertTrue(search.isFinishing());

        // The invite screen shows the searched venue only after it resumes.
        controller.pause().resume();
        assertEquals("湖畔咖啡", ((android.widget.TextView) daYiDa.findViewById(R.id.activity_dayida_include_address)
                .findViewById(R.id.include_layout_tv_tv_iv_item_white_tv_2)).getText().toString());

        // The friend blocks the inviter over HTTP before the send, so the server refuses the paper
        // and the app shows the refusal toast.
        assertEquals(0, TestApp.send(sServer, "POST", "/user/" + friend + "/black/" + me, "userId=" + friend).getInt("code"));
        click(daYiDa, R.id.activity_dayida_btn_ok);
        waitFor("the refusal", () -> "由于对方设置，您无法发送消息给对方".equals(ShadowToast.getTextOfLatestToast()));
        // No paper from this inviter exists at all, not merely none to this friend.
        assertTrue(sServer.store().table("paper").where("userId", me).isEmpty());
    }

    @Test
    public void theFollowedVenuesTabListsOnlyTheVenueFollowed() throws Exception {
        String friend = TestApp.register(sServer, "13800000025", "关约", 0);
        String me = TestApp.register(sServer, "13800000026", "关人", 1);
        TestApp.logIn("13800000026");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        // The inviter follows venue "4" over HTTP. The followed tab should then list it and
        // nothing else.
        assertEquals(0, TestApp.send(sServer, "POST", "/shop/" + me + "/join/4", "userId=" + me).getInt("code"));

        DaYiDaActivity daYiDa = daYiDa(friend).get();
        daYiDa.findViewById(R.id.activity_dayida_include_address).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        // The "FocusSite" tab reuses the near list's layout id.
        Activity followed = tab(next(daYiDa, AppointmentSiteActivity.class), "FocusSite");
        ListView list = followed.findViewById(R.id.activity_nearsite_listview);
        waitFor("the venue followed", () -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals("湖畔咖啡", ((java.util.Map<?, ?>) list.getAdapter().getItem(list.getHeaderViewsCount())).get("name"));
    }
}
