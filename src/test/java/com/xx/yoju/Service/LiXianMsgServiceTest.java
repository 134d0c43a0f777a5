/*
 * Checks that LiXianMsgService brings the chat connection back. After a log-in it picks the
 * service's start intent out of those the app started and creates the service once. It then logs
 * the app out, sends a time tick, and expects the service to be started again and to reconnect and
 * log the chat in. The server is started once per class, so its address is set before the app
 * exists.
 */
package com.xx.yoju.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.xx.yoju.TestApp;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Chat messages keep coming when the app is closed. */
@RunWith(RobolectricTestRunner.class)
public class LiXianMsgServiceTest {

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
    public void afterATimeTickTheServiceIsStartedAgainAndLogsTheChatBackIn() throws Exception {
        TestApp.register(sServer, "13600000001", "阿庚", 0);
        TestApp.logIn("13600000001");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // The log-in can start several services, so intents of other services are skipped until
        // the one for LiXianMsgService.
        while (!LiXianMsgService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(LiXianMsgService.class, started).create();
        // Emptied so that the next started service read after the tick can only be the restart.
        shadowOf(app).clearStartedServices();
        MyAppLication.getInstance().logout(null);
        assertFalse(EMChatManager.getInstance().isConnected());

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Delivers the broadcast, and runs whatever its receiver posts on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(LiXianMsgService.class.getName(), restart.getComponent().getClassName());
        Robolectric.buildService(LiXianMsgService.class, restart).create();
        assertTrue(EMChatManager.getInstance().isConnected());
        assertTrue(MyHXSDKHelper.getInstance().isLogined());
    }
}
