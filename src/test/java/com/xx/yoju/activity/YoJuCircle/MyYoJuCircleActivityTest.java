/*
 * Drives the circle feed and the ways of posting to it under Robolectric, against a local
 * AppServer that all tests of the class share. Posts are made either through the compose, video
 * and share screens, or directly with post, which sends the request the app sends. Feeds are read
 * from the pager's list views through page, posts, row and ids, which all leave out the list's
 * header and footer rows. Each test logs in a new account numbered by the static counter. Where
 * the app works in the background, the tests wait on the server store, toasts or dialogs before
 * checking. circle opens the feed from the explore tab only after the located city code is set.
 */
package com.xx.yoju.activity.YoJuCircle;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.MessageList.MyMessageListActivity;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.activity.PersonalDynamic.PersonalDynamicActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoActivity;
import com.xx.yoju.activity.Video.MySendVideoActivity;
import com.xx.yoju.activity.Video.VideoRecorderBackActivity;
import com.xx.yoju.activity.Set.Main.SetMainActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.utils.ShareSina.ShareToSinaActivity;
import com.xx.yoju.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The circle feed and posts. */
@RunWith(RobolectricTestRunner.class)
public class MyYoJuCircleActivityTest {

    private static AppServer sServer;
    /**
     * Counter for loggedIn's numbers starting 137, which never match the fixed 136 numbers the
     * tests give to other users.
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

    /** A new phone account, logged in through the app's LoginUtil; its user id. */
    private static String loggedIn(String name) throws Exception {
        // Pre-increment, so the first account is 13700000001.
        String phone = "1370000000" + (++sPhone);
        String id = TestApp.register(sServer, phone, name, 1);
        TestApp.logIn(phone);
        return id;
    }

