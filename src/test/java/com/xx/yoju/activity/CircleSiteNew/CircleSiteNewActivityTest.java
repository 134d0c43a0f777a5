/*
 * Drives a venue's page, hosted as tabs in CircleSiteNewTabActivity, against an AppServer shared
 * by the class. loggedIn registers a fresh user for each test with the sPhone counter and logs him
 * in. It then sets up MainTabActivity so the app fetches its settings and city code, which the
 * venue screens use. Each test acts through the screens: checking in from the near list, setting a
 * mood and leaving, following, posting to the board, and sending a correction. Results are checked
 * both on screen and in the server's tables scene, shopJoin, thing and correction. Venue ids "1"
 * to "4" name venues the server already holds, identified here by the titles asserted.
 */
package com.xx.yoju.activity.CircleSiteNew;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleData.CircleDataActivity;
import com.xx.yoju.activity.CircleFeelBack.CircleFeelBackActivity;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.ExpressSignIn.ExpressSignInActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalContact.PersonalContactActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoRequestCode;
import com.xx.yoju.activity.YuLeSite.SiteNewActivityTest;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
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

/** A venue's page: check-in, mood and leaving, following, its board, a correction of its information. */
@RunWith(RobolectricTestRunner.class)
public class CircleSiteNewActivityTest {

    private static AppServer sServer;
    /**
     * Counts loggedIn calls so each test gets a new phone and name. The second call, for example,
     * gives "13900001002" and "到场2".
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

    /** A new user, logged in, at the main tabs once they have the settings (DataAll); his id. */
    private static String loggedIn() throws Exception {
        String phone = "1390000100" + (++sPhone);
        String id = TestApp.register(sServer, phone, "到场" + sPhone, 1);
        TestApp.logIn(phone);
        // Setting up the main tabs starts the settings and location downloads. The two waits below
        // poll until the settings store and the static city field hold the server's values.
        Robolectric.buildActivity(MainTabActivity.class).setup();
        waitFor("DataAll", () -> "5000".equals(new MyDataAll(RuntimeEnvironment.getApplication()).getInfo(14)));
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        return id;
    }

    /** The venue page as a venue list row opens it, with its first tab shown. */
    private static CircleSiteNewActivity open(String shopId) throws Exception {
        // The host builds its tabs. tab returns the activity behind the named tab, and the venue
        // page is the one tagged "CircleSiteNewTab_Site".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSiteNewTabActivity.class).putExtra("id", shopId);
        CircleSiteNewTabActivity host = Robolectric.buildActivity(CircleSiteNewTabActivity.class, intent).setup().get();
        return (CircleSiteNewActivity) tab(host, "CircleSiteNewTab_Site");
    }

    private static String title(Activity page) {
        // The venue's name is read from the title include's name view, which fills once the page
        // has loaded the venue.
        return ((TextView) page.findViewById(R.id.activity_circlesite_new_inculde_title).findViewById(R.id.include_activity_title_item_tv_name))
                .getText().toString();
    }

    /**
     * Returns null when the user has no check-in row, so a null result means he is not on site.
     */
    private static JSONObject scene(String userId) {
        return sServer.store().table("scene").find("userId", userId);
    }

