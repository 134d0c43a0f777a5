/*
 * Exercises SendActivity, the form for creating an activity, opened from a venue's list and from
 * the city list, and checks where the result is stored and listed. Helpers click a title button,
 * then tap buttons in the latest PopupWindow Robolectric recorded. They also feed finished
 * screens' results back by hand and flatten list rows into one string. The form's input is then
 * compared with the activity table of the in-process server. The popup is looked up again after
 * every click, because popup() returns only the most recent one.
 */
package com.xx.yoju.activity.SendActivity;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.ActivityList.MyActivityListActivity;
import com.xx.yoju.activity.BaiDuMap.MySelectLocationActivity;
import com.xx.yoju.activity.CircleActivityList.CircleActivityListActivity;
import com.xx.yoju.activity.CircleData.CircleDataActivity;
import com.xx.yoju.activity.ConfirmPhoto.ConfirmPhotoActivity;
import com.xx.yoju.activity.MyActivityTab.MyselfActivityTabActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

/** Creating activities and where they show: the city, the venue, my launched ones. */
@RunWith(RobolectricTestRunner.class)
public class SendActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** The popup window shown last. */
    private static View popup() {
        // Throws NullPointerException if no popup has been shown yet, so callers must click the
        // opener first.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** The "+" of a list's title, the category 喝酒 in its popup, and the SendActivity that this opens. */
    private static SendActivity sendFrom(Activity list, int titleButton) throws Exception {
        // The 喝酒 button in the title's popup is what starts SendActivity, and next follows the
        // intent the list screen started.
        click(list, titleButton);
        popup().findViewById(R.id.include_layout_view_item_ivbtn_hejiu).performClick();
        return next(list, SendActivity.class);
    }

    /** A photo picked from the album for the activity. */
    private static void choosePhoto(SendActivity send) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(send, R.id.activity_sendactivity_iv_photo);
        popup().findViewById(R.id.pop_layout_myphotosorimages_item_btn_xuan_tu).performClick();
        // Captures the album intent and answers it with a real 40 by 30 PNG written to the cache
        // dir, so the form gets a file Uri to an existing image it can load and upload.
        Intent pick = shadowOf(send).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Hands the result of a finished screen back to the one that started it. */
    private static void back(Activity from, Activity finished) {
        // Delivers the finished screen's own intent, result code and result data to from's
        // onActivityResult, as a real return to it would.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The texts of the rows of a list (its header rows too). */
    private static String rows(ListView list) {
        // Inflates every adapter position, headers included, and appends each TextView's text
        // followed by a "|", so a single contains check covers all rows.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    /** The view of this id in the rows of a list. */
    private static View row(ListView list, int id) {
        // Returns the matching view from the first row that holds the id; rows are inflated fresh,
        // so a click acts on a new view bound to that position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row holds the view " + id);
    }

    /**
     * Depth-first walk that also appends TextView subclasses such as Button, each before its
     * children.
     */
    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void anActivityOfAVenueWithTimeAndPhotoShowsInTheCityTheVenueAndLaunched() throws Exception {
        String me = TestApp.register(sServer, "13911000001", "发起人", 1);
        TestApp.logIn("13911000001");
        // the venue's activities, opened from its info page
        Intent venue = new Intent(RuntimeEnvironment.getApplication(), CircleDataActivity.class).putExtra("id", "1");
        // Venue 1 is expected to be seeded in the server's store; its name is filled in
        // asynchronously, so the page is waited on before use.
        CircleDataActivity info = Robolectric.buildActivity(CircleDataActivity.class, venue).setup().get();
        TextView name = info.findViewById(R.id.activity_circledata_inculde_focus).findViewById(R.id.include_circledata_focus_item_tv_name);
        waitFor("the venue's details", () -> "湖滨88酒吧".equals(name.getText().toString()));
        click(info, R.id.activity_circledata_rL_activity);
        CircleActivityListActivity venueList = next(info, CircleActivityListActivity.class);
        SendActivity send = sendFrom(venueList, R.id.include_activity_title_item_btn_right);

        type(send, R.id.include_layout_edit_item_edit, "周五夜跑后喝一杯");
        // the time wheel starts at this minute, already past: refused, so 发布 has no time to send
        click(send, R.id.include_layout_tv_tvs_iv_item_rl);
        popup().findViewById(R.id.pop_layout_select_three_item_btn_3).performClick();
        popup().findViewById(R.id.done).performClick();
        assertEquals("请勿选择过期时间", ShadowToast.getTextOfLatestToast());
        // The refused time left the form without a time, so publishing is stopped locally with
        // 请填写完整信息 and nothing reaches the server.
        click(send, R.id.include_activity_title_item_btn_right);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        click(send, R.id.include_layout_tv_tvs_iv_item_rl);
        // Button 1 sets the time without the wheel, and its stored endTimeInfo is 不限时间; button 2
        // in the next test gives 平时周末.
        popup().findViewById(R.id.pop_layout_select_three_item_btn_1).performClick();
        choosePhoto(send);
        click(send, R.id.include_activity_title_item_btn_right);
        // The form finishes itself once the server accepts it, so isFinishing marks the request as
        // done.
        waitFor("the activity sent", send::isFinishing);

        // Location, shopId and coordinates come from venue 1 rather than the device position,
        // because the form was opened from that venue's list.
        JSONObject stored = sServer.store().table("activity").find("userId", me);
        assertEquals("周五夜跑后喝一杯", stored.getString("name"));
        assertEquals("湖滨88酒吧", stored.getString("location"));
        assertEquals("1", stored.getString("shopId"));
        assertEquals("30.24395", stored.getString("latitude"));
        assertEquals("120.018162", stored.getString("longitude"));
        // pic holds a key that the store resolves to an uploaded file; the key itself is the
        // failure message.
        assertTrue(stored.getString("pic"), sServer.store().getFile(stored.getString("pic")) != null);
        assertEquals("不限时间", stored.getString("endTimeInfo"));

        // Returning the form's result lets the venue list reload and show the new activity.
        back(venueList, send);
        ListView venueRows = venueList.findViewById(R.id.activity_circleactivitylist_inculde_listview);
        waitFor("the venue's list", () -> rows(venueRows).contains("周五夜跑后喝一杯"));

        // A new city list is built rather than reused, so its rows come from a fresh request.
        MyActivityListActivity city = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        ListView cityRows = city.findViewById(R.id.activity_activity_listview);
        waitFor("the city's list", () -> rows(cityRows).contains("周五夜跑后喝一杯"));

        // The header row holding rL_all opens the user's own activity tabs.
        row(cityRows, R.id.listview_headview_item_myactivitylist_rL_all).performClick();
        MyselfActivityTabActivity mine = next(city, MyselfActivityTabActivity.class);
        ListView launched = tab(mine, "MyActivityTab_Lunch").findViewById(R.id.activity_myselflunchlist_listview);
        waitFor("my launched list", () -> rows(launched).contains("周五夜跑后喝一杯"));
    }

    @Test
    public void aPlacePickedAtTheCurrentPositionARemovedPhotoAndNoTitleGivesTheMessageFirst() throws Exception {
        String me = TestApp.register(sServer, "13911000002", "发起人二", 0);
        TestApp.logIn("13911000002");
        MyActivityListActivity city = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        SendActivity send = sendFrom(city, R.id.include_activity_title_item_btn_right);
        // An empty title keeps the form incomplete even once the time, photo and place are set.
        type(send, R.id.include_layout_edit_item_edit, "");
        click(send, R.id.include_layout_tv_tvs_iv_item_rl);
        popup().findViewById(R.id.pop_layout_select_three_item_btn_2).performClick();
        choosePhoto(send);
        // Reads the private mStrPic field by reflection; it becomes non-empty once the upload
        // finishes, which has to happen before the photo is removed.
        waitFor("the photo's upload", () -> !ReflectionHelpers.<String>getField(send, "mStrPic").isEmpty());
        // Tapping the photo once it is set opens ConfirmPhotoActivity; its right button removes
        // the photo, and back delivers that, so pic is later stored empty.
        click(send, R.id.activity_sendactivity_iv_photo);
        ConfirmPhotoActivity confirm = next(send, ConfirmPhotoActivity.class);
        click(confirm, R.id.activity_confirmphoto_btn_right);
        back(send, confirm);
        click(send, R.id.activity_sendactivity_ll_adrs);
        MySelectLocationActivity where = next(send, MySelectLocationActivity.class);
        // The header row for the current position uses the device location, so location and
        // latitude match MyBDLocationInfo and shopId stays empty.
        row(where.findViewById(R.id.activity_select_location_list), R.id.listview_headview_item_select_location_rl_location).performClick();
        back(send, where);

        click(send, R.id.include_activity_title_item_btn_right);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so no activity row exists for this user.
        assertTrue(sServer.store().table("activity").where("userId", me).isEmpty());

        type(send, R.id.include_layout_edit_item_edit, "周末一起看电影");
        click(send, R.id.include_activity_title_item_btn_right);
        waitFor("the activity sent", send::isFinishing);
        JSONObject stored = sServer.store().table("activity").find("userId", me);
        assertEquals(MyBDLocationInfo.mStrAddress, stored.getString("location"));
        assertEquals(MyBDLocationInfo.mStrLatitude, stored.getString("latitude"));
        assertEquals("平时周末", stored.getString("endTimeInfo"));
        assertEquals("", stored.optString("shopId"));
        assertEquals("", stored.getString("pic"));
    }

    @Test
    public void aVenueWithANetworkWithoutPasswordShowsBothNetworks() throws Exception {
        TestApp.register(sServer, "13911000003", "看场地", 1);
        TestApp.logIn("13911000003");
        // Edits seeded shop 2 in the store before the info page loads it. The account field holds
        // two names separated by a space and one password, and the page is expected to show each
        // name in its own TextView.
        JSONObject shop = sServer.store().table("shop").get("2");
        // two networks, the second without a password
        shop.put("wifiAccount", "西溪KTV 西溪KTV-免费");
        shop.put("wifiPassword", "12345678");
        Intent venue = new Intent(RuntimeEnvironment.getApplication(), CircleDataActivity.class).putExtra("id", "2");
        CircleDataActivity info = Robolectric.buildActivity(CircleDataActivity.class, venue).setup().get();
        TextView second = info.findViewById(R.id.include_layout_site_wifi_tv2);
        waitFor("the venue's networks", () -> second.getText().length() > 0);
        assertEquals("西溪KTV-免费", second.getText().toString());
        assertEquals("西溪KTV", ((TextView) info.findViewById(R.id.include_layout_site_wifi_tv1)).getText().toString());
    }

    @Test
    public void theTimeWheelOpensOnToday() throws Exception {
        TestApp.register(sServer, "13911000004", "发起人四", 0);
        TestApp.logIn("13911000004");
        MyActivityListActivity city = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        SendActivity send = sendFrom(city, R.id.include_activity_title_item_btn_right);
        click(send, R.id.include_layout_tv_tvs_iv_item_rl);
        popup().findViewById(R.id.pop_layout_select_three_item_btn_3).performClick();
        // the test's default locale is English, the wheel's days are labelled 周一 to 周日
        WheelView day = popup().findViewById(R.id.month_day);
        // DAY_OF_YEAR is 1-based and the wheel's items are 0-based, so today is item DAY_OF_YEAR -
        // 1; for example, 1 February is day 32 and item 31.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1, day.getCurrentItem());
    }
}