    /** A picture on the device (a small PNG in the app's files), known to MediaStore. */
    private static String picture(String name, int color) throws Exception {
        // Written under the app's files directory in DCIM, with the parent directory made first so
        // the stream can be opened.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + name + ".png");
        file.getParentFile().mkdirs();
        // An 8×8 bitmap filled with one color makes a small PNG whose bytes differ by color.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Put at the front of the path list, so the picture made last comes first.
        TestApp.Pictures.PATHS.add(0, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /** The circle feed, opened from the main tabs' 探索 list as the user does. */
    private static MyYoJuCircleActivity circle() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The feed is opened only after the location has set the city code that post() also sends
        // for its posts.
        waitFor("the city's code", () -> "1310500".equals(MyBDLocationInfo.mStrCityId));
        Activity explore = tab(main, "MainTab_Explore");
        ListView list = explore.findViewById(R.id.activity_mainexplore_listview);
        // The first explore row's button opens the circle.
        list.getAdapter().getView(0, null, list).findViewById(R.id.listview_item_explore_item_btn_onclick).performClick();
        return next(main, MyYoJuCircleActivity.class);
    }

    @Test
    public void aPostWithTextAndTwoPicturesShowsFirstInTheLatestFeed() throws Exception {
        // Mounted storage plus the test media store let the picker find the two pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestApp.mediaStore();
        picture("one", 0xffff0000);
        picture("two", 0xff00ff00);
        loggedIn("作者");
        MyYoJuCircleActivity circle = circle();

        // The right button opens a popup of post kinds, and its first button used here starts the
        // text-and-picture compose screen.
        click(circle, R.id.activity_yoju_circle_btn_right);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.include_layout_view_item_ivbtn_xinxianshi).performClick();
        CircleSiteLeaveMessageActivity compose = next(circle, CircleSiteLeaveMessageActivity.class);
        type(compose, R.id.activity_circlesiteleavemessage_edit_content, "今晚一起唱歌");
        GridView grid = compose.findViewById(R.id.activity_circlesiteleavemessage_girdview);
        // Clicking grid position 1 opens a popup whose choose-picture button starts the picker.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_new_msg_jiu_pic_btn_click).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_myphoto_voice_item_btn_xuan_tu).performClick();
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        // Other starts for a result may be queued ahead of the picker's, so they are popped until
        // one names SelectPhotoActivity.
        while (!SelectPhotoActivity.class.getName().equals(pick.getComponent() == null ? null : pick.getComponent().getClassName())) {
            pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        }
        // The picker is asked for at most 9 pictures.
        assertEquals(9, pick.getIntExtra("MaxCount", 0));
        // Built from the same intent, so its result can be matched back to compose with
        // receiveResult.
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        ListView folders = select.findViewById(R.id.fragment_photofolder_listView);
        // Both pictures sit in one directory, so the picker shows a single folder.
        waitFor("the picture folders", () -> folders.getAdapter().getCount() == 1);
        folders.performItemClick(null, 0, 0);
        GridView photos = select.findViewById(R.id.fragment_photoselect_gridview);
        // Taps on positions 0 and 1 select two pictures before the title button confirms.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        click(select, R.id.include_activity_title_item_btn_right);
        assertTrue(select.isFinishing());
        // The picker's result goes back to compose under the intent that started it.
        shadowOf(compose).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        compose.findViewById(R.id.include_activity_title_item_btn_right).performClick();
        assertTrue(compose.isFinishing());
        // An intent naming the same class lets receiveResult find the circle's request for
        // compose.
        shadowOf(circle).receiveResult(new Intent(circle, CircleSiteLeaveMessageActivity.class),
                shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());

        ListView latest = page(circle, 0);
        // Waits until row 0 has a non-empty id, then uses that id to look up the server's thing
        // row.
        waitFor("the post in the latest feed", () -> posts(latest) > 0
                && !"".equals(row(latest, 0).get("id").toString()));
        JSONObject thing = sServer.store().table("thing").get(row(latest, 0).get("id").toString());
        assertEquals("今晚一起唱歌", thing.getString("signInfo"));

        // A second circle loads the feed from the server, so its first row is the stored post
        // rather than the screen that made it.
        MyYoJuCircleActivity again = circle();
        ListView feed = page(again, 0);
        waitFor("the latest feed from the server", () -> posts(feed) > 0);
        assertEquals(thing.getString("id"), row(feed, 0).get("id").toString());
        for (String pic : new String[]{"signPic", "signPic2"}) {
            String path = row(feed, 0).get(pic).toString();
            // getImageUri(path, 1) must give a URL under the server's address, and fetching it
            // must return the stored, non-empty bytes.
            String shown = MyImageDownLoader.getImageUri(path, 1);
            assertTrue(shown, shown.startsWith(sServer.url()));
            assertTrue(sServer.store().getFile(path).length > 0);
            assertArrayEquals(sServer.store().getFile(path), fetch(shown));
        }
        // Only two pictures were picked, so the third picture field is empty.
        assertEquals("", row(feed, 0).get("signPic3").toString());
    }

