/*
 * Covers the messages tab of MainTabActivity, with two accounts and a local AppServer started once
 * for the class. A chat message sent by one account shows as unread for the other. The tab's
 * ignore button, once confirmed, marks everything read and hides both the tab badge and the row's
 * count. A separate check has the title switch from 消息 to 未连接 when the chat connection logs out.
 * Accounts are switched through TestApp.logIn between steps.
 */
package com.xx.yoju.activity.MainTabMsg;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

/** The messages tab: ignoring unread messages and the chat connection state. */
@RunWith(RobolectricTestRunner.class)
public class MainTabMsgActivityTest {

    private static AppServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The title text sits inside an included layout, so it is found in two steps.
     */
    private static TextView title(MainTabMsgActivity msg) {
        return msg.findViewById(R.id.activity_mainmsg_inculde_title).findViewById(R.id.include_activity_title_item_tv_name);
    }

    @Test
    public void ignoringUnreadMarksEveryMessageReadAfterConfirming() throws Exception {
        TestApp.register(sServer, "13500000001", "阿辛", 1);
        String b = TestApp.register(sServer, "13500000002", "阿壬", 0);
        TestApp.logIn("13500000001");
        MyChatMsgItem item = new MyChatMsgItem();
        item.mStrFromUserId = b;
        item.mStrNickName = "阿壬";
        // isFriend is static on ChatInput, so it is set explicitly rather than left as an earlier
        // test set it.
        ChatInput.isFriend = false;
        Intent intent = new Intent(app(), ChatActivity.class).putExtra(ChatActivity.INTENT_KEY_MESSAGE_INFO, item);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        type(chat, R.id.include_layout_input_item_edit, "晚上好");
        click(chat, R.id.include_layout_input_item_send);

        TestApp.logIn("13500000002");
        // The message reaches b asynchronously after the account switch; the unread count for b
        // must reach exactly one.
        waitFor("one unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MainTabMsgActivity msg = (MainTabMsgActivity) tab(main, "MainTab_Msg");
        View ignore = msg.findViewById(R.id.activity_mainmsg_inculde_title).findViewById(R.id.include_activity_title_item_btn_left);
        // The ignore button must be visible while a message is unread before it is clicked.
        assertTrue(ignore.isShown());
        ignore.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ignoring takes effect only once the dialog's OK is clicked.
        dialog.findViewById(R.id.dialog_item_text_btn_ok).performClick();

        // Checked without waiting, so the counts must already be reset when the confirm click
        // returns.
        assertEquals(0, MyGetUnReadMsgCount.getAllMsgCount(app(), b));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_tv_msg_count).getVisibility());
        ListView conversations = msg.findViewById(R.id.activity_mainmsg_lv_msg);
        View row = conversations.getAdapter().getView(0, null, conversations);
        // The row's count must be INVISIBLE while the tab badge must be GONE; each visibility is
        // compared exactly.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.listview_item_mainmsg_tv_count).getVisibility());
    }

    @Test
    public void theTitleShowsWhetherTheChatIsConnected() throws Exception {
        TestApp.register(sServer, "13500000003", "阿癸", 1);
        TestApp.logIn("13500000003");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MainTabMsgActivity msg = (MainTabMsgActivity) tab(main, "MainTab_Msg");
        assertEquals("消息", title(msg).getText().toString());

        // Logging the chat connection out with no callback sets off the state broadcast that the
        // title reacts to.
        MyAppLication.getInstance().logout(null);
        waitFor("the state broadcast", () -> "未连接".equals(title(msg).getText().toString()));
        // The main screen's own status field must hold 2 once the title reads 未连接.
        assertEquals(2, main.mIntHXContentStatus);
    }
}
