/*
 * Exercises chat end to end: ChatActivity, the Msg tab of MainTabActivity, notifications and the
 * local MESSAGE table, with accounts registered on a shared AppServer. Each test registers fresh
 * users whose numbers come from an incrementing counter, then logs in as the sender and opens a
 * chat built as a profile would build it. After sending, it logs in as the receiver on the same
 * device and checks unread counts, conversation rows and what the opened chat shows. Sending and
 * delivery are asynchronous, so results are polled with waitFor or the main looper is idled. Some
 * messages are injected directly through EMChatManager with custom attributes to play the part of
 * server pushes.
 */
package com.xx.yoju.activity.Chat;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.upyun.api.UpYunStrings;
import com.xx.yoju.R;
import com.xx.yoju.Service.LiXianMsgService;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.BaiDuMap.BDMapActivity;
import com.xx.yoju.activity.BaiDuMap.MyChatBDMapActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.MainTabMsg.MainTabMsgActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoActivity;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.Chat.Emoji.ChatEmoji;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DES.DES;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** Messages, chat and notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static AppServer sServer;
    /**
     * Shared across tests and never reset, so each user() call gets a distinct number from
     * 13700000001 upward; %02d keeps the suffix at two digits up to 99.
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

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new phone account; its phone number and user id. */
    private static String[] user(String name) throws Exception {
        String phone = String.format("137000000%02d", ++sPhone);
        return new String[]{phone, TestApp.register(sServer, phone, name, 1)};
    }

    /** The chat with the given user, opened as a profile's 发消息 opens it. */
    private static ActivityController<ChatActivity> chatWith(String[] other, String name) {
        MyChatMsgItem item = new MyChatMsgItem();
        item.mStrFromUserId = other[1];
        item.mStrNickName = name;
        // isFriend is static and shared between chats, so it is reset on every open; otherwise a
        // value left by an earlier chat would carry over.
        ChatInput.isFriend = false;
        Intent intent = new Intent(app(), ChatActivity.class);
        intent.putExtra(ChatActivity.INTENT_KEY_MESSAGE_INFO, item);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    private static void send(Activity chat, String text) {
        type(chat, R.id.include_layout_input_item_edit, text);
        click(chat, R.id.include_layout_input_item_send);
    }

    /** The texts that the views under the given one show. */
    private static String texts(View view) {
        // Depth first: a view's own text (empty for anything but a TextView), followed by each
        // child's texts, each child prefixed with '|'. For example, a plain group holding
        // TextViews "a" and "b" yields "|a|b".
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The texts of every row of a list. */
    private static String rows(ListView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every row is built fresh through getView with no recycled view, so rows off screen
            // are included as well; one line per row.
            text.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return text.toString();
    }

    /** How many of the user's own messages the chat service took. */
    private static int sent(String userId) {
        MyDBAdapter db = new MyDBAdapter(app()).open();
        // The count comes from the local database, not the server; the flag pair
        // message_IsReceive=1 and message_IsSend=2 is what these tests treat as sent.
        Cursor cursor = db.search(
                "select count(*) from MESSAGE where mySelf_Id=? AND message_IsReceive=1 AND message_IsSend=2", new String[]{userId});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    @Test
    public void aTextAndAnEmojiReachTheOtherUserUnreadUntilTheChatIsOpened() throws Exception {
        String[] a = user("阿甲");
        String[] b = user("阿乙");
        TestApp.logIn(a[0]);
        ChatActivity chat = chatWith(b, "阿乙").get();
        send(chat, "你好");
        ViewPager faces = chat.findViewById(R.id.include_layout_input_item_viewpager);
        // The emoji pager stays hidden until the face button is pressed.
        assertFalse(faces.isShown());
        click(chat, R.id.include_layout_input_item_face);
        assertTrue(faces.isShown());
        GridView page = (GridView) faces.getChildAt(0);
        // The expected character is read from the adapter's second item before the click, so the
        // test does not depend on the emoji table's contents.
        String emoji = ((ChatEmoji) page.getAdapter().getItem(1)).getCharacter();
        page.performItemClick(page.getChildAt(1), 1, 1);
        assertEquals(emoji, ((TextView) chat.findViewById(R.id.include_layout_input_item_edit)).getText().toString());
        click(chat, R.id.include_layout_input_item_send);
        // The emoji is sent after the text, so waiting for it means both rows are shown.
        waitFor("both sent", () -> rows(chat.<ListView>findViewById(R.id.activity_chat_listview)).contains(emoji));

        TestApp.logIn(b[0]);
        // b logs in on the same device; the count polls until both messages from a are recorded as
        // unread for b.
        waitFor("two unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]) == 2);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals("2", ((TextView) main.findViewById(R.id.activity_main_tv_msg_count)).getText().toString());
        MainTabMsgActivity msg = (MainTabMsgActivity) tab(main, "MainTab_Msg");
        ListView conversations = msg.findViewById(R.id.activity_mainmsg_lv_msg);
        // Both messages come from one sender, so they form a single conversation whose row shows
        // count 2.
        assertEquals(1, conversations.getAdapter().getCount());
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("阿甲", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_title)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_count)).getText().toString());

        row.findViewById(R.id.listview_item_mainmsg_rl_all).performClick();
        ChatActivity bChat = next(main, ChatActivity.class);
        String shown = rows(bChat.findViewById(R.id.activity_chat_listview));
        assertTrue(shown, shown.contains("你好") && shown.contains(emoji));
        // Opening the conversation must clear the unread count back to zero.
        assertEquals(0, MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]));
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        String[] a = user("阿丙");
        String[] b = user("阿丁");
        TestApp.logIn(a[0]);
        ChatActivity chat = chatWith(b, "阿丁").get();
        // The text is whitespace only. Idling the main looper flushes queued work before the
        // assertion that no row was added, and again after switching to b before the check that
        // nothing arrived.
        send(chat, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, chat.<ListView>findViewById(R.id.activity_chat_listview).getAdapter().getCount());
        TestApp.logIn(b[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]));
    }

    @Test
    public void aMessageInTheBackgroundRaisesANotificationThatOpensItsSendersChat() throws Exception {
        String[] a = user("阿戊");
        String[] b = user("阿己");
        String[] c = user("阿午");
        TestApp.logIn(a[0]);
        ActivityController<ChatActivity> chat = chatWith(b, "阿己");
        send(chat.get(), "在吗");
        // Pausing and stopping puts each sender's chat in the background before the next log-in.
        chat.pause().stop();
        TestApp.logIn(c[0]);
        ActivityController<ChatActivity> cChat = chatWith(b, "阿己");
        send(cChat.get(), "你好");
        cChat.pause().stop();

        TestApp.logIn(b[0]);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The manager must end with a single notification that carries the later text, from c, not
        // one notification per message.
        waitFor("the second notification", () -> shadowOf(manager).size() == 1
                && shadowOf(manager).getAllNotifications().get(0).tickerText.toString().endsWith("你好"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The intent saved in the notification's PendingIntent builds MainTabActivity, as a tap
        // would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, tap).setup().get();
        // The tap must land on tab index 2 and then open the latest sender's chat, which shows c's
        // text and not a's.
        assertEquals(2, main.myGetCurrentTab());
        ChatActivity bChat = next(main, ChatActivity.class);
        String shown = rows(bChat.findViewById(R.id.activity_chat_listview));
        assertTrue(shown, shown.contains("你好") && !shown.contains("在吗"));
    }

    @Test
    public void aPlaceChosenFromTheMorePanelReachesTheOtherUser() throws Exception {
        String[] a = user("阿庚");
        String[] b = user("阿辛");
        TestApp.logIn(a[0]);
        ChatActivity chat = chatWith(b, "阿辛").get();
        click(chat, R.id.activity_chat_btn_plus);
        ViewPager more = chat.findViewById(R.id.activity_chat_viewpager_more);
        assertTrue(more.isShown());
        // The first page of the more pager holds a grid; item 2 is the location entry, and its
        // label is checked before the click.
        GridView items = ((View) more.getChildAt(0)).findViewById(R.id.viewpager_item_chat_duo_gong_neng_gv);
        View location = items.getAdapter().getView(2, null, items);
        assertEquals("位置共享", ((TextView) location.findViewById(R.id.gridview_item_chat_duo_gong_neng_text)).getText().toString());
        location.performClick();
        ShadowActivity.IntentForResult forMap = shadowOf(chat).getNextStartedActivityForResult();
        // The location request must use request code 243.
        assertEquals(243, forMap.requestCode);
        MyChatBDMapActivity map = Robolectric.buildActivity(MyChatBDMapActivity.class, forMap.intent).setup().get();
        // The map's right title button finishes with the chosen place; that result is then
        // delivered to the chat by hand.
        map.findViewById(R.id.activity_baidumap_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        shadowOf(chat).receiveResult(forMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String place = shadowOf(map).getResultIntent().getStringExtra("location");
        // A non-empty place keeps the contains() checks below meaningful.
        assertFalse(place.isEmpty());
        waitFor("the place sent", () -> rows(chat.<ListView>findViewById(R.id.activity_chat_listview)).contains(place));

        TestApp.logIn(b[0]);
        waitFor("one unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView conversations = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("[位置]", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_hint)).getText().toString());
        row.findViewById(R.id.listview_item_mainmsg_rl_all).performClick();
        ChatActivity bChat = next(main, ChatActivity.class);
        ListView shown = bChat.findViewById(R.id.activity_chat_listview);
        assertTrue(rows(shown).contains(place));
        // The location message is the only row; tapping its photo area must start BDMapActivity
        // with the same address.
        shown.getAdapter().getView(0, null, shown).findViewById(R.id.listview_item_chat_content_left_photo_rl).performClick();
        Intent onMap = shadowOf(bChat).getNextStartedActivity();
        assertEquals(BDMapActivity.class.getName(), onMap.getComponent().getClassName());
        assertEquals(place, onMap.getStringExtra("address"));
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndItsAddressReachesTheOtherUser() throws Exception {
        String[] a = user("阿壬");
        String[] b = user("阿癸");
        TestApp.logIn(a[0]);
        ChatActivity chat = chatWith(b, "阿癸").get();
        click(chat, R.id.activity_chat_btn_plus);
        ViewPager more = chat.findViewById(R.id.activity_chat_viewpager_more);
        GridView items = ((View) more.getChildAt(0)).findViewById(R.id.viewpager_item_chat_duo_gong_neng_gv);
        items.getAdapter().getView(0, null, items).performClick();
        ShadowActivity.IntentForResult forPhotos = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectPhotoActivity.class.getName(), forPhotos.intent.getComponent().getClassName());
        // A 40×60 PNG is written to a temp file and returned as the album result. The result is a
        // JSON array with one object whose path_absolute points at the file.
        File picture = File.createTempFile("chat", ".png");
        Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        Intent chosen = new Intent().putExtra("JsonArrayPhotoInfos",
                new JSONArray().put(new JSONObject().put("path_absolute", picture.getAbsolutePath())).toString());
        shadowOf(chat).receiveResult(forPhotos.intent, Activity.RESULT_OK, chosen);
        // Polls the local sent count, since the picture is uploaded before it is sent.
        waitFor("the picture sent", () -> sent(a[1]) == 1);

        TestApp.logIn(b[0]);
        waitFor("one unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView conversations = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("[图片]", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_hint)).getText().toString());
        MyDBAdapter db = new MyDBAdapter(app()).open();
        // b's stored row gives the uploaded path and the recorded image width.
        Cursor cursor = db.search("select message_LocalUri, message_ImageWidth from MESSAGE where mySelf_Id=?", new String[]{b[1]});
        assertTrue(cursor.moveToFirst());
        // The stored path with UPYUN_IMAGE_ADDRESS_HEAD in front must be served, and its length
        // must equal the temp file's.
        HttpURLConnection served = (HttpURLConnection) new URL(UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + cursor.getString(0)).openConnection();
        assertEquals(picture.length(), served.getInputStream().readAllBytes().length);
        // The width is stored as text and must equal the bitmap's 40.
        assertEquals("40", cursor.getString(1));
        cursor.close();
        db.close();
    }

    @Test
    public void aStrangerIsBlockedFromTheChatAfterConfirming() throws Exception {
        String[] a = user("阿子");
        String[] b = user("阿丑");
        TestApp.logIn(a[0]);
        ChatActivity chat = chatWith(b, "阿丑").get();
        assertTrue(chat.findViewById(R.id.activity_chat_ll_stranger).isShown());
        // Blocking needs the dialog's ok button. The server's "black" table then gets a row from a
        // to b, and the chat finishes.
        chat.findViewById(R.id.activity_chat_ll_shielding).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        waitFor("the block", () -> sServer.store().table("black").find("userId", a[1]) != null);
        assertEquals(b[1], sServer.store().table("black").find("userId", a[1]).getString("blackUserId"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aTextThatFailedWhileTheChatWasLoggedOutIsSentAgainFromItsErrorMark() throws Exception {
        String[] a = user("阿寅");
        String[] b = user("阿卯");
        TestApp.logIn(a[0]);
        ChatActivity chat = chatWith(b, "阿卯").get();
        // Logging out through MyAppLication while the chat stays open makes the send fail. The row
        // shows its error mark, and nothing counts as sent.
        MyAppLication.getInstance().logout(null);
        send(chat, "还在吗");
        ListView list = chat.findViewById(R.id.activity_chat_listview);
        View row = list.getAdapter().getView(0, null, list);
        View error = row.findViewById(R.id.listview_item_chat_right_message_content_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, sent(a[1]));

        // LiXianMsgService is created first; the tap on the error mark must then lead to exactly
        // one sent message.
        Robolectric.buildService(LiXianMsgService.class).create();
        error.performClick();
        waitFor("sent again", () -> sent(a[1]) == 1);
        // The resend reuses the failed row instead of adding a second one.
        assertEquals(1, list.getAdapter().getCount());
        TestApp.logIn(b[0]);
        waitFor("one unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]) == 1);
    }

    @Test
    public void aShopAccountMessageIsAChatWhoseTapOpensTheShareOfTheVenue() throws Exception {
        String[] shop = user("星光");
        String[] b = user("阿辰");
        TestApp.logIn(shop[0]);
        // the server's push to a user bound to a venue's account
        EMMessage push = EMMessage.createSendMessage(EMMessage.Type.TXT);
        push.setAttribute("type", 1260);
        push.setAttribute("userId", shop[1]);
        // The content travels DES-encrypted; the chat row must show it decrypted with liveName
        // appended, as asserted below.
        push.setAttribute("content", new DES().Encrypt("你在现场拿到了"));
        push.setAttribute("liveName", "周末歌会");
        push.setAttribute("shopId", "9");
        push.setAttribute("shopName", "星光酒吧");
        // Addressed to b's chat login name as CommonUtils derives it from b's id.
        push.setReceipt(CommonUtils.myGetHxLoginUserName(b[1]));
        EMChatManager.getInstance().sendMessage(push, null);

        TestApp.logIn(b[0]);
        waitFor("one unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView conversations = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.listview_item_mainmsg_rl_all).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        ListView list = chat.findViewById(R.id.activity_chat_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("你在现场拿到了周末歌会",
                ((TextView) row.findViewById(R.id.listview_item_chat_left_message_shop_account_tv_info)).getText().toString());
        row.findViewById(R.id.listview_item_chat_left_message_shop_account_rl_info).performClick();
        // Tapping the shop-account row opens MyShareActivity, whose text must name both the shop
        // and the live.
        MyShareActivity share = next(chat, MyShareActivity.class);
        String text = ((TextView) share.findViewById(R.id.activity_share_edit_content)).getText().toString();
        assertTrue(text, text.contains("星光酒吧") && text.contains("周末歌会"));
    }

    @Test
    public void aVoiceTappedWithNoSdCardSaysItsFileIsMissing() throws Exception {
        String[] a = user("阿巳");
        String[] b = user("阿未");
        TestApp.logIn(a[0]);
        // a voice message from a (the voice address as uploaded); with no SD card mounted b stores it undownloaded
        EMMessage voice = EMMessage.createSendMessage(EMMessage.Type.TXT);
        voice.setAttribute("type", 2003);
        voice.setAttribute("userId", a[1]);
        voice.setAttribute("voice", "voice/a.amr");
        voice.setAttribute("voiceDuration", "3");
        // Sent to b's chat login name; b's conversation row must show "[语音]".
        voice.setReceipt(CommonUtils.myGetHxLoginUserName(b[1]));
        EMChatManager.getInstance().sendMessage(voice, null);

        TestApp.logIn(b[0]);
        waitFor("one unread", () -> MyGetUnReadMsgCount.getAllMsgCount(app(), b[1]) == 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ListView conversations = tab(main, "MainTab_Msg").findViewById(R.id.activity_mainmsg_lv_msg);
        View row = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("[语音]", ((TextView) row.findViewById(R.id.listview_item_mainmsg_tv_hint)).getText().toString());
        row.findViewById(R.id.listview_item_mainmsg_rl_all).performClick();
        ChatActivity chat = next(main, ChatActivity.class);
        ListView list = chat.findViewById(R.id.activity_chat_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.listview_item_chat_left_message_content_textView).performClick();
        // Idling the main looper lets the toast posted by the tap appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("音频文件不存在！", ShadowToast.getTextOfLatestToast());
    }
}