    @Test
    public void checkInPutsMeOnSiteWithMyMoodAndLeavingTakesMeOff() throws Exception {
        String me = loggedIn();
        ExpressSignInActivity express = Robolectric.buildActivity(ExpressSignInActivity.class).setup().get();
        ListView near = express.findViewById(R.id.activity_expresssignin_listview);
        // The near list must hold exactly three newline-separated entries before its rows are
        // used.
        waitFor("the venues near enough", () -> SiteNewActivityTest.rows(near).split("\n").length == 3);
        assertTrue(SiteNewActivityTest.rows(near).startsWith("|") && SiteNewActivityTest.rows(near).split("\n")[0].contains("湖畔咖啡"));
        // Position getHeaderViewsCount() skips the list's headers, so this clicks the first venue
        // row itself.
        near.getAdapter().getView(near.getHeaderViewsCount(), null, near).findViewById(R.id.listview_item_nearcircle_ll_all).performClick();
        CircleSiteNewTabActivity host = next(express, CircleSiteNewTabActivity.class);
        CircleSiteNewActivity site = (CircleSiteNewActivity) tab(host, "CircleSiteNewTab_Site");
        // Nothing is clicked on the venue page before this wait: opening it from the near list is
        // what checks the user in.
        waitFor("the check-in", () -> scene(me) != null);
        // The first near venue is venue "4".
        assertEquals("4", scene(me).getString("shopId"));
        // All shown dialogs are scanned, not just the latest, because another dialog may open
        // after the charm dialog. The charm dialog is the one that holds the charm view and shows
        // "5".
        waitFor("the charm of the day's first check-in", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(
                R.id.dialog_item_add_charm_tv_charm) != null && "5".equals(((TextView) d.findViewById(R.id.dialog_item_add_charm_tv_charm)).getText().toString())));
        GridView people = site.findViewById(R.id.activity_circlesite_new_gridveiw);
        // The adapter is null until the people load. Exactly one entry is expected, since only
        // this user checks in here within this test.
        waitFor("me among the people on site", () -> people.getAdapter() != null && people.getAdapter().getCount() == 1);

        click(site, R.id.include_circle_site_new_gridview_headview_rl_xinqing);
        PopupWindow moods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's first button sets the mood. The page shows it as "求勾搭!", while the server
        // stores it as "[求勾搭]".
        moods.getContentView().findViewById(R.id.pop_layout_sitesign_item_new_btn_1).performClick();
        TextView mood = site.findViewById(R.id.include_circle_site_new_gridview_headview_tv_xinqing);
        waitFor("my mood on the page", () -> "求勾搭!".equals(mood.getText().toString()));
        assertEquals("[求勾搭]", scene(me).getString("signInfo"));

