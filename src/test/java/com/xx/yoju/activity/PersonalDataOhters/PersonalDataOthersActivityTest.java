/*
 * Checks what viewing another user's profile does on the test server and on the other user's
 * screens. The cases are a like, a visit, a friend request and its agreement, an unknown number,
 * the album row, the match page with its one-time invite, and a paid gift sent with a request.
 * Each test registers fresh accounts with registered, reads ids back from the store by phone, and
 * switches users with TestApp.logIn to act as one side and then the other. profile() opens a
 * profile as user cells do, contacts() reaches a contacts tab, and names() reads a list's row
 * names.
 */
package com.xx.yoju.activity.PersonalDataOhters;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.FriendApply.FriendApplyActivity;
import com.xx.yoju.activity.LastVisitorsList.LastVisitorsListActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.activity.PersonalFirendAdd.PersonalFirendAddActivity;
import com.xx.yoju.activity.PersonalPhotoAlbumOther.PersonalPhotoAlbumOtherActivity;
import com.xx.yoju.activity.PushMessageSecondPage.PushMessageSecondActivity;
import com.xx.yoju.activity.SendUserGiftList.SendUserGiftListActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Another user's profile and what it leaves with him: likes, visits, friends. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataOthersActivityTest {

    private static AppServer sServer;
    /**
     * Shared by every test of the class, so each call gets a new number; the first gives
     * 13600000001.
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

    /** A new phone account; its phone number. */
    private static String registered(String name, int sex) throws Exception {
        String phone = "1360000000" + (++sPhone);
        TestApp.register(sServer, phone, name, sex);
        return phone;
    }

    private static String id(String phone) {
        // Looks the user up in the store by phone; optString gives an empty string rather than
        // failing when the record has no id.
        return sServer.store().table("user").find("phone", phone).optString("id");
    }

    /** The profile of that user as the app opens it from a user cell (ToPersonalOtherOrMain), with his data shown. */
    private static PersonalDataOthersActivity profile(String phone) throws Exception {
        // Only the user id extra is passed, as from a user cell.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalDataOthersActivity.class).putExtra("id", id(phone));
        PersonalDataOthersActivity profile = Robolectric.buildActivity(PersonalDataOthersActivity.class, intent).setup().get();
        // A visit row whose seeUserId is the viewed user shows that opening the profile has
        // reached the server.
        waitFor("the profile's data", () -> !sServer.store().table("visit").where("seeUserId", id(phone)).isEmpty());
        return profile;
    }

    /** A tab of the contacts of the logged-in user, reached from the personal tab's 联系人 row. */
    private static Activity contacts(String tag) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        personal.findViewById(R.id.activity_mainpersonal_include_contact).findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl).performClick();
        // The tag picks the child tab of the contacts screen, such as PersonalLikeMe or
        // PersonalFirend.
        return tab(next(main, PersonalContactActivity.class), tag);
    }

    /**
     * Public so that other test classes can read names too. A header-wrapped adapter is unwrapped
     * to the MyBaseAdapter whose mList holds the rows, and a row with no name gives "null".
     */
    public static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> row : ((MyBaseAdapter) adapter).mList) {
            names.add(String.valueOf(row.get("name")));
        }
        return names;
    }

    @Test
    public void aLikeShowsInTheOthersLikesMe() throws Exception {
        String liked = registered("小美", 0), liker = registered("小帅", 1);
        TestApp.logIn(liker);
        click(profile(liked), R.id.activity_personaldata_others_photos_item_tv_like);
        // One attention row for the liker shows the like reached the server before the toast is
        // checked.
        waitFor("the like", () -> sServer.store().table("attention").where("userId", id(liker)).size() == 1);
        waitFor("the toast", () -> "喜欢TA".equals(ShadowToast.getTextOfLatestToast()));

        TestApp.logIn(liked);
        // The like arrives as one unread push for the liked user once he is logged in.
        waitFor("the like's push", () -> MyGetUnReadMsgCount.getAllMsgCount(RuntimeEnvironment.getApplication(), id(liked)) == 1);
        ListView likesMe = contacts("PersonalLikeMe").findViewById(R.id.activity_charmchild_listview);
        waitFor("小帅 in likes me", () -> names(likesMe).contains("小帅"));
    }

    @Test
    public void aLookAtAProfileShowsInTheVisitors() throws Exception {
        String seen = registered("被看", 0), visitor = registered("来客", 1);
        TestApp.logIn(visitor);
        profile(seen);

        TestApp.logIn(seen);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        // The personal tab fills the static visitors result; waiting for the visitor's name there
        // makes sure it has loaded before the list opens.
        waitFor("the visitors", () -> com.xx.yoju.activity.LastVisitorsList.MyLastVisitorsListInfo.mStrVisitorsResult.contains("来客"));
        personal.findViewById(R.id.activity_mainpersonal_include_visitorsList).findViewById(R.id.include_layout_iv_tv_ivs_explore_item_rl).performClick();
        ListView visitors = next(main, LastVisitorsListActivity.class).findViewById(R.id.activity_last_visitorslist_listview);
        waitFor("来客 in the visitors", () -> names(visitors).contains("来客"));
    }

    @Test
    public void aFriendRequestOpensTheAskersProfileAndAgreedMakesBothFriends() throws Exception {
        String asker = registered("阿甲", 1), asked = registered("阿乙", 0);
        TestApp.logIn(asker);
        PersonalFirendAddActivity add = Robolectric.buildActivity(PersonalFirendAddActivity.class).setup().get();
        // The asked user's id is typed into the account number field.
        type(add, R.id.activity_personalfirendadd_edit_number, id(asked));
        click(add, R.id.activity_personalfirendadd_btn_ok);
        // A found account opens its profile at once.
        PersonalDataOthersActivity profile = next(add, PersonalDataOthersActivity.class);
        waitFor("the profile's data", () -> !sServer.store().table("visit").where("seeUserId", id(asked)).isEmpty());
        click(profile, R.id.include_personal_data_user_info_item_iv_user_addfriend);
        FriendApplyActivity apply = next(profile, FriendApplyActivity.class);
        type(apply, R.id.activity_friend_apply_edit, "交个朋友");
        click(apply, R.id.include_activity_title_item_btn_right);
        waitFor("the request", () -> sServer.store().table("friendApply").find("userId", id(asker)) != null);
        // The request's typed message is stored as its content.
        assertEquals("交个朋友", sServer.store().table("friendApply").find("userId", id(asker)).getString("content"));

        // the server pushes the request through the chat service; it reaches 阿乙 when he logs in
        TestApp.logIn(asked);
        waitFor("the request's push", () -> MyGetUnReadMsgCount.getAllMsgCount(RuntimeEnvironment.getApplication(), id(asked)) == 1);
        // the messages tab's 好友申请 row
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView rows = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        // The first message row has type 1001, and it is the row that opens the request list
        // below.
        assertEquals(1001, ((MyChatMsgItem) rows.getAdapter().getItem(0)).myIntMsgType);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.listview_item_mainmsg_rl_all).performClick();
        PushMessageSecondActivity requests = next(main, PushMessageSecondActivity.class);
        ListView list = requests.findViewById(R.id.activity_applyforfriend_listview);
        // Exactly one request sits behind the header views.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // The first request row comes after the header views, so its position is the header count.
        View request = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("阿甲", ((TextView) request.findViewById(R.id.listview_item_applyforfriend_tv_name)).getText().toString());
        assertEquals("交个朋友", ((TextView) request.findViewById(R.id.listview_item_applyforfriend_tv_content)).getText().toString());
        // the row opens the asker's profile
        request.findViewById(R.id.listview_item_applyforfriend_rl_all).performClick();
        // Tapping the row opens the asker's profile, with his id as the extra.
        assertEquals(id(asker), next(requests, PersonalDataOthersActivity.class).getIntent().getStringExtra("id"));
        // Agree is clicked on a freshly built view of the same row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.listview_item_applyforfriend_tv_agree).performClick();
        // The friend table must hold exactly two rows, so the friendship is stored for both sides.
        waitFor("the friendship", () -> sServer.store().table("friend").all().size() == 2);

        ListView friendsOfAsked = contacts("PersonalFirend").findViewById(R.id.activity_charmchild_listview);
        waitFor("阿甲 a friend of 阿乙", () -> names(friendsOfAsked).contains("阿甲"));
        // Logging back in as the asker checks the friendship from his side too.
        TestApp.logIn(asker);
        ListView friendsOfAsker = contacts("PersonalFirend").findViewById(R.id.activity_charmchild_listview);
        waitFor("阿乙 a friend of 阿甲", () -> names(friendsOfAsker).contains("阿乙"));
    }

    @Test
    public void anUnknownNumberGivesTheCodesMessage() throws Exception {
        TestApp.logIn(registered("找人", 1));
        PersonalFirendAddActivity add = Robolectric.buildActivity(PersonalFirendAddActivity.class).setup().get();
        // An account number for which the server has no user.
        type(add, R.id.activity_personalfirendadd_edit_number, "987654");
        click(add, R.id.activity_personalfirendadd_btn_ok);
        // The server's error text is shown as the toast.
        waitFor("the message", () -> "账号不存在，请检查输入是否错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePhotosRowOpensTheOthersAlbum() throws Exception {
        String owner = registered("相册主", 0);
        TestApp.logIn(registered("看相册", 1));
        PersonalDataOthersActivity profile = profile(owner);
        // The profile title shows the owner's name once loaded, and only then is the album row
        // clicked.
        waitFor("the name", () -> "相册主".equals(((android.widget.TextView) profile.findViewById(
                R.id.include_activity_title_item_tv_name)).getText().toString()));
        click(profile, R.id.include_personaldata_photos_item_tv_photos);
        PersonalPhotoAlbumOtherActivity album = next(profile, PersonalPhotoAlbumOtherActivity.class);
        // The album title is the owner's name followed by 的相册.
        assertEquals("相册主的相册", ((android.widget.TextView) album.findViewById(R.id.include_activity_title_item_tv_name)).getText().toString());
    }

    @Test
    public void theMatchRowOpensTheMatchPageThenInvitesOnce() throws Exception {
        String other = registered("配对", 0), me = registered("想配", 1);
        TestApp.logIn(me);
        // the main tabs load the addresses (DataAll)
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The main tabs must have loaded entry 12 of the DataAll cache, whose page number the
        // match URL below uses.
        waitFor("the match page's address", () -> !new MyDataAll(RuntimeEnvironment.getApplication()).getInfo(12).isEmpty());
        PersonalDataOthersActivity profile = profile(other);
        click(profile, R.id.include_personaldata_info_item_rl_pipei);
        MyWebViewActivity page = next(profile, MyWebViewActivity.class);
        JSONObject user = sServer.store().table("user").get(id(me));
        // The URL carries the viewer's uuid and id, type=2 and the other user's id; if me is 6 and
        // other is 5, it ends with userId=6&type=2&oUserId=5.
        assertEquals(sServer.url() + "/page/12?uuid=" + user.getString("uuid") + "&userId=" + id(me) + "&type=2&oUserId=" + id(other),
                shadowOf((WebView) page.findViewById(R.id.activity_mywebview_webview)).getLastLoadedUrl());

        // the page has stored his answers: now he invites the other, who has none, once
        TestApp.send(sServer, "POST", "/user/" + id(me), "userId=" + id(me) + "&data=" + java.net.URLEncoder.encode("{\"problemMatchType\":1}", "UTF-8"));
        // Logs in again after the server change, so the app works from the updated record.
        TestApp.logIn(me);
        PersonalDataOthersActivity again = profile(other);
        click(again, R.id.include_personaldata_info_item_rl_pipei);
        // With his answers stored, the same row now sends an invite instead of opening the page.
        waitFor("the invite", () -> sServer.store().table("invite").where("userId", id(me)).size() == 1);
        click(again, R.id.include_personaldata_info_item_rl_pipei);
        // A second click is refused with a toast and adds no invite.
        waitFor("the second invite refused", () -> "已经邀请过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGiftChosenForAFriendRequestIsPaidAndGiven() throws Exception {
        String asker = registered("阿丙", 1), asked = registered("阿丁", 0);
        // The asker starts with 100 coins, set straight in the store.
        sServer.store().table("user").get(id(asker)).put("price", 100);
        TestApp.logIn(asker);
        PersonalDataOthersActivity profile = profile(asked);
        click(profile, R.id.include_personal_data_user_info_item_iv_user_addfriend);
        FriendApplyActivity apply = next(profile, FriendApplyActivity.class);
        click(apply, R.id.activity_friend_apply_iv_gift);
        // The request intent is only peeked, so it is kept for handing back the gift list's result
        // under its request code.
        Intent pick = shadowOf(apply).peekNextStartedActivityForResult().intent;
        SendUserGiftListActivity gifts = next(apply, SendUserGiftListActivity.class);
        GridView grid = gifts.findViewById(R.id.activity_sendusergiftlist_girdview);
        waitFor("the catalogue", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.listview_item_gift_rl_all_view).performClick();
        // Runs the click's queued work so that the buy dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_buy_gift_btn_ok).performClick();
        // The gift list's result code and data go back to the request screen under the original
        // pick intent.
        shadowOf(apply).receiveResult(pick, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        type(apply, R.id.activity_friend_apply_edit, "送你玫瑰");
        click(apply, R.id.include_activity_title_item_btn_right);

        waitFor("the request sent", apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // The chosen gift took 10 coins: the asker has 90 of his 100 left, and the asked user has
        // gained 10 charm.
        assertEquals(90, sServer.store().table("user").get(id(asker)).optInt("price"));
        assertEquals(10, sServer.store().table("user").get(id(asked)).optInt("charm"));
        // Exactly one giftSent row records the gift to the asked user.
        assertEquals(1, sServer.store().table("giftSent").where("toUserId", id(asked)).size());
    }
}
