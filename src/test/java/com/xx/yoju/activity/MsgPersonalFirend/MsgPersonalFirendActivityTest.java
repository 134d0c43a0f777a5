/*
 * Checks that tapping a friend in the start-a-chat friend list opens the chat with that friend and
 * closes the list. Before the list screen is built, two server calls link the users: first a
 * message from me to the friend, then a friend link the other way. The listed names are read
 * through the names helper of PersonalDataOthersActivityTest.
 */
package com.xx.yoju.activity.MsgPersonalFirend;

import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.PersonalDataOhters.PersonalDataOthersActivityTest;
import com.xx.yoju.utils.Chat.MyChatMsgItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** 发起会话: the friends to start a chat with; no screen of the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class MsgPersonalFirendActivityTest {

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
    public void aFriendsRowOpensTheChatWithHim() throws Exception {
        String friend = TestApp.register(sServer, "13800000031", "老友", 0);
        String me = TestApp.register(sServer, "13800000032", "找聊", 1);
        // The body is data={} once URL-decoded, that is, an empty JSON message; with the next call
        // it sets up the link the list is read from.
        TestApp.send(sServer, "POST", "/user/" + me + "/friend/" + friend + "/message", "data=%7B%7D");
        TestApp.send(sServer, "POST", "/user/" + friend + "/friend/" + me, "");
        TestApp.logIn("13800000032");

        MsgPersonalFirendActivity friends = Robolectric.buildActivity(MsgPersonalFirendActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.activity_msg_personal_firend_listview);
        waitFor("老友 listed", () -> PersonalDataOthersActivityTest.names(list).contains("老友"));
        // The first friend row comes after any header views, so its adapter position is the header
        // count; clicking its outer layout starts the chat.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.listview_item_nearpersonal_ll_all).performClick();

        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The started chat carries a MyChatMsgItem whose sender id must be the friend's id.
        assertEquals(friend, ((MyChatMsgItem) chat.getSerializableExtra("INTENT_KEY_MESSAGE_INFO")).mStrFromUserId);
        // The list must finish itself once the chat has been started.
        assertTrue(friends.isFinishing());
    }
}
