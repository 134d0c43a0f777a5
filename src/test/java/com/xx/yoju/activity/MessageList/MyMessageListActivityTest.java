/*
 * Checks that a comment notice pushed through the chat service is counted among the post notices
 * and not among the unread chats, and that the notice list shows the commenter's name and the
 * comment. The test first logs in as the commenter and sends a hand-built push carrying the
 * attributes the app reads. It then logs in as the post's author, waits for the notice count, and
 * builds the list screen. The texts helper flattens every TextView under a row, so the whole list
 * can be searched as one string.
 */
package com.xx.yoju.activity.MessageList;

import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DES.DES;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** Notices about my posts arrive through the chat service and are listed. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListActivityTest {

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
     * Walks the tree depth first: the view's own text (empty for anything that is not a TextView),
     * then each child's text, each preceded by '|'. A layout holding TextViews "a" and "b" gives
     * "|a|b".
     */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void aCommentNoticeGoesToTheNoticesNotToTheChats() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String a = TestApp.register(sServer, "13400000001", "阿子", 1);
        String b = TestApp.register(sServer, "13400000002", "阿丑", 0);
        TestApp.logIn("13400000001");
        // the server's push after a's comment on b's post
        EMMessage push = EMMessage.createSendMessage(EMMessage.Type.TXT);
        push.setAttribute("type", 1204);
        push.setAttribute("userId", a);
        // The name and the comment are sent DES-encrypted, yet the list must show them in plain
        // text, so the final assertion also covers their decryption on the receiving side.
        push.setAttribute("name", new DES().Encrypt("阿子"));
        push.setAttribute("thingId", 7);
        push.setAttribute("comment", new DES().Encrypt("写得好"));
        // Addressed to the chat login name derived from b's user id, not to b's id itself.
        push.setReceipt(CommonUtils.myGetHxLoginUserName(b));
        EMChatManager.getInstance().sendMessage(push, null);

        // The counts below are read for b, so they are checked only after b is the logged-in user.
        TestApp.logIn("13400000002");
        waitFor("the notice", () -> MyGetUnReadMsgCount.getThingMsgCount(app, b) == 1);
        // Zero unread chats shows the push was counted only as a notice.
        assertEquals(0, MyGetUnReadMsgCount.getAllMsgCount(app, b));
        MyMessageListActivity list = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.activity_message_list_list)).getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh with no parent, and its texts are appended so the search
            // spans every row.
            shown.append(texts(adapter.getView(i, null, null)));
        }
        // The assertion message prints all the shown text whenever either expected string is
        // missing.
        assertTrue(shown.toString(), shown.toString().contains("阿子") && shown.toString().contains("写得好"));
    }
}
