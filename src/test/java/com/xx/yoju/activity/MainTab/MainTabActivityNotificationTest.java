/*
 * Checks that a friend-request push, sent while the requester is logged in, surfaces as a single
 * notification once the receiver logs in. The notification's tap intent must carry the sender's
 * id. Handing that intent to a new MainTabActivity must select the messages tab and start nothing
 * further. A local AppServer is started once for the class, and every registration and log-in in
 * the test goes through it.
 */
package com.xx.yoju.activity.MainTab;

import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.xx.yoju.TestApp;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.DES.DES;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** A notice's notification opens the messages tab, not a chat. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityNotificationTest {

    /**
     * Shared by every test of the class; set before the first runs and stopped after the last.
     */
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
    public void aFriendRequestNotificationOpensTheMessagesTabOnly() throws Exception {
        // register returns the new user's id; a's id is the one the tap intent must carry back as
        // contentID.
        String a = TestApp.register(sServer, "13300000001", "阿寅", 1);
        String b = TestApp.register(sServer, "13300000002", "阿卯", 0);
        TestApp.logIn("13300000001");
        // the server's push of a's friend request
        EMMessage push = EMMessage.createSendMessage(EMMessage.Type.TXT);
        push.setAttribute("type", 1001);
        push.setAttribute("userId", a);
        push.setAttribute("name", new DES().Encrypt("阿寅"));
        push.setAttribute("content", new DES().Encrypt("加个好友"));
        // The receipt is the chat login name derived from b's id, so the push lands with b and not
        // with the sender.
        push.setReceipt(CommonUtils.myGetHxLoginUserName(b));
        EMChatManager.getInstance().sendMessage(push, null);
        Robolectric.buildActivity(MainTabActivity.class).setup().pause().stop();

        TestApp.logIn("13300000002");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the size is polled; exactly one is
        // required, so a duplicate post fails the wait.
        waitFor("the notification", () -> shadowOf(manager).size() == 1);
        // The pending intent's saved Intent is what a tap would deliver, and it is given unchanged
        // to the MainTabActivity built below.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(a, tap.getStringExtra("contentID"));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, tap).setup().get();
        // Tab indexes follow the bottom bar, where MainTabActivityTest shows 0 for LeYou and 1 for
        // near; here the messages tab must be current.
        assertEquals(2, main.myGetCurrentTab());
        // No next started activity means the tap did not go on to open a chat screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