    /** A post of another user, made as the app makes it; its id. */
    private static String post(String userId, String cityId, String info) throws Exception {
        // The data the app posts: the info text and a latitude and longitude of -180, given as
        // strings.
        String data = new JSONObject().put("info", info).put("latitude", "-180").put("longitude", "-180").toString();
        // A form-encoded body, with the JSON URL-encoded because it holds braces, quotes and
        // non-ASCII text.
        JSONObject answer = TestApp.send(sServer, "POST", "/thing/new/" + cityId, "userId=" + userId + "&data=" + URLEncoder.encode(data, "UTF-8"));
        // The answer's code must be 0, and the whole answer is the failure message otherwise.
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer.getJSONObject("data").getString("id");
    }

    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        // Counts only post rows, e.g. 22 adapter items with one header and one footer give 20 ids.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            ids.add(row(list, i).get("id").toString());
        }
        return ids;
    }

    @Test
    public void aVideoRecordedOnThePhoneIsPosted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone: a back camera with a 480p profile
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                15, CamcorderProfile.QUALITY_480P, 2, 2, 1000000, 30, 640, 480, 3, 96000, 44100, 1));
        loggedIn("拍视频的人");
        MyYoJuCircleActivity circle = circle();
        click(circle, R.id.activity_yoju_circle_btn_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.include_layout_view_item_ivbtn_shiping).performClick();
        VideoRecorderBackActivity recorder = next(circle, VideoRecorderBackActivity.class);
        SurfaceView preview = recorder.findViewById(R.id.activity_videorecorderback_videoView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder reports no surface by itself, so each registered callback is told that
        // the surface was created and sized 480×640 before recording.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 480, 640);
        }

        View record = recorder.findViewById(R.id.activity_videorecorderback_videoView_press_button);
        // A press held for three seconds: the touch goes down, the looper is advanced 3 s so the
        // recorder's timed work runs, and the touch comes up 3000 ms later, which opens the send
        // screen.
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 1, 1, 0));
        MySendVideoActivity send = next(recorder, MySendVideoActivity.class);
        // the recorder's shadow writes nothing: the clip's bytes as the camera would leave them
        try (FileOutputStream out = new FileOutputStream(send.getIntent().getStringExtra("file"))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        type(send, R.id.activity_mysendvideo_edit_content, "看我的视频");
        click(send, R.id.include_activity_title_item_btn_right);
        // The upload runs in the background, so the store is polled for a post with this text.
        waitFor("the video post", () -> sServer.store().table("thing").find("signInfo", "看我的视频") != null);
        String video = sServer.store().table("thing").find("signInfo", "看我的视频").getString("signVideo");
        // The stored video file holds exactly the bytes written into the clip.
        assertArrayEquals(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}, sServer.store().getFile(video));
    }

    @Test
    public void theFriendsPageShowsAFriendsPostAndNotAStrangers() throws Exception {
        String me = loggedIn("我");
        String friend = TestApp.register(sServer, "13600000001", "朋友", 0);
        String stranger = TestApp.register(sServer, "13600000002", "路人", 0);
        // as FriendRoutes keeps an agreed friend request: a row each way
        sServer.store().table("friend").add(new JSONObject().put("userId", me).put("friendUserId", friend));
        sServer.store().table("friend").add(new JSONObject().put("userId", friend).put("friendUserId", me));
        // Both post in the same city, so the latest page should show both while the friends page
        // shows only the friend's.
        String his = post(friend, "1310500", "朋友的新鲜事");
        String other = post(stranger, "1310500", "路人的新鲜事");

        MyYoJuCircleActivity circle = circle();
        // Switches the pager to the friends page.
        click(circle, R.id.activity_yoju_circle_ll_firend);
        ListView friends = page(circle, 1);
        waitFor("the friends page", () -> ids(friends).contains(his));
        assertFalse(ids(friends).contains(other));
        // The stranger's post is still reachable on the latest page, so its absence above comes
        // from the friends filter.
        waitFor("the latest page", () -> ids(page(circle, 0)).contains(other));
    }

    @Test
    public void aLongFeedShowsTwentyPostsAndTheNextPageNearItsEnd() throws Exception {
        String author = TestApp.register(sServer, "13600000005", "话痨", 0);
        // 25 posts, more than one page of 20.
        for (int i = 1; i <= 25; i++) {
            post(author, "1310500", "第" + i + "条");
        }
        loggedIn("翻页的人");
        ListView latest = page(circle(), 0);
        waitFor("the first page", () -> ids(latest).size() >= 20);
        int shown = ids(latest).size();
        // The shown count is a whole number of 20-post pages, e.g. 20 while 25 exist.
        assertEquals(0, shown % 20);
        // Asking for the view 8 rows before the last post, header plus 20 − 8 = header plus 12
        // when 20 are shown, triggers the next page's load.
        latest.getAdapter().getView(latest.getHeaderViewsCount() + shown - 8, null, latest);
        waitFor("the next page", () -> ids(latest).size() > shown);
    }

    @Test
    public void praiseAndUnPraiseChangeTheCount() throws Exception {
        String author = TestApp.register(sServer, "13600000003", "作者", 0);
        String thing = post(author, "1310500", "点个赞吧");
        loggedIn("点赞的人");
        MyYoJuCircleActivity circle = circle();
        ListView latest = page(circle, 0);
        waitFor("the post", () -> ids(latest).contains(thing));
        int position = ids(latest).indexOf(thing);
        // The first click adds a thingAttention row (count 1) and the second removes it (count 0);
        // the item view is built anew each round so the click acts on the current state.
        for (int count : new int[]{1, 0}) {
            View item = latest.getAdapter().getView(latest.getHeaderViewsCount() + position, null, latest);
            item.findViewById(R.id.include_new_things_item_one_tv_praisecount).performClick();
            waitFor("the praise count " + count, () -> sServer.store().table("thingAttention").where("thingId", thing).size() == count);
            TextView shown = latest.getAdapter().getView(latest.getHeaderViewsCount() + position, null, latest)
                    .findViewById(R.id.include_new_things_item_one_tv_praisecount);
            // The count is shown after two spaces.
            assertEquals("  " + count, shown.getText().toString());
        }
    }

    @Test
    public void aCommentNoticeReachesTheAuthorsNoticeList() throws Exception {
        String author = loggedIn("发帖人");
        String reader = TestApp.register(sServer, "13600000004", "读者", 1);
        String thing = post(author, "1310500", "有人评论吗");
        String comment = new JSONObject().put("comment", "写得好").toString();
        assertEquals(0, TestApp.send(sServer, "POST", "/thing/comment/" + thing,
                "userId=" + reader + "&data=" + URLEncoder.encode(comment, "UTF-8")).getInt("code"));

        // Waits until the app counts one unread post notice for the author.
        waitFor("the notice", () -> MyGetUnReadMsgCount.getThingMsgCount(RuntimeEnvironment.getApplication(), author) == 1);
        MyYoJuCircleActivity circle = circle();
        // The notices row is in the last header view, and getHeaderViewsCount() − 1 is that
        // header's index.
        View newNotices = page(circle, 0).getAdapter().getView(page(circle, 0).getHeaderViewsCount() - 1, null, page(circle, 0))
                .findViewById(R.id.listview_item_headview_newthings_rl_new_msg);
        assertEquals(View.VISIBLE, newNotices.getVisibility());
        newNotices.performClick();
        MyMessageListActivity notices = next(circle, MyMessageListActivity.class);
        ListView list = notices.findViewById(R.id.activity_message_list_list);
        // Exactly one notice row, read as a chat message item at the first position after the
        // headers.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        MyChatMsgItem notice = (MyChatMsgItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(1204, notice.myIntMsgType);
        assertEquals(reader, notice.mStrFromUserId);
        assertEquals(thing, notice.mStrThingId);
    }

    @Test
    public void theAuthorsTimelineListsThePost() throws Exception {
        String me = loggedIn("有动态的人");
        String thing = post(me, "1310500", "我的第一条动态");
        // The profile is built directly, and its timeline row opens the author's list of posts.
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        profile.findViewById(R.id.include_personaldata_gerenxiu_item_ll).performClick();
        PersonalDynamicActivity timeline = next(profile, PersonalDynamicActivity.class);
        ListView list = timeline.findViewById(R.id.activity_personal_dynamic_listview);
        waitFor("the timeline", () -> ids(list).contains(thing));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        TestApp.mediaStore();
        loggedIn("什么都没写");
        MyYoJuCircleActivity circle = circle();
        click(circle, R.id.activity_yoju_circle_btn_right);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.include_layout_view_item_ivbtn_xinxianshi).performClick();
        CircleSiteLeaveMessageActivity compose = next(circle, CircleSiteLeaveMessageActivity.class);
        // Only spaces, which the app refuses as empty.
        type(compose, R.id.activity_circlesiteleavemessage_edit_content, "   ");
        int before = sServer.store().table("thing").all().size();
        click(compose, R.id.include_activity_title_item_btn_right);
        // The refusal happens within the click: a toast, and compose stays open.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(compose.isFinishing());
        // The pause gives any background send time to reach the server before the count is
        // compared with before.
        Thread.sleep(300);
        assertEquals(before, sServer.store().table("thing").all().size());
    }

    /** 分享约聚 of the settings, shared the way of that row of the share list (0 WeChat moments, 1 WeChat, 2 Qzone, 3 Weibo). */
    private static void share(SetMainActivity set, int way) {
        set.findViewById(R.id.activity_setmain_include_shareapp).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        // The latest popup is the share list just opened.
        ListView ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_selecttext_item_lv);
        ways.getAdapter().getView(way, null, ways).findViewById(R.id.listview_item_selecttext_btn).performClick();
        // Runs the work the chosen row posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat's answer to the share, through the app's WXEntryActivity, then back to the settings. */
    private static void backFromWeChat(ActivityController<SetMainActivity> set) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pops started intents until the one for WXEntryActivity, skipping any others.
        while (!WXEntryActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // it finishes in onCreate, so (as on a phone) it goes on to no onResume
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, started).create().get().isFinishing());
        // The settings screen is paused and resumed, as it would be around the other app.
        set.pause().resume();
    }

    @Test
    public void aShareReportedDoneAddsItsCharmOnceADayAndACancelledOneNone() throws Exception {
        String me = loggedIn("分享的人");
        JSONObject user = sServer.store().table("user").get(me);
        int charm = user.getInt("charm");
        ActivityController<SetMainActivity> set = Robolectric.buildActivity(SetMainActivity.class).setup();
        // the app keeps one WeChat API for its process; an earlier test's was made from that test's application
        WxLoginUtil.api = null;

        share(set.get(), 1);
        backFromWeChat(set);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A share that is not reported done adds no charm.
        assertEquals(charm, user.getInt("charm"));

        // The next share is set to report done, so this time the charm dialog must show 5 and the
        // user's charm must rise by 5.
        WXAPIFactory.setNextShareDone();
        share(set.get(), 1);
        backFromWeChat(set);
        waitFor("the share's charm dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(
                R.id.dialog_item_add_charm_tv_charm) != null && "5".equals(((TextView) d.findViewById(R.id.dialog_item_add_charm_tv_charm)).getText().toString())));
        assertEquals(charm + 5, user.getInt("charm"));

        Tencent.setNextShareDone();
        share(set.get(), 2);
        // A second successful share on the same day, by another way, gets the day's-limit toast,
        // so charm stays at +5 and shareCnt at 1.
        waitFor("the day's limit", () -> "今天的分享加魅力次数已经到了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(charm + 5, user.getInt("charm"));
        assertEquals(1, user.getInt("shareCnt"));
    }

    @Test
    public void aWeiboShareScreenRecreatedSendsNoSecondShare() throws Exception {
        loggedIn("微博分享的人");
        share(Robolectric.buildActivity(SetMainActivity.class).setup().get(), 3);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!ShareToSinaActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<ShareToSinaActivity> sina = Robolectric.buildActivity(ShareToSinaActivity.class, started).setup();
        // the share went to Weibo, which answers back to this screen
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Recreating the screen runs onCreate again, and the absence of any further start shows
        // that the share was not sent a second time.
        sina.recreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static String texts(View view) {
        // Joins a view's text with each descendant's, depth first, separated by '|'; a view
        // without text adds an empty part, e.g. a layout holding TextViews A and B gives |A|B.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append('|').append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** A page of the circle's pager (0 latest, 1 friends): its list of posts. */
    private static ListView page(MyYoJuCircleActivity circle, int index) {
        ViewPager pager = circle.findViewById(R.id.activity_yoju_circle_ViewPager);
        // index is a child index, so both pages must already be attached to the pager in that
        // order; each page's list has the same id.
        return pager.getChildAt(index).findViewById(R.id.activity_newthings_listview);
    }

    /** How many posts a feed's list shows (its header and footer aside). */
    private static int posts(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The post that a feed's list shows at the position (after its header). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(ListView list, int position) {
        // Positions count from the first post, e.g. row(list, 0) with one header reads adapter
        // item 1.
        return (Map<String, Object>) list.getAdapter().getItem(list.getHeaderViewsCount() + position);
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole body of a GET to the URL, to compare the served bytes with the stored
        // file.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
