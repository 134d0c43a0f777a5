/*
 * Tests the settings screen as opened from the personal tab: clearing the image cache, the update
 * check, the share popup, and the password reset that first checks the old password. A file
 * written into the image loader's disk cache gives the cache row a size before it is cleared. The
 * reset test tries a wrong and then the right old password against the server and checks that the
 * app stays logged in throughout.
 */
package com.xx.yoju.activity.Set.Main;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.Register.InputPasswordActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.FileCache.FileSizeUtil;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.UmengUpdate.MyUmengUpdate;

import java.io.File;
import java.nio.file.Files;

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

/** The settings overview: cache, update check, sharing the app, and the reset of a known password. */
@RunWith(RobolectricTestRunner.class)
public class SetMainActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** SetMainActivity as the personal tab's 设置 row opens it. */
    private static SetMainActivity settings() throws Exception {
        // The personal tab is found through TestApp.tab and the 设置 row's inner layout is clicked.
        // next returns the settings screen this click started.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tab(main, "MainTab_Personal").findViewById(R.id.activity_mainpersonal_include_seting)
                .findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl).performClick();
        return next(main, SetMainActivity.class);
    }

    private static String cacheLabel(SetMainActivity set) {
        // Reads the second text of the clear-cache row. It ends in KB while something is cached
        // and is empty once the cache is cleared.
        return ((TextView) set.findViewById(R.id.activity_setmain_include_remove).findViewById(R.id.include_layout_tv_tv_iv_item_white_tv_2)).getText().toString();
    }

    @Test
    public void clearingTheCacheLeavesItAtZeroTheUpdateCheckFindsNoneAndTheAppIsShared() throws Exception {
        TestApp.register(sServer, "13700000301", "缓存", 1);
        TestApp.logIn("13700000301");
        // Writing 3 * 1024 = 3072 bytes into the disk cache directory makes the label end in KB.
        Files.write(new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached.jpg").toPath(), new byte[3 * 1024]);
        SetMainActivity set = settings();
        assertTrue(cacheLabel(set).endsWith("KB"));

        set.findViewById(R.id.activity_setmain_include_remove).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缓存已清理！", ShadowToast.getTextOfLatestToast());
        // After confirming, the label is empty and the cut-picture folder size plus the image disk
        // cache size must add up to exactly 0.0.
        assertEquals("", cacheLabel(set));
        assertEquals(0.0, FileSizeUtil.getFileOrFilesSize(MySDCard.FILE_PIC_CUT.getAbsolutePath(), 2) + MyImageDownLoader.getDiskCacheSize(), 0);

        set.findViewById(R.id.activity_setmain_include_version).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        // The update check's toast is polled because the answer comes after the click returns.
        // mBoolIsUpdateing is false once it has come.
        waitFor("the update check's answer", () -> "没有发现新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyUmengUpdate.mBoolIsUpdateing);

        set.findViewById(R.id.activity_setmain_include_shareapp).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        // The share row opens a popup window rather than a dialog, so its list is taken from the
        // application's latest popup and must hold four entries.
        ListView ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_selecttext_item_lv);
        assertEquals(4, ways.getAdapter().getCount());
    }

    @Test
    public void aResetWithTheRightOldPasswordSucceedsAndAWrongOneGivesTheCodesMessage() throws Exception {
        TestApp.register(sServer, "13700000311", "重置", 0);
        TestApp.logIn("13700000311");
        SetMainActivity set = settings();
        // The logged-in flag is true before the reset, which is the baseline for the two checks
        // below.
        assertTrue(MyAppLication.isLogin);

        // The reset row opens a dialog with an edit field. A wrong old password gives a toast and
        // starts no activity.
        set.findViewById(R.id.activity_setmain_include_resetpasswd).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_edit_edit)).setText("wrong1");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_edit_btn_ok).performClick();
        waitFor("the wrong password's message", () -> "原密码输入错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(set).getNextStartedActivity());
        // the check leaves the app logged in: a log-in elsewhere is still noticed
        assertTrue(MyAppLication.isLogin);

        // With an accepted old password, InputPasswordActivity opens, and both of its fields get
        // the same new value.
        set.findViewById(R.id.activity_setmain_include_resetpasswd).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_edit_edit)).setText("secret");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_edit_btn_ok).performClick();
        InputPasswordActivity reset = next(set, InputPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.activity_inputpassword_username).findViewById(R.id.include_layout_edit_item_edit)).setText("secret2");
        ((EditText) reset.findViewById(R.id.activity_inputpassword_username_again).findViewById(R.id.include_layout_edit_item_edit)).setText("secret2");
        click(reset, R.id.activity_inputpassword_btn_login);
        // The new password is read back from the store by phone. Then the screen closing and the
        // logged-in flag are checked.
        waitFor("the new password stored", () -> "secret2".equals(sServer.store().table("user").find("phone", "13700000311").optString("passwd")));
        waitFor("the reset screen closed", reset::isFinishing);
        assertTrue(MyAppLication.isLogin);
    }
}
