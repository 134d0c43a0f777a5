/*
 * Tests of the activity details screen against a per-class server. Each test registers fresh phone
 * users and publishes an activity straight to the server, the way the app sends it. It then logs
 * the app in as one of the users, opens the details screen, and drives its buttons, popup and
 * dialog. It checks both the screen's texts and the rows the server stored. The list helpers read
 * rows by building each adapter view afresh.
 */
package com.xx.yoju.activity.ActivityDetails;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.ActivityList.MyActivityListActivity;
import com.xx.yoju.activity.MyActivityTab.MyselfActivityTabActivity;
import com.xx.yoju.activity.SignOrPraiseList.SignOrPraiseListActivity;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;

import java.net.URLEncoder;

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

/** An activity's page: signing up and cancelling (with "joined"), comments and replies, ending, report. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityDetailsActivityTest {

    private static AppServer sServer;
    /**
     * Counts users across all tests of the class, so each user() gets a new phone, and
     * phone(sPhone) is the phone of the last user registered.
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

    /** A new phone account; its id. */
    private static String user(String name) throws Exception {
        // sPhone is incremented before sPhone % 2 is read, so the first user is 13922000001 with
        // sex 1 and the second is 13922000002 with sex 0.
        return TestApp.register(sServer, phone(++sPhone), name, sPhone % 2);
    }

    private static String phone(int n) {
        return "1392200000" + n;
    }

    /** An activity that the user publishes in the app's city (as SendActivity sends it); the id of its thing. */
    private static String activity(String userId, String name) throws Exception {
        return activity(userId, name, "2099-01-01 00:00:00");
    }

    private static String activity(String userId, String name, String endTime) throws Exception {
        // the app's start reports its position first, which sets the city that the list asks for
        shadowOf(Looper.getMainLooper()).idle();
        String data = new JSONObject().put("name", name).put("info", "").put("pic", "").put("longitude", "120.16")
                .put("latitude", "30.25").put("address", "湖滨").put("beginTime", AppServer.now())
                .put("endTime", endTime).put("endTimeInfo", "不限时间").put("type", 2).put("location", "湖滨")
                .put("city", "杭州市").toString();
        // The city id is the one the app's location set, so the city list the app asks for
        // includes this activity.
        assertEquals(0, TestApp.send(sServer, "POST", "/activity/addByUser", "userId=" + userId + "&cityId="
                + MyBDLocationInfo.mStrCityId + "&data=" + URLEncoder.encode(data, "UTF-8")).getInt("code"));
        // The thing row is found by its activity name, so every test gives its activity a
        // different name.
        return sServer.store().table("thing").find("activityName", name).getString("id");
    }

    /** The page of an activity as the city list opens it. */
    private static MyActivityDetailsActivity details(String thingId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyActivityDetailsActivity.class)
                .putExtra("isLeaveMsg", false).putExtra("thingId", thingId).putExtra("intType", 2);
        MyActivityDetailsActivity page = Robolectric.buildActivity(MyActivityDetailsActivity.class, intent).setup().get();
        // A non-blank management label is taken as the sign that the details have arrived from the
        // server.
        waitFor("the details", () -> text(page, R.id.activity_activity_tv_guanli).trim().length() > 0);
        return page;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view of this id in the rows of a list (headers too), the first one that has it. */
    private static View row(ListView list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row that is independent of what
            // the list shows. The adapter's count includes headers, so header views are searched
            // too.
            View view = list.getAdapter().getView(i, null, list).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no row holds the view " + id);
    }

    /** The texts of the rows of a list. */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are rebuilt on every call, so a waitFor that polls this sees the adapter's
            // current data.
            texts(list.getAdapter().getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // Each text ends with '|', so a contains() check cannot match across the end of one
            // view's text and the start of the next.
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static View popup() {
        // Reads the latest popup of the whole application, so it must be called right after the
        // tap that opens the popup wanted.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    @Test
    public void anotherUserSignsUpShowsInTheSignUpListAndJoinedThenCancels() throws Exception {
        // The organiser is registered first and the signer second, so phone(sPhone) logs in as the
        // signer.
        String thingId = activity(user("发起人"), "西湖边骑行");
        String me = user("报名的人");
        TestApp.logIn(phone(sPhone));
        MyActivityListActivity city = Robolectric.buildActivity(MyActivityListActivity.class).setup().get();
        ListView cityRows = city.findViewById(R.id.activity_activity_listview);
        waitFor("the city's list", () -> rows(cityRows).contains("西湖边骑行"));
        row(cityRows, R.id.include_new_activity_ll_all).performClick();
        MyActivityDetailsActivity page = next(city, MyActivityDetailsActivity.class);
        // The label keeps its two leading spaces; "  报名" is what the signer sees before signing
        // up.
        waitFor("the details", () -> "  报名".equals(text(page, R.id.activity_activity_tv_guanli)));

        click(page, R.id.activity_activity_rl_guanli);
        waitFor("the sign-up", () -> "  取消报名".equals(text(page, R.id.activity_activity_tv_guanli)));
        // The sign-up is also checked on the server: the attention row for the thing holds the
        // logged-in user's id.
        assertEquals(me, sServer.store().table("thingAttention").find("thingId", thingId).getString("userId"));

        click(page, R.id.include_details_people_ib_more);
        SignOrPraiseListActivity signUps = next(page, SignOrPraiseListActivity.class);
        ListView people = signUps.findViewById(R.id.activity_signorpraiselist_listview);
        waitFor("the sign-up list", () -> rows(people).contains("报名的人"));

        // The joined list comes from the tab of a separately built MyselfActivityTabActivity,
        // while the details page stays open for the cancel below.
        MyselfActivityTabActivity mine = Robolectric.buildActivity(MyselfActivityTabActivity.class).setup().get();
        ListView joined = tab(mine, "MyActivityTab_Join").findViewById(R.id.activity_myselfjoinlist_listview);
        waitFor("my joined list", () -> rows(joined).contains("西湖边骑行"));

        click(page, R.id.activity_activity_rl_guanli);
        waitFor("the cancel", () -> "  报名".equals(text(page, R.id.activity_activity_tv_guanli)));
        // Cancelling removes the attention row, so find finds none.
        assertNull(sServer.store().table("thingAttention").find("thingId", thingId));
    }

    @Test
    public void aSecureLinkInTheActivitysTextOpensInTheAppsBrowser() throws Exception {
        String thingId = activity(user("贴链接的人"), "看网页报名");
        // The link is written into the stored thing before the page loads, so the details answer
        // carries it.
        sServer.store().table("thing").get(thingId).put("activityInfo", "报名见 https://example.org/a");
        MyActivityDetailsActivity page = details(thingId);
        TextView info = (TextView) row(page.findViewById(R.id.activity_activity_listview), R.id.include_new_activity_tv_info);
        Spanned text = (Spanned) info.getText();
        // The first clickable span in the info text is the link. Clicking it starts an activity on
        // the application, which is read back below.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(info);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/a", opened.getStringExtra("url"));
    }

    @Test
    public void aCommentAndTheOwnersReplyShowUnderTheActivity() throws Exception {
        String owner = user("主人");
        String thingId = activity(owner, "周六桌游");
        // Saved before the next user() moves sPhone on, so the test can log back in as the owner
        // later.
        int ownerPhone = sPhone;
        user("评论的人");
        TestApp.logIn(phone(sPhone));
        MyActivityDetailsActivity page = details(thingId);
        click(page, R.id.activity_activity_rl_pinglun);
        type(page, R.id.include_layout_input_item_edit, "我带骰子");
        click(page, R.id.include_layout_input_item_send);
        ListView list = page.findViewById(R.id.activity_activity_listview);
        // The send goes to the server off the main thread, so the rows are polled until the
        // comment text shows.
        waitFor("the comment", () -> rows(list).contains("我带骰子"));

        TestApp.logIn(phone(ownerPhone));
        MyActivityDetailsActivity mine = details(thingId);
        ListView comments = mine.findViewById(R.id.activity_activity_listview);
        waitFor("the comment", () -> rows(comments).contains("我带骰子"));
        // Clicking the comment row makes the next send a reply to that comment, which the list
        // shows as "回复评论的人:好的".
        row(comments, R.id.listview_details_rl_all).performClick();
        type(mine, R.id.include_layout_input_item_edit, "好的");
        click(mine, R.id.include_layout_input_item_send);
        waitFor("the reply", () -> rows(comments).contains("回复评论的人:好的"));
        // The reply is stored as a comment that carries the owner's id.
        assertEquals(owner, sServer.store().table("thingComment").find("comment", "好的").getString("userId"));
    }

    @Test
    public void anActivityPastItsEndTakesNoComment() throws Exception {
        // An end time long past, unlike the 2099 default of the other tests.
        String thingId = activity(user("昨天的主人"), "昨晚的派对", "2000-01-01 00:00:00");
        user("来晚的人");
        TestApp.logIn(phone(sPhone));
        MyActivityDetailsActivity page = details(thingId);
        click(page, R.id.activity_activity_rl_pinglun);
        type(page, R.id.include_layout_input_item_edit, "还有吗");
        click(page, R.id.include_layout_input_item_send);
        // The refusal shows only as a toast, and no comment is stored for this thing.
        waitFor("the refusal", () -> "活动已经结束1113".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(sServer.store().table("thingComment").find("thingId", thingId));
    }

    @Test
    public void othersReportTheActivityItsOwnerEndsIt() throws Exception {
        String owner = user("主办");
        String thingId = activity(owner, "夜游运河");
        int ownerPhone = sPhone;
        String other = user("路人");
        TestApp.logIn(phone(sPhone));
        MyActivityDetailsActivity page = details(thingId);
        // For a user who is not the owner, the title's right button opens a popup whose first
        // button reads "举报".
        click(page, R.id.include_activity_title_item_btn_right);
        TextView report = popup().findViewById(R.id.pop_layout_myphotosorimages_item_btn_pai_zhao);
        assertEquals("举报", report.getText().toString());
        report.performClick();
        // The report is checked by polling the server's report table for the reporter's id.
        waitFor("the report", () -> sServer.store().table("thingReport").find("userId", other) != null);

        TestApp.logIn(phone(ownerPhone));
        MyActivityDetailsActivity mine = details(thingId);
        // For the owner the label reads "  管理" instead of the sign-up text.
        assertEquals("  管理", text(mine, R.id.activity_activity_tv_guanli));
        click(mine, R.id.activity_activity_rl_guanli);
        popup().findViewById(R.id.pop_layout_myphotosorimages_item_btn_pai_zhao).performClick();
        // Ending the activity needs the confirmation dialog's OK. After it, the label becomes
        // "活动结束" and the thing row is gone from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        waitFor("the end", () -> "活动结束".equals(text(mine, R.id.activity_activity_tv_guanli)));
        assertNull(sServer.store().table("thing").get(thingId));
    }
}
