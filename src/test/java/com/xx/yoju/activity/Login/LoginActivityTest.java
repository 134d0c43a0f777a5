/*
 * Runs the start and account flows from LoginActivity against an AppServer shared by the class.
 * These include registering with the code the server stored, phone and password log-in, input
 * errors, a blocked account, a stored user going straight in, and QQ and WeChat sign-in. launch
 * builds LoginActivity and advances the main looper past its splash, so it shows its buttons or
 * moves on by itself. Tencent.setNextLogin and WXAPIFactory.setNextUser set the identity the next
 * sign-in reports. The WeChat test also points the app at a local WXHttpApi through a system
 * property and clears the app's static WeChat state afterwards.
 */
package com.xx.yoju.activity.Login;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXHttpApi;
import com.tencent.tauth.Tencent;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.LoginPhone.LoginPhoneActivity;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.LoginPhone.LoginPhoneItem;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalDataConfirm.PersonalDataConfirmActivity;
import com.xx.yoju.activity.Register.InputAuthCodeActivity;
import com.xx.yoju.activity.Register.InputPhoneNumActivity;
import com.xx.yoju.activity.UserAgreement.UserAgreementActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.wxapi.WXEntryActivity;

import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Start and account, from the launcher LoginActivity against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Before
    public void noCodeChecked() {
        // This flag is static and would keep a value set during an earlier test, so every test
        // starts with it false.
        LoginPhoneItem.isAuthCodeCheckOk = false;
    }

    /** LoginActivity after its one-second splash. */
    static LoginActivity launch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 1100 ms runs the main looper just past the 1000 ms splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return login;
    }

    /**
     * The edit boxes here sit inside includes, so the include's id is given and its inner edit is
     * filled directly.
     */
    private static void typeIn(Activity activity, int includeId, String text) {
        ((EditText) activity.findViewById(includeId).findViewById(R.id.include_layout_edit_item_edit)).setText(text);
    }

    /** A phone account, registered on the server as the app registers one (AddUserAtPost's request). */
    private static void account(String phone, String passwd) throws Exception {
        String data = new JSONObject().put("name", "老用户").put("sex", 1).put("passwd", passwd).toString();
        // The account is written through the request the app itself sends, and a response code of
        // 0 is required.
        assertEquals(0, TestApp.send(sServer, "POST", "/user/4/" + phone, "data=" + URLEncoder.encode(data, "UTF-8")).getInt("code"));
    }

    @Test
    public void registerWithTheServersCodeLandsOnTheMainTabs() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.include_banner_login_page_item_btn_register);
        InputPhoneNumActivity phone = next(login, InputPhoneNumActivity.class);
        type(phone, R.id.activity_inputphonenum_edit, "13800000001");
        click(phone, R.id.activity_inputphonenum_btn_login);
        InputAuthCodeActivity code = next(phone, InputAuthCodeActivity.class);

        // The code is read from the server's verificationcode table, so the test types exactly
        // what the server will accept.
        String sent = sServer.store().table("verificationcode").find("phone", "13800000001").getString("code");
        type(code, R.id.activity_inputauthcode_edit, sent);
        click(code, R.id.activity_inputauthcode_btn_login);
        PersonalDataConfirmActivity confirm = next(code, PersonalDataConfirmActivity.class);
        TextView agreement = confirm.findViewById(R.id.activity_personaldataconfirm_tv_xieyi);
        assertEquals("注册即表示同意《用户协议》", agreement.getText().toString());
        // A width above zero shows the agreement text was laid out, not just given its text.
        assertTrue(agreement.getWidth() > 0);
        click(confirm, R.id.activity_personaldataconfirm_tv_xieyi);
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        type(confirm, R.id.activity_personaldataconfirm_edit_nickName, "小明");
        type(confirm, R.id.activity_personaldataconfirm_edit_passwd, "secret1");
        click(confirm, R.id.activity_personaldataconfirm_btn_complete);
        next(confirm, MainTabActivity.class);

        JSONObject user = sServer.store().table("user").find("phone", "13800000001");
        assertEquals("小明", user.getString("name"));
        MyUserDbInfo stored = new MyUserDbInfo(RuntimeEnvironment.getApplication());
        // myGetUserInfoLast reports whether a user is stored on the device, and the stored id must
        // match the server's row.
        assertTrue(stored.myGetUserInfoLast());
        assertEquals(user.getString("id"), stored.mStrUserId);
    }

    @Test
    public void phoneAndPasswordLogInLandsOnTheMainTabs() throws Exception {
        account("13800000002", "secret2");
        LoginActivity login = launch();
        click(login, R.id.include_banner_login_page_item_btn_login);
        LoginPhoneActivity phone = next(login, LoginPhoneActivity.class);
        typeIn(phone, R.id.activity_loginphone_username, "13800000002");
        typeIn(phone, R.id.activity_loginphone_userpassword, "secret2");
        click(phone, R.id.activity_loginphone_btn_login);
        next(phone, MainTabActivity.class);
    }

    @Test
    public void wrongPasswordShortPasswordAndBadNumberGiveTheCodesMessages() throws Exception {
        account("13800000003", "secret3");
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        typeIn(phone, R.id.activity_loginphone_username, "13800000003");
        typeIn(phone, R.id.activity_loginphone_userpassword, "wrong12");
        click(phone, R.id.activity_loginphone_btn_login);
        waitFor("the wrong password's message", () -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));

        typeIn(phone, R.id.activity_loginphone_userpassword, "12345");
        click(phone, R.id.activity_loginphone_btn_login);
        // The length check happens before any request, so the toast is there right after the
        // click.
        assertEquals("请输入至少6位密码！", ShadowToast.getTextOfLatestToast());

        InputPhoneNumActivity number = Robolectric.buildActivity(InputPhoneNumActivity.class).setup().get();
        // The first click has an empty field. Only the later "12345" attempt is checked, after
        // waiting for its toast.
        click(number, R.id.activity_inputphonenum_btn_login);
        type(number, R.id.activity_inputphonenum_edit, "12345");
        click(number, R.id.activity_inputphonenum_btn_login);
        waitFor("the bad number's message", () -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(number).getNextStartedActivity());
        // No code row for "12345" means the bad number was rejected before a code was requested.
        assertTrue(sServer.store().table("verificationcode").where("phone", "12345").isEmpty());
    }

    @Test
    public void aBlockedAccountIsNotLoggedIn() throws Exception {
        account("13800000005", "secret5");
        // Changing the stored row in place blocks the account on the server without a request.
        sServer.store().table("user").find("phone", "13800000005").put("isBlock", 1);
        LoginPhoneActivity phone = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        typeIn(phone, R.id.activity_loginphone_username, "13800000005");
        typeIn(phone, R.id.activity_loginphone_userpassword, "secret5");
        phone.findViewById(R.id.activity_loginphone_btn_login).performClick();
        // its own progress dialog, taken before the looper runs: a dialog of an earlier test's screens may open then
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing shows the server's answer was handled, so the checks below
        // see the final state.
        waitFor("the answer", () -> !progress.isShowing());
        assertNull(shadowOf(phone).getNextStartedActivity());
        // A refused log-in stores no user on the device.
        assertFalse(new MyUserDbInfo(RuntimeEnvironment.getApplication()).myGetUserInfoLast());
    }

    @Test
    public void aStoredUserGoesStraightToTheMainTabsWhichFetchTheAppData() throws Exception {
        TestApp.register(sServer, "13800000004", "老用户", 1);
        TestApp.logIn("13800000004");

        // With a user already stored, the launcher skips its buttons and opens the main tabs after
        // the splash.
        LoginActivity login = launch();
        next(login, MainTabActivity.class);
        waitFor("DataAll", () -> "3000".equals(new MyDataAll(RuntimeEnvironment.getApplication()).getInfo(3)));
        // Opening the main tabs also credits the day's charm, which leaves this new user's charm
        // at 10.
        waitFor("the day's charm", () -> sServer.store().table("user").find("phone", "13800000004").optInt("charm") == 10);
    }

    @Test
    public void qqSignInCancelledStaysAndANewQqIdentityGoesToTheProfileForm() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.include_banner_login_page_item_btn_2);
        TestApp.waitFor("QQ's answer", () -> true);
        // With no prepared QQ identity the sign-in ends without starting a screen, and the
        // launcher stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        Tencent.setNextLogin("qq-open-1", "qq-token-1", "小Q", "", "男");
        click(login, R.id.include_banner_login_page_item_btn_2);
        PersonalDataConfirmActivity confirm = next(login, PersonalDataConfirmActivity.class);
        // A QQ identity reaches the form with Type 3 and its open id; the WeChat test below
        // expects Type 1.
        assertEquals(3, confirm.getIntent().getIntExtra("Type", 0));
        assertEquals("qq-open-1", confirm.getIntent().getStringExtra("OpenId"));
        assertEquals("小Q", ((EditText) confirm.findViewById(R.id.activity_personaldataconfirm_edit_nickName)).getText().toString());
    }

    @Test
    public void aNewWeChatIdentityGoesThroughWeChatsWebApiToTheProfileForm() throws Exception {
        WXHttpApi api = WXHttpApi.start();
        // Set before any screen exists, so the app's WeChat calls go to the local API.
        System.setProperty("app.wechat.api", api.url());
        // the app keeps one WeChat API for its process; an earlier test's was made from that test's application
        WxLoginUtil.api = null;
        try {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            LoginActivity login = controller.get();
            WXAPIFactory.setNextUser("wx-open-1", "wx-union-1", "小微信", 1, api.url() + "/head.jpg");
            click(login, R.id.include_banner_login_page_item_btn_0);
            // Pausing the launcher matches WeChat taking the foreground. WXEntryActivity is then
            // built from the intent the sign-in started.
            controller.pause();
            // WeChat answers through the app's WXEntryActivity, which asks WeChat's web API for the user
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            waitFor("WeChat's user", () -> "wx-union-1".equals(WxLoginUtil.mStrUnionID));
            // The launcher resumes only after WeChat's user has been fetched, and it then opens
            // the form.
            controller.resume();

            PersonalDataConfirmActivity confirm = next(login, PersonalDataConfirmActivity.class);
            assertEquals(1, confirm.getIntent().getIntExtra("Type", 0));
            assertEquals("wx-open-1", confirm.getIntent().getStringExtra("OpenId"));
            assertEquals("小微信", ((EditText) confirm.findViewById(R.id.activity_personaldataconfirm_edit_nickName)).getText().toString());
            // the new account keeps WeChat's picture
            click(confirm, R.id.activity_personaldataconfirm_btn_complete);
            // A started screen shows registering and the log-in that follows it have finished, so
            // the new account's row can be read.
            waitFor("the log-in after registering", () -> shadowOf(confirm).peekNextStartedActivity() != null);
            assertEquals(api.url() + "/head.jpg", sServer.store().table("user").find("wechatId", "wx-open-1").getString("pic"));
        } finally {
            // the app clears WeChat's user only after a log-in; later tests must not take it up
            WxLoginUtil.mStrUnionID = "";
            System.clearProperty("app.wechat.api");
            api.stop();
        }
    }
}
