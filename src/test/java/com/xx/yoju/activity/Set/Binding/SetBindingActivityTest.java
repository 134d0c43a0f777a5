/*
 * Drives the account binding screen against the class's server. It binds a phone with the SMS code
 * the server stored and then changes it, binds and unbinds QQ, Weibo and WeChat through sign-in
 * classes whose next answer the test sets, and checks that a Weibo id held by one account is not
 * bound to another and that the only sign-in left cannot be unbound. The helpers open
 * SetBindingActivity as the settings screen does, click a row and idle the main looper, read a
 * row's status text, and confirm the latest dialog. Each step is checked against the user table in
 * the server's store.
 */
package com.xx.yoju.activity.Set.Binding;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXHttpApi;
import com.tencent.tauth.Tencent;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.Register.InputAuthCodeActivity;
import com.xx.yoju.activity.Register.InputPhoneNumActivity;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.wxapi.WXEntryActivity;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.AfterClass;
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

/** Account binding: the three sign-ins through their stand-ins, and the phone with the server's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SetBindingActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /**
     * Reads the record from the store on every call, so waitFor lambdas see changes the app makes
     * after a click has returned.
     */
    private static JSONObject user(String id) {
        return sServer.store().table("user").get(id);
    }

    /** A QQ account registered on the server and logged in through the app's LoginUtil; its user id. */
    private static String qqUserLoggedIn(String openId) throws Exception {
        // Creates the account directly through the server's /user/3/{openId} route, with the
        // profile as URL-encoded JSON. Code 0 is the only answer accepted.
        String data = new JSONObject().put("name", "小Q").put("sex", 1).toString();
        assertEquals(0, TestApp.send(sServer, "POST", "/user/3/" + openId, "data=" + URLEncoder.encode(data, "UTF-8")).getInt("code"));
        // The app is logged in with the same 3, the open id and a token. The user id is then
        // looked up by qqId, because only the code of the POST answer is read.
        TestApp.logIn(3, openId, "qq-token");
        return sServer.store().table("user").find("qqId", openId).getString("id");
    }

    /** SetBindingActivity as SetMainActivity's 账户绑定 row opens it. */
    private static SetBindingActivity bindingScreen() throws Exception {
        SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();
        // Clicks the inner layout of the binding row inside its include. next then returns the
        // SetBindingActivity this click started.
        set.findViewById(R.id.activity_setmain_include_binding).findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_rl).performClick();
        return next(set, SetBindingActivity.class);
    }

    private static void clickRow(Activity activity, int includeId) {
        activity.findViewById(includeId).findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_rl).performClick();
        // Idling the main looper runs what the click posted, so a dialog or a started activity
        // exists by the time the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(Activity activity, int includeId) {
        return ((TextView) activity.findViewById(includeId).findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_tv_2)).getText().toString();
    }

    private static void clickDialogOk() {
        // Always confirms the newest dialog, so a caller must have just opened one. Otherwise a
        // dialog left over from an earlier step gets clicked, or getLatestDialog is null.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** InputPhoneNumActivity -> InputAuthCodeActivity with the code the server sent; the code screen after its check. */
    private static InputAuthCodeActivity verify(InputPhoneNumActivity number, String phone) throws Exception {
        type(number, R.id.activity_inputphonenum_edit, phone);
        click(number, R.id.activity_inputphonenum_btn_login);
        InputAuthCodeActivity code = next(number, InputAuthCodeActivity.class);
        // The code is taken from the verificationcode row the server stored for this phone, so
        // this only works if the app's request made the server create one.
        type(code, R.id.activity_inputauthcode_edit, sServer.store().table("verificationcode").find("phone", phone).getString("code"));
        click(code, R.id.activity_inputauthcode_btn_login);
        // Returns the code screen itself. The bind path then asks next for SetPasswordActivity,
        // while the change path waits for the store and for this screen to finish.
        return code;
    }

    @Test
    public void aPhoneBoundWithTheServersCodeAndThenChangedLeavesTheNewNumberBound() throws Exception {
        String id = qqUserLoggedIn("qq-open-201");
        SetBindingActivity binding = bindingScreen();
        assertEquals("未绑定", rowText(binding, R.id.activity_setbinding_include_phone));
        clickRow(binding, R.id.activity_setbinding_include_phone);
        // A QQ-only account has no phone, so its row reads 未绑定 and the click first shows a dialog
        // that must be confirmed.
        clickDialogOk();
        InputPhoneNumActivity number = next(binding, InputPhoneNumActivity.class);
        SetPasswordActivity password = next(verify(number, "13700000201"), SetPasswordActivity.class);

        // Five characters are refused with a toast, and the phone is still empty in the store.
        // Nothing is bound before an accepted password.
        type(password, R.id.activity_setpassword_edit, "abc12");
        click(password, R.id.activity_setpassword_btn_login);
        assertEquals("请输入至少6位密码！", ShadowToast.getTextOfLatestToast());
        assertEquals("", user(id).optString("phone"));
        // Seven characters pass the six-character minimum. After that the store holds both the
        // phone and the password.
        type(password, R.id.activity_setpassword_edit, "secret9");
        click(password, R.id.activity_setpassword_btn_login);
        MyPhoneBindActivity bound = next(password, MyPhoneBindActivity.class);
        // The number is shown as its first three digits, four stars and its last four: 13700000201
        // appears as 137****0201.
        assertEquals("已绑定手机号 +86 137****0201", ((TextView) bound.findViewById(R.id.activity_myphonebind_tv_phone)).getText().toString());
        assertEquals("13700000201", user(id).optString("phone"));
        assertEquals("secret9", user(id).optString("passwd"));

        // 更换手机号, from the binding screen as the user comes back to it
        binding = bindingScreen();
        // A bound phone row reads 已绑定. Clicking it opens MyPhoneBindActivity directly, with no
        // dialog first.
        assertEquals("已绑定", rowText(binding, R.id.activity_setbinding_include_phone));
        clickRow(binding, R.id.activity_setbinding_include_phone);
        MyPhoneBindActivity change = next(binding, MyPhoneBindActivity.class);
        click(change, R.id.activity_myphonebind_btn_chage);
        InputAuthCodeActivity code = verify(next(change, InputPhoneNumActivity.class), "13700000202");
        // The change is polled in the store and then on the code screen finishing, since neither
        // has happened when the click returns.
        waitFor("the new number bound", () -> "13700000202".equals(user(id).optString("phone")));
        waitFor("the code screen closed", code::isFinishing);

        // The change is read back through a newly opened binding screen, where 13700000202 is
        // masked as 137****0202.
        clickRow(bindingScreen(), R.id.activity_setbinding_include_phone);
        assertEquals("已绑定手机号 +86 137****0202", ((TextView) next(binding, MyPhoneBindActivity.class)
                .findViewById(R.id.activity_myphonebind_tv_phone)).getText().toString());
    }

    @Test
    public void qqAndWeiboAreBoundThroughTheirSignInsAndUnboundAgain() throws Exception {
        // This account is registered by phone, so it already has one sign-in, and QQ is never its
        // last one when it is unbound below.
        String id = TestApp.register(sServer, "13700000211", "绑定", 0);
        TestApp.logIn("13700000211");
        SetBindingActivity binding = bindingScreen();

        // Tencent.setNextLogin fixes the open id, token and profile the next QQ sign-in returns,
        // so the click binds exactly qq-open-211.
        Tencent.setNextLogin("qq-open-211", "qq-token", "小Q", "", "男");
        clickRow(binding, R.id.activity_setbinding_include_qq);
        waitFor("QQ bound", () -> "qq-open-211".equals(user(id).optString("qqId")));
        waitFor("the QQ row bound", () -> "已绑定".equals(rowText(binding, R.id.activity_setbinding_include_qq)));

        // SsoHandler.setNextUser does the same for the next Weibo sign-in, giving uid 2110000211.
        SsoHandler.setNextUser("2110000211", "wb-token", "小微", "", "f");
        clickRow(binding, R.id.activity_setbinding_include_weibo);
        waitFor("Weibo bound", () -> "2110000211".equals(user(id).optString("weiboId")));

        // Clicking a bound row asks for confirmation before unbinding. Weibo is still bound
        // afterwards, so only the clicked account is removed.
        clickRow(binding, R.id.activity_setbinding_include_qq);
        clickDialogOk();
        waitFor("QQ unbound", () -> user(id).optString("qqId").isEmpty());
        waitFor("the QQ row unbound", () -> "未绑定".equals(rowText(binding, R.id.activity_setbinding_include_qq)));
        assertEquals("2110000211", user(id).optString("weiboId"));
    }

    @Test
    public void aSignInOfAnotherAccountIsNotBoundAndTheLastOneIsNotUnbound() throws Exception {
        // Two QQ accounts are created. The second stays logged in with QQ as its only sign-in, and
        // the first holds qq-open-221 for the conflict checked below.
        qqUserLoggedIn("qq-open-221");
        String id = qqUserLoggedIn("qq-open-222");
        SetBindingActivity binding = bindingScreen();

        // the QQ row of the only bound account opens nothing
        ShadowDialog.reset();
        clickRow(binding, R.id.activity_setbinding_include_qq);
        assertNull(ShadowDialog.getLatestDialog());

        SsoHandler.setNextUser("2110000221", "wb-token", "小微", "", "f");
        clickRow(binding, R.id.activity_setbinding_include_weibo);
        waitFor("Weibo bound", () -> "2110000221".equals(user(id).optString("weiboId")));
        // Posting the same Weibo id again for the account that already holds it is answered with
        // code 0.
        assertEquals(0, TestApp.send(sServer, "POST", "/user/weibo/2110000221", "userId=" + id).getInt("code"));
        String other = sServer.store().table("user").find("qqId", "qq-open-221").getString("id");
        // The same id posted for the other account is answered with 1009, and that account's
        // weiboId stays empty.
        assertEquals(1009, TestApp.send(sServer, "POST", "/user/weibo/2110000221", "userId=" + other).getInt("code"));
        assertEquals("", user(other).optString("weiboId"));
    }

    @Test
    public void weChatIsBoundThroughItsSignInAndWebApiAndUnboundAgain() throws Exception {
        // A local WeChat web API is started and its URL passed to the app through the
        // app.wechat.api property. The finally block clears the property and stops the API even
        // when an assertion fails.
        WXHttpApi api = WXHttpApi.start();
        System.setProperty("app.wechat.api", api.url());
        // the app keeps one WeChat API for its process; an earlier test's was made from that test's application
        WxLoginUtil.api = null;
        try {
            String id = TestApp.register(sServer, "13700000231", "微信", 1);
            TestApp.logIn("13700000231");
            // The controller is kept so that the screen can later be taken through pause and
            // resume.
            ActivityController<SetBindingActivity> controller = Robolectric.buildActivity(SetBindingActivity.class).setup();
            SetBindingActivity binding = controller.get();

            // WXAPIFactory.setNextUser fixes the open id, union id and profile that WeChat reports
            // for the next sign-in.
            WXAPIFactory.setNextUser("wx-open-231", "wx-union-231", "小微信", 1, "");
            clickRow(binding, R.id.activity_setbinding_include_weixin);
            // WeChat answers through the app's WXEntryActivity, which asks WeChat's web API for the user
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            waitFor("WeChat's user", () -> "wx-union-231".equals(WxLoginUtil.mStrUnionID));
            // Before waiting for the binding, the screen goes through onPause and onResume, the
            // calls it receives when the user comes back from WeChat.
            controller.pause().resume();
            waitFor("WeChat bound", () -> "wx-open-231".equals(user(id).optString("wechatId")));
            waitFor("the WeChat row bound", () -> "已绑定".equals(rowText(binding, R.id.activity_setbinding_include_weixin)));

            // Unbinding WeChat is allowed because the account also has its phone. It takes the
            // same confirmation dialog as QQ.
            clickRow(binding, R.id.activity_setbinding_include_weixin);
            clickDialogOk();
            waitFor("WeChat unbound", () -> user(id).optString("wechatId").isEmpty());
        } finally {
            System.clearProperty("app.wechat.api");
            api.stop();
        }
    }
}
