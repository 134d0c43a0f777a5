package com.xx.yoju.activity.YoJuCircle;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.type;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.SelectPhoto.SelectPhotoActivity;
import com.xx.yoju.utils.Image.MyImageDownLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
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
import org.robolectric.shadows.ShadowEnvironment;

import server.AppServer;

/** The circle feed and posts (jobs 41-46). */
@RunWith(RobolectricTestRunner.class)
public class MyYoJuCircleActivityTest {

    private static AppServer sServer;
    private static int sPhone = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = TestApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    /** The pictures that the device's MediaStore holds, as SelectPhotoActivity queries them. */
    public static class Pictures extends ContentProvider {
        static final List<String> PATHS = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A new phone account, logged in through the app's LoginUtil; its user id. */
    private static String loggedIn(String name) throws Exception {
        String phone = "1370000000" + (++sPhone);
        String id = TestApp.register(sServer, phone, name, 1);
        TestApp.logIn(phone);
        return id;
    }

    /** A picture on the device (a small PNG in the app's files), known to MediaStore. */
    private static String picture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/" + name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.PATHS.add(0, file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /** The circle feed, opened from the main tabs' 探索 list as the user does. */
    private static MyYoJuCircleActivity circle() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity explore = tab(main, "MainTab_Explore");
        ListView list = explore.findViewById(R.id.activity_mainexplore_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.listview_item_explore_item_btn_onclick).performClick();
        return next(main, MyYoJuCircleActivity.class);
    }

    @Test
    public void aPostWithTextAndTwoPicturesShowsFirstInTheLatestFeed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        picture("one", 0xffff0000);
        picture("two", 0xff00ff00);
        loggedIn("作者");
        MyYoJuCircleActivity circle = circle();

        click(circle, R.id.activity_yoju_circle_btn_right);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.include_layout_view_item_ivbtn_xinxianshi).performClick();
        CircleSiteLeaveMessageActivity compose = next(circle, CircleSiteLeaveMessageActivity.class);
        type(compose, R.id.activity_circlesiteleavemessage_edit_content, "今晚一起唱歌");
        GridView grid = compose.findViewById(R.id.activity_circlesiteleavemessage_girdview);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_new_msg_jiu_pic_btn_click).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_layout_myphoto_voice_item_btn_xuan_tu).performClick();
        Intent pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        while (!SelectPhotoActivity.class.getName().equals(pick.getComponent() == null ? null : pick.getComponent().getClassName())) {
            pick = shadowOf(compose).getNextStartedActivityForResult().intent;
        }
        assertEquals(9, pick.getIntExtra("MaxCount", 0));
        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, pick).setup().get();
        ListView folders = select.findViewById(R.id.fragment_photofolder_listView);
        waitFor("the picture folders", () -> folders.getAdapter().getCount() == 1);
        folders.performItemClick(null, 0, 0);
        GridView photos = select.findViewById(R.id.fragment_photoselect_gridview);
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        click(select, R.id.include_activity_title_item_btn_right);
        assertTrue(select.isFinishing());
        shadowOf(compose).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        compose.findViewById(R.id.include_activity_title_item_btn_right).performClick();
        assertTrue(compose.isFinishing());
        shadowOf(circle).receiveResult(new Intent(circle, CircleSiteLeaveMessageActivity.class),
                shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());

        ListView latest = page(circle, 0);
        waitFor("the post in the latest feed", () -> latest.getAdapter().getCount() > 1
                && !"".equals(row(latest, 0).get("id").toString()));
        JSONObject thing = sServer.store().table("thing").get(row(latest, 0).get("id").toString());
        assertEquals("今晚一起唱歌", thing.getString("signInfo"));

        MyYoJuCircleActivity again = circle();
        ListView feed = page(again, 0);
        waitFor("the latest feed from the server", () -> feed.getAdapter().getCount() > 1);
        assertEquals(thing.getString("id"), row(feed, 0).get("id").toString());
        for (String pic : new String[]{"signPic", "signPic2"}) {
            String path = row(feed, 0).get(pic).toString();
            String shown = MyImageDownLoader.getImageUri(path, 1);
            assertTrue(shown, shown.startsWith(sServer.url()));
            assertTrue(sServer.store().getFile(path).length > 0);
            assertArrayEquals(sServer.store().getFile(path), fetch(shown));
        }
        assertEquals("", row(feed, 0).get("signPic3").toString());
    }

    /** A page of the circle's pager (0 latest, 1 friends): its list of posts. */
    private static ListView page(MyYoJuCircleActivity circle, int index) {
        ViewPager pager = circle.findViewById(R.id.activity_yoju_circle_ViewPager);
        return pager.getChildAt(index).findViewById(R.id.activity_newthings_listview);
    }

    /** The post that a feed's list shows at the position (after its header). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(ListView list, int position) {
        return (Map<String, Object>) list.getAdapter().getItem(list.getHeaderViewsCount() + position);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