        // Once the user is on site, this same button leaves. Confirming its dialog deletes the
        // scene row and closes the page.
        click(site, R.id.include_circle_site_new_gridview_headview_btn_qiandao);
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.dialog_item_text_btn_ok).performClick();
        waitFor("me off the site", () -> scene(me) == null);
        waitFor("the page closed", site::isFinishing);
    }

    @Test
    public void aCheckInFarFromTheVenueIsRefused() throws Exception {
        String me = loggedIn();
        // Venue "3" is too far from the user's location, so the check-in is refused and no scene
        // row is written.
        CircleSiteNewActivity site = open("3");
        waitFor("the page's state", () -> title(site).equals("钱江夜店"));
        click(site, R.id.include_circle_site_new_gridview_headview_btn_qiandao);
        // the refusal dialog, not the day's charm dialog that the log-in shows
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_site_sign_err_tv_name) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_site_sign_err_tv_name);
        assertEquals("签到失败：您离场所太远，请到场所里再签到", message.getText().toString());
        assertEquals(null, scene(me));
    }

    @Test
    public void aFollowedVenueIsListedAmongMyFollowedVenues() throws Exception {
        loggedIn();
        CircleSiteNewActivity site = open("2");
        waitFor("the page's state", () -> title(site).equals("西溪欢唱KTV"));
        click(site, R.id.include_circle_site_new_gridview_headview_btn_guanzhu);
        // All shopJoin rows are counted, which works because no other test in this class follows a
        // venue.
        waitFor("the follow", () -> sServer.store().table("shopJoin").all().size() == 1);

        PersonalContactActivity contacts = Robolectric.buildActivity(PersonalContactActivity.class).setup().get();
        // Among the contacts' tabs, "PersonalFocusMe" is the one that lists followed venues.
        Activity followed = tab(contacts, "PersonalFocusMe");
        ListView list = followed.findViewById(R.id.activity_charmchild_listview);
        waitFor("the followed venue", () -> SiteNewActivityTest.rows(list).contains("西溪欢唱KTV"));
    }

    @Test
    public void aBoardMessageWithAPictureShowsOnTheVenueBoard() throws Exception {
        TestApp.mediaStore();
        String me = loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleSiteNewTabActivity.class).putExtra("id", "1");
        CircleSiteNewTabActivity host = Robolectric.buildActivity(CircleSiteNewTabActivity.class, intent).setup().get();
        Activity board = tab(host, "CircleSiteNewTab_MsgBoard");
        // The board title's right button opens a popup. Its item starts
        // CircleSiteLeaveMessageActivity from the host, so next looks on the host.
        board.findViewById(R.id.activity_circle_msgboard_new_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        PopupWindow what = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        what.getContentView().findViewById(R.id.include_layout_view_item_ivbtn_xinxianshi).performClick();
        CircleSiteLeaveMessageActivity leave = next(host, CircleSiteLeaveMessageActivity.class);

        // A real 40×30 red PNG is written so the upload carries bytes. The stored file is checked
        // for length below.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "board.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the photo picker's answer (SelectPhotoActivity, started from the "+" slot's popup)
        shadowOf(leave).callOnActivityResult(SelectPhotoRequestCode.mInt_SelectPhotoActivity, Activity.RESULT_OK, new Intent().putExtra("JsonArrayPhotoInfos",
                new JSONArray().put(new JSONObject().put("path_absolute", photo.getAbsolutePath())).toString()));
        TestApp.type(leave, R.id.activity_circlesiteleavemessage_edit_content, "今晚乐队很棒");
        // The title's right button sends the message with its text and picture.
        click(leave, R.id.include_activity_title_item_btn_right);

        // The row is found by the user's id, which is new in every test, so it cannot be another
        // test's message.
        waitFor("the message stored", () -> sServer.store().table("thing").find("userId", me) != null);
        JSONObject thing = sServer.store().table("thing").find("userId", me);
        assertEquals("1", thing.getString("shopId"));
        String pic = thing.getString("signPic");
        // signPic names the file the server stored. The assertion message shows that name if the
        // file is empty.
        assertTrue(pic, sServer.store().getFile(pic).length > 0);

        // A new host loads the board afresh, so the list reflects the stored message and not the
        // load made before it was posted.
        host = Robolectric.buildActivity(CircleSiteNewTabActivity.class, intent).setup().get();
        ListView list = tab(host, "CircleSiteNewTab_MsgBoard").findViewById(R.id.activity_circle_msgboard_new_listview);
        waitFor("the message on the board", () -> SiteNewActivityTest.rows(list).contains("今晚乐队很棒"));
    }

    @Test
    public void aCorrectionOfTheVenueIsStored() throws Exception {
        String me = loggedIn();
        CircleSiteNewActivity site = open("1");
        click(site, R.id.include_circle_site_new_gridview_headview_ly_info);
        // The venue page lives inside a tab, so the screen it starts is recorded on its host,
        // site.getParent().
        CircleDataActivity data = next(site.getParent(), CircleDataActivity.class);
        click(data, R.id.include_activity_title_item_btn_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.pop_layout_selecttext_item_lv);
        // The first menu entry opens the correction form.
        items.getAdapter().getView(0, null, items).findViewById(R.id.listview_item_selecttext_btn).performClick();
        CircleFeelBackActivity feelBack = next(data, CircleFeelBackActivity.class);
        // Choosing the first error row is what the server later stores as reason "名称错误".
        feelBack.findViewById(R.id.activity_circlefeelback_tv_error1).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        TestApp.type(feelBack, R.id.activity_circlefeelback_et_error_ditail_info, "电话打不通");
        click(feelBack, R.id.include_activity_title_item_btn_right);
        waitFor("the correction", () -> !sServer.store().table("correction").all().isEmpty());
        // Only this test writes corrections in this class, so the first row is this one.
        JSONObject correction = sServer.store().table("correction").all().get(0);
        assertEquals(me, correction.getString("userId"));
        assertEquals("1", correction.getString("shopId"));
        assertEquals("电话打不通", correction.getString("description"));
        assertEquals("名称错误", correction.getString("reason"));
        waitFor("the screen closed", feelBack::isFinishing);
    }
}
