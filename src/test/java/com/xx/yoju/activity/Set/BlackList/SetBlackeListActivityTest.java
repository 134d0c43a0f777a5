/*
 * One user blocks another through a direct server request. The blocking user then opens the black
 * list from settings, checks the listed name and number, and removes the entry with a long click
 * and a confirmation. The store and the empty-list layout are checked afterwards, on this screen
 * and on a newly built one. Rows are read through the list's adapter, skipping its header views.
 */
package com.xx.yoju.activity.Set.BlackList;

import static com.xx.yoju.TestApp.next;
import static com.xx.yoju.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.TestApp;
import com.xx.yoju.activity.Set.Main.SetMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/** The black list. */
@RunWith(RobolectricTestRunner.class)
public class SetBlackeListActivityTest {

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
    public void aBlockedUserListedInTheBlackListIsRemovedFromIt() throws Exception {
        String me = TestApp.register(sServer, "13700000401", "我", 1);
        String other = TestApp.register(sServer, "13700000402", "讨厌鬼", 0);
        // The block is created by posting to /user/{me}/black/{other} rather than through the app,
        // so the list starts with exactly one entry.
        assertEquals(0, TestApp.send(sServer, "POST", "/user/" + me + "/black/" + other, "userId=" + me).getInt("code"));
        TestApp.logIn("13700000401");
        SetMainActivity set = Robolectric.buildActivity(SetMainActivity.class).setup().get();
        set.findViewById(R.id.activity_setmain_include_blacklist).findViewById(R.id.include_layout_tv_iv_item_rl).performClick();
        SetBlackeListActivity black = next(set, SetBlackeListActivity.class);

        ListView list = black.findViewById(R.id.activity_setblacklist_listview);
        ListAdapter adapter = list.getAdapter();
        // The adapter counts header views too, so one blocked user means headers plus one. The
        // count is polled because the list is not yet filled when setup returns.
        waitFor("the blocked user listed", () -> adapter.getCount() == list.getHeaderViewsCount() + 1);
        // The first data row sits right after the headers; with one header view, for example, the
        // blocked user is at position 1.
        View row = adapter.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("讨厌鬼", ((TextView) row.findViewById(R.id.listview_item_blacklist_tv_name)).getText().toString());
        // The number line shows 约聚号 followed by the user's id as the store gave it.
        assertEquals("约聚号 " + other, ((TextView) row.findViewById(R.id.listview_item_blacklist_tv_number)).getText().toString());

        // The long click goes to the row's outer layout, and idling lets the confirmation dialog
        // appear before its OK button is clicked.
        row.findViewById(R.id.listview_item_blacklist_ll_all).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item_text_btn_ok).performClick();
        // The toast text marks the removal as done. After that, the black table has no rows for
        // this user and the empty layout is visible.
        waitFor("the removal", () -> "解除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sServer.store().table("black").where("userId", me).isEmpty());
        assertEquals(View.VISIBLE, black.findViewById(R.id.activity_setblacklist_rl_null).getVisibility());

        // A newly built screen also ends on the empty layout, so the empty state shows up when the
        // list is loaded, not only after a row is removed.
        SetBlackeListActivity again = Robolectric.buildActivity(SetBlackeListActivity.class).setup().get();
        waitFor("the empty list's layout", () -> again.findViewById(R.id.activity_setblacklist_rl_null).getVisibility() == View.VISIBLE);
    }
}
