/*
 * Walks from the settings screen to the about screen under Robolectric with a local AppServer. It
 * checks the version text, the bundled agreement page and its contact bridge, and the intent sent
 * to the app market. The bridge method is invoked on a separate thread, and the page's URL is
 * checked before and after idling the main looper. This shows that the answer reaches the page
 * only through work posted to the UI thread.
 */
package com.xx.yoju.activity.Set.About;

import static com.xx.yoju.TestApp.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.activity.UserAgreement.UserAgreementActivity;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** About the app: version, the user agreement, rating in the app market. */
@RunWith(RobolectricTestRunner.class)
public class SetAboutActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void aboutShowsTheVersionTheAgreementAndTheMarketPage() throws Exception {
        // A fixed phone number is enough because this class registers only this one account.
        TestApp.register(sServer, "13700000801", "关于", 1);
        TestApp.logIn("13700000801");
        SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();
        set.findViewById(R.id.activity_setmain_include_about).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        SetAboutActivity about = next(set, SetAboutActivity.class);
        // The text is "V " followed by the static version value, e.g. "V 1.2" for 1.2.
        assertEquals("V " + MyPhoneInfo.mDoubleRuanJianBanBenHao, ((TextView) about.findViewById(R.id.activity_setabout_tv_version)).getText().toString());

        about.findViewById(R.id.activity_setabout_include_agreement).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        UserAgreementActivity agreement = next(about, UserAgreementActivity.class);
        WebView page = agreement.findViewById(R.id.activity_useragreement_webview);
        assertEquals("file:///android_asset/UserAgreement/UserAgreement.html", shadowOf(page).getLastLoadedUrl());
        // the page's script reaches the "contact" bridge, on the bridge's own thread; its answer goes to the page on the UI thread
        Object contact = shadowOf(page).getJavascriptInterface("contact");
        // getMethod sees only public methods, so showcontacts has to be public, and the annotation
        // is what lets a page's script reach it.
        Method showContacts = contact.getClass().getMethod("showcontacts");
        assertTrue(showContacts.isAnnotationPresent(JavascriptInterface.class));
        // setAccessible lets the reflective call through even when the bridge's class itself is
        // not public.
        showContacts.setAccessible(true);
        Thread bridgeThread = new Thread(() -> {
            try {
                showContacts.invoke(contact);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        bridgeThread.start();
        // join makes the bridge call complete before any check runs.
        bridgeThread.join();
        // Straight after the call the page is unchanged, because the answer was only posted to the
        // main looper.
        assertEquals("file:///android_asset/UserAgreement/UserAgreement.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the posted load, which hands the answer to the page as a javascript:show(
        // call.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:show("));

        about.findViewById(R.id.activity_setabout_include_appMarket).findViewById(R.id.include_layout_tv_tv_iv_item_white_rl).performClick();
        // Pops the intent that the market row just started.
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.xx.yoju", market.getDataString());
    }
}
