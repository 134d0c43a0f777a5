/*
 * Drives the profile screens end to end under Robolectric against a local AppServer that is
 * started once for the whole class. Each test registers and logs in its own phone account, moves
 * through the screens by clicking their views, and then checks both the server's store tables and
 * what a newly built screen shows. myProfile opens the profile through the main tabs. back hands a
 * finished child screen's result to its parent, which must happen before the parent can react to
 * it. Checks that follow the app's background requests go through waitFor.
 */
package com.xx.yoju.activity.PersonalData;

import static com.xx.yoju.TestApp.click;
import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.tab;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersoanlDataInfo.PersonalDataInfoActivity;
import com.xx.yoju.activity.PersoanlDataNickName.PersonalDataNickNameActivity;
import com.xx.yoju.activity.PersonalDataEdit.PersonalDataEditActivity;
import com.xx.yoju.activity.PersonalPhotoAlbum.PersonalPhotoAlbumActivity;
import com.xx.yoju.activity.PersonalPhotoAlbumErr.PersonalPhotoAlbumErrActivity;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** My profile: editing it and my photo album, with the retry of failed uploads. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    /**
     * Shared by every test of the class, so the tests query its tables by their own user id
     * instead of expecting empty tables.
     */
    private static AppServer sServer;
    /**
     * Counter behind loggedIn's phone numbers: the first call gives 13700000001 and the second
     * 13700000002, so no two tests register the same phone.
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

    /** A new phone account, logged in; its user id. */
    private static String loggedIn() throws Exception {
        // Pre-increment, so numbering starts at 1, and the display name carries the same number,
        // e.g. 用户1.
        String phone = "1370000000" + (++sPhone);
        String id = TestApp.register(sServer, phone, "用户" + sPhone, 1);
        // register runs first, so the server already has the account that logIn uses.
        TestApp.logIn(phone);
        return id;
    }

    /** My profile, opened from the personal tab's card. */
    private static PersonalDataActivity myProfile() throws Exception {
        // setup() runs the whole create-to-resume sequence, so the tab host exists before tab()
        // switches to the personal tab.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Activity personal = tab(main, "MainTab_Personal");
        click(personal, R.id.activity_mainpersonal_btn_personal_info);
        // The started screen is read through main, the tabs' host, even though the click was made
        // on the tab's own activity.
        return next(main, PersonalDataActivity.class);
    }

    /** Hands the result of a screen started for a result back to the screen that started it. */
    private static void back(Activity from, Activity started) throws Exception {
        // The child finishes itself after its own button is clicked, so this waits for isFinishing
        // before reading its result code and intent; reading them earlier could hand back a result
        // that is not set yet.
        waitFor("the result", started::isFinishing);
        // receiveResult finds the request code by the intent that started the child, so the
        // started screen's own intent is passed back.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        // Runs any UI work that the parent posted while handling the result, before the caller
        // checks views or the server.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEditedNicknameAndSignatureShowOnMyProfile() throws Exception {
        String id = loggedIn();
        PersonalDataActivity profile = myProfile();
        // registered without a birthday: no age or sign is made up for it
        TextView userInfo = profile.findViewById(R.id.activity_personaldata_inculde_user_info).findViewById(R.id.include_personal_data_user_info_item_tv_user_info);
        assertEquals("男  岁    ID:", userInfo.getText().toString());
        // The title's right button opens the edit screen.
        profile.findViewById(R.id.activity_personaldata_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        PersonalDataEditActivity edit = next(profile, PersonalDataEditActivity.class);

        edit.findViewById(R.id.activity_personaldataedit_inculde_nickName).findViewById(R.id.include_layout_tv_tvs_iv_item_rl).performClick();
        PersonalDataNickNameActivity nick = next(edit, PersonalDataNickNameActivity.class);
        TestApp.type(nick, R.id.activity_personaldatanickname_edit_headPic_info, "新名字");
        // the chat server has not logged this account in: the name is still kept here and shown
        MyHXSDKHelper.getInstance().setPassword(null);
        // Saving on the nickname screen sends the name and finishes it, and back then gives that
        // result to the edit screen.
        nick.findViewById(R.id.activity_personaldatanickname_inculde_title).findViewById(R.id.include_activity_title_item_btn_right).performClick();
        back(edit, nick);

        edit.findViewById(R.id.activity_personaldataedit_inculde_info).findViewById(R.id.include_layout_tv_tvs_iv_item_rl).performClick();
        PersonalDataInfoActivity info = next(edit, PersonalDataInfoActivity.class);
        TestApp.type(info, R.id.activity_personaldatainfo_edit_headPic_info, "周末爱唱歌");
        // The signature screen is left through its left title button, and the store check below
        // shows that the text is kept when leaving this way too.
        info.findViewById(R.id.activity_personaldatainfo_inculde_title).findViewById(R.id.include_activity_title_item_btn_left).performClick();
        back(edit, info);

        // The server's user row is read directly, so these asserts check what was sent, whatever
        // the screens show.
        JSONObject user = sServer.store().table("user").get(id);
        assertEquals("新名字", user.getString("name"));
        assertEquals("周末爱唱歌", user.getString("info"));
        // A newly built profile screen, so the name and signature come from a fresh load rather
        // than from views that the edit flow may have updated in place.
        PersonalDataActivity again = myProfile();
        TextView name = again.findViewById(R.id.activity_personaldata_inculde_user_info).findViewById(R.id.include_personal_data_user_info_item_tv_user_name);
        assertEquals("新名字", name.getText().toString());
        TextView sign = again.findViewById(R.id.activity_personaldata_inculde_info).findViewById(R.id.include_personaldata_info_item_tv_singname);
        assertEquals("周末爱唱歌", sign.getText().toString());
    }

    @Test
    public void twoPhotosAddedShowInTheAlbumAndADeletedOneGoes() throws Exception {
        String id = loggedIn();
        PersonalDataActivity profile = myProfile();
        // The album screen is opened only after the profile's load has put a list into the album
        // preference cache.
        waitFor("the album cache", () -> com.xx.yoju.utils.SharedPreferences.MySpPhotoAlbum.getListJsonArray() != null);
        profile.findViewById(R.id.activity_personaldata_inculde_photos).findViewById(R.id.include_personaldata_photos_item_tv_photos).performClick();
        PersonalPhotoAlbumActivity album = next(profile, PersonalPhotoAlbumActivity.class);

        JSONArray picked = new JSONArray();
        // Two temp files whose last bytes differ (i = 0 and 1), each given only by its absolute
        // path, in the form of the picker's result rows.
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("photo", ".jpg");
            Files.write(file.toPath(), new byte[]{1, 2, 3, (byte) i});
            picked.put(new JSONObject().put("path_absolute", file.getPath()));
        }
        // what SelectPhotoActivity answers (its request code) for two picked pictures
        shadowOf(album).callOnActivityResult(5432101, Activity.RESULT_OK, new Intent().putExtra("JsonArrayPhotoInfos", picked.toString()));
        // Uploads run in the background, and counting by this user's id leaves out pictures from
        // the other tests.
        waitFor("two pictures stored", () -> sServer.store().table("pic").where("userId", id).size() == 2);
        GridView grid = album.findViewById(R.id.activity_personalphotoalbum_gridview);
        // A count of two is not enough: both items must also carry an id before the first one is
        // opened and later deleted.
        waitFor("two pictures shown", () -> grid.getAdapter().getCount() == 2
                && ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).containsKey("id") && ((java.util.Map<?, ?>) grid.getAdapter().getItem(1)).containsKey("id"));

        // getView builds a new item view for position 0, and clicking its icon starts the browsing
        // screen for that picture.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.listview_item_pics_photo_icon_iv_icon).performClick();
        // Lets the click's start run before next looks for the browsing screen.
        shadowOf(Looper.getMainLooper()).idle();
        PictureBrowsingActivity browse = next(album, PictureBrowsingActivity.class);
        // 保存 fetches the picture from its stored path and writes the server's bytes to a file
        click(browse, R.id.activity_picture_browing_progress_btn_more);
        // The latest popup window is the menu just opened, and its row 0 is the save action.
        ListView save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_layout_selecttext_item_lv);
        save.getAdapter().getView(0, null, save).findViewById(R.id.listview_item_selecttext_btn).performClick();
        // The save is done in the background and reports the path of the written file in a toast.
        waitFor("the saved picture", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至/"));
        String pic = (String) ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("pic");
        // The toast's prefix is six characters, so substring(6) keeps the path from its leading
        // slash; the saved bytes must match the server's copy of the first grid item's pic.
        assertArrayEquals(sServer.store().getFile(pic), Files.readAllBytes(new File(ShadowToast.getTextOfLatestToast().substring(6)).toPath()));
        click(browse, R.id.activity_picture_browing_progress_btn_more);
        // The menu is opened again and the new popup read, and its row 1 deletes the picture being
        // shown.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_layout_selecttext_item_lv);
        items.getAdapter().getView(1, null, items).findViewById(R.id.listview_item_selecttext_btn).performClick();
        waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, sServer.store().table("pic").where("userId", id).size());

        // A newly built album screen loads from scratch, so its single item shows that the
        // deletion is stored and not only taken out of the old grid.
        PersonalPhotoAlbumActivity shown = Robolectric.buildActivity(PersonalPhotoAlbumActivity.class).setup().get();
        GridView left = shown.findViewById(R.id.activity_personalphotoalbum_gridview);
        assertEquals(1, left.getAdapter().getCount());
        // The remaining item is the one still stored, matched by its pic path.
        assertEquals(sServer.store().table("pic").where("userId", id).get(0).getString("pic"),
                ((java.util.Map<?, ?>) left.getAdapter().getItem(0)).get("pic"));
    }

    @Test
    public void aFailedUploadIsRetriedFromTheListOfFailedOnes() throws Exception {
        String id = loggedIn();
        PersonalPhotoAlbumActivity album = Robolectric.buildActivity(PersonalPhotoAlbumActivity.class).setup().get();
        // Nothing exists at this path yet, and the test expects the upload of it to fail.
        File later = new File(Files.createTempDirectory("album").toFile(), "later.jpg");
        JSONArray picked = new JSONArray().put(new JSONObject().put("path_absolute", later.getPath()));
        shadowOf(album).callOnActivityResult(5432101, Activity.RESULT_OK, new Intent().putExtra("JsonArrayPhotoInfos", picked.toString()));
        // A failed upload shows the retry button, and no stored row means nothing reached the
        // server.
        waitFor("the retry button", () -> album.findViewById(R.id.activity_personalphotoalbum_btn_retry).getVisibility() == View.VISIBLE);
        assertEquals(0, sServer.store().table("pic").where("userId", id).size());

        // The file now exists, so the retry can read it where the first attempt found nothing.
        Files.write(later.toPath(), new byte[]{4, 5, 6});
        click(album, R.id.activity_personalphotoalbum_btn_retry);
        // The retry button opens the list of failed uploads, which holds just this one.
        PersonalPhotoAlbumErrActivity failed = next(album, PersonalPhotoAlbumErrActivity.class);
        ListView rows = failed.findViewById(R.id.activity_personalphotoalbum_err_listview);
        assertEquals(1, rows.getAdapter().getCount());
        // Each row has its own retry button; after its upload is stored, the list is empty and the
        // screen finishes itself.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.listview_item_personal_photo_album_err_iv_retry).performClick();
        waitFor("the picture stored", () -> sServer.store().table("pic").where("userId", id).size() == 1);
        waitFor("the failed list empty", failed::isFinishing);
    }
}
