/*
 * Drives MainTabActivity for freshly registered, logged-in users against a local AppServer. The
 * tests cover the tabs filling once the located city's code arrives, and the ads showing after the
 * city code is forced to -1. They also cover log-out from the settings, the multi-login dialog
 * after a log-in elsewhere, and a connectivity broadcast reloading DataAll and the city codes.
 * Location, city code and log-in flags live in statics of the app's process that outlive a test,
 * so several tests reset them before acting. Each tab's activity is reached through TestApp.tab by
 * its tag.
 */
package com.xx.yoju.activity.MainTab;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTabLeYou.MainTabLeYouActivity;
import com.xx.yoju.activity.MainTabMsg.MainTabMsgActivity;
import com.xx.yoju.activity.MainTabPersonal.MainTabPersonalActivity;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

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

/** The main tabs of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    private static AppServer sServer;
    /**
     * Grows by one per loggedIn call so every test registers a phone number no earlier test used
     * on the same server.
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

    private static JSONObject send(String method, String path, String form) throws Exception {
        return TestApp.send(sServer, method, path, form);
    }

    /** A new phone account, logged in through the app's LoginUtil; its phone number. */
    private static String loggedIn() throws Exception {
        // Pre-increment makes the first account end in 1; the second call yields the prefix plus
        // "2" and the display name 用户2.
        String phone = "1390000000" + (++sPhone);
        TestApp.register(sServer, phone, "用户" + sPhone, 1);
        TestApp.logIn(phone);
        return phone;
    }

    @Test
    public void theTabsOpenWithTheirFirstData() throws Exception {
        loggedIn();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The city code arrives asynchronously after location, so the tab's first requests are
        // only checked once it matches the expected code.
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));

        MainTabLeYouActivity leYou = (MainTabLeYouActivity) tab(main, "MainTab_LeYou");
        ListView ads = leYou.findViewById(R.id.activity_mainleyou_listview);
        // The LeYou list holds two rows once the ads are back from the server.
        waitFor("the ads below", () -> ads.getAdapter().getCount() == 2);
        // Tab 0 stays current until the near button is clicked.
        assertEquals(0, main.myGetCurrentTab());

        click(main, R.id.activity_main_btn_near);
        assertEquals(1, main.myGetCurrentTab());
        // Only checks that TestApp.tab finds the near tab; the next two lines also check the other
        // tabs' classes.
        tab(main, "MainTab_Near");
        assertTrue(tab(main, "MainTab_Msg") instanceof MainTabMsgActivity);
        assertTrue(tab(main, "MainTab_Personal") instanceof MainTabPersonalActivity);
    }

    @Test
    public void theFirstStartAfterInstallShowsTheAdsBeforeTheCityCodesAreLoaded() throws Exception {
        loggedIn();
        // Waiting for a located city first leaves only the city code missing, which the next line
        // forces by overwriting it.
        waitFor("the located city", () -> !MyBDLocationInfo.mStrCity.isEmpty());
        MyBDLocationInfo.mStrCityId = "-1";
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MainTabLeYouActivity leYou = (MainTabLeYouActivity) tab(main, "MainTab_LeYou");
        ListView ads = leYou.findViewById(R.id.activity_mainleyou_listview);
        waitFor("the ads below", () -> ads.getAdapter().getCount() == 2);
    }

    @Test
    public void logOutFromTheSettingsClearsTheStoredUser() throws Exception {
        String phone = loggedIn();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        // The settings row is an included layout, so the click goes to its inner layout; next then
        // picks up the SetMainActivity that was started.
        personal.findViewById(R.id.activity_mainpersonal_include_seting).findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl).performClick();
        SetMainActivity set = next(main, SetMainActivity.class);
        click(set, R.id.activity_setmain_include_btn_out);
        // The log-out confirmation is a popup list; its first row's button is the choice that logs
        // out, clicked on a freshly inflated row view.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = pop.getContentView().findViewById(R.id.pop_layout_selecttext_item_lv);
        ListAdapter adapter = items.getAdapter();
        adapter.getView(0, null, items).findViewById(R.id.listview_item_selecttext_btn).performClick();

        // Server-side log-out shows as an empty uuid on the user row; optString also yields an
        // empty string if the field is absent.
        waitFor("the log-out", () -> sServer.store().table("user").find("phone", phone).optString("uuid").isEmpty());
        // myGetUserInfoLast returning false means no stored user remains in the local database.
        waitFor("the stored user gone", () -> !new MyUserDbInfo(RuntimeEnvironment.getApplication()).myGetUserInfoLast());
        assertFalse(MyAppLication.isLogin);
    }

    @Test
    public void aLogInOnAnotherDeviceShowsTheMultiLoginDialog() throws Exception {
        // The dialog's one-shot gate is a static of the app's process. In this JVM an earlier test class may have
        // closed it: a main tab of a user it logged in before another (which the app's log-out would have closed)
        // still sends that user's id with the new user's uuid, gets 1000 and leaves its dialog unanswered.
        MyAppLication.isLogOut = true;
        String phone = loggedIn();
        // A log-in for the same phone sent straight to the server stands for the other device,
        // leaving the app holding an older session.
        assertEquals(0, send("GET", "/user/4/" + phone, "passwd=secret").getInt("code"));
        Robolectric.buildActivity(MainTabActivity.class).setup();
        // The dialog appears asynchronously, after the main screen's request is answered by the
        // server.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你的账号在其他设备登陆，你已经退出约聚！"));
    }

    /**
     * Joins a view tree's text depth-first, putting '|' before each child's text, so a message is
     * found whatever layout the dialog uses; views without text add an empty string.
     */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append('|').append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void theNetworkComingBackFetchesDataAllAndTheCityCodes() throws Exception {
        // Forcing -1 makes the reload observable, because the later wait passes only once the code
        // is fetched again.
        MyBDLocationInfo.mStrCityId = "-1";
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // DataAll slot 14 is compared with the value the server serves, which shows the whole
        // table was fetched and stored.
        waitFor("DataAll", () -> "5000".equals(new com.xx.yoju.utils.DataAll.MyDataAll(RuntimeEnvironment.getApplication()).getInfo(14)));
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        assertEquals(MyBaseBroadcastReceiver.ACTION_APP_START,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
