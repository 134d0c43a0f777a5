/*
 * Inflates real layouts inside a bare Robolectric activity and checks that the classes which wrap
 * them find their views and forward clicks. A title include is wrapped in an anonymous subclass,
 * and a click on its finish button must reach the overridden callback. A list adapter is given one
 * map and must put the map's values into its row's text views. A filter pop-up must be shown, must
 * turn two selections into numbers passed to its callback when confirmed, and must close.
 */
package com.xx.yoju.include;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.MyView.MyPop.MyPopShaiXuanView;
import com.xx.yoju.activity.BaiDuMap.MySelectLocationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * One layout of each kind, inflated by the first commit's class that uses it: every view that
 * class looks up is there with the type of its cast.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutKindsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own fresh activity to set
     * content into.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void screenTitleIncludeHoldsTheViewsOfItsIncludeClass() {
        // The content must be set first, because the title class looks up its views under the
        // include id passed next.
        mActivity.setContentView(R.layout.activity_charmtab);
        final int[] clicked = {0};
        ItemMyIncludeCharmTitle title = new ItemMyIncludeCharmTitle(mActivity, R.id.activity_charmtab_inculde_title) {
            // Only the finish callback records anything, so the assertion below proves the finish
            // button calls myOnClickFinish and not another callback.
            public void myOnClickFinish() { clicked[0] = 1; }
            public void myOnClickMsg() { }
            public boolean myIsShowTextName() { return true; }
            public void myOnClickCharmAll() { }
            public void myOnClickCharmLocal() { }
            public void myOnClickDay() { }
            public void myOnClickMonth() { }
            public void myOnClickAll() { }
        };
        assertNotNull(title.mTvName);
        assertNotNull(title.mView3);
        title.mBtnFinish.performClick();
        assertEquals(1, clicked[0]);
        // The same layout also holds the tab host under the platform's tabhost id.
        assertNotNull(mActivity.findViewById(android.R.id.tabhost));
    }

    @Test
    public void listItemRowShowsItsData() {
        MySelectLocationAdapter adapter = new MySelectLocationAdapter(mActivity, mActivity) {
            protected void onItemClick(int position) { }
            public void myAddListData(int page) { }
        };
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("name", "Blue Bar");
        map.put("address", "1 Main Street");
        list.add(map);
        // The row reads the "name" and "address" keys of each map; other keys would leave its text
        // views unset.
        adapter.mySetList(list);
        // A new ListView serves as parent, with no convert view, so the row is inflated fresh.
        View row = adapter.getView(0, null, new ListView(mActivity));
        assertEquals("Blue Bar", ((TextView) row.findViewById(R.id.listview_item_select_location_tv_name)).getText().toString());
        assertEquals("1 Main Street", ((TextView) row.findViewById(R.id.listview_item_select_location_tv_content)).getText().toString());
    }

    @Test
    public void popUpButtonsReachTheCallback() {
        final int[] chosen = new int[2];
        new MyPopShaiXuanView(mActivity, mActivity, new FrameLayout(mActivity), -1, -1) {
            protected void onClickTiaojian(int sex, int scope) { chosen[0] = sex; chosen[1] = scope; }
            protected void onPopShow(boolean b) { }
            protected void onPopDismiss(boolean b) { }
        }.show();
        // The pop-up is read back from Robolectric's record of the latest PopupWindow shown in the
        // application.
        PopupWindow pop = Shadows.shadowOf(mActivity.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // Choosing girls gives sex 0 and the visitors option gives scope 1; only the sure button
        // passes both to onClickTiaojian and then closes the pop-up.
        pop.getContentView().findViewById(R.id.pop_shaixuan_girls).performClick();
        pop.getContentView().findViewById(R.id.pop_shaixuan_look_fangke).performClick();
        pop.getContentView().findViewById(R.id.pop_shaixuan_sure).performClick();
        assertEquals(0, chosen[0]);
        assertEquals(1, chosen[1]);
        assertTrue(!pop.isShowing());
    }
}
