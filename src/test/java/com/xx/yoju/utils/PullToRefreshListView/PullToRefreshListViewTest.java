/*
 * Sends synthetic touch events to a PullToRefreshListView and counts calls to its refresh
 * listener. A long pull followed by a release starts exactly one refresh, and the list stays in
 * the refreshing state until onRefreshComplete is called. A short pull springs back without a
 * refresh, and setCanRefresh(false) turns pulling off entirely.
 */
package com.xx.yoju.utils.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lists refresh when pulled down past their header and released, and only then. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * An instance field, so JUnit's new instance for each test starts it at 0.
     */
    private int refreshes = 0;

    /**
     * Presses at y 0, then moves from y 10 downwards in steps of 10 up to toY; 5000 gives 500
     * moves, far past any header, while 10 gives a single move.
     */
    private static void drag(PullToRefreshListView list, float toY) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (float y = 10; y <= toY; y += 10) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
    }

    private static void release(PullToRefreshListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    @Test
    public void pullingPastTheHeaderAndReleasingRefreshesUntilComplete() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        assertFalse(list.isPullToRefreshStatus());

        drag(list, 5000);
        assertTrue("pulling", list.isPullToRefreshStatus());
        release(list);
        assertEquals(1, refreshes);
        assertTrue("refreshing", list.isPullToRefreshStatus());
        // A second full pull and release during the refresh must not call the listener again.
        drag(list, 5000);
        release(list);
        assertEquals("no second refresh while one runs", 1, refreshes);
        // Only this call leaves the refreshing state, so the next long pull can start a new
        // refresh.
        list.onRefreshComplete();
        assertFalse(list.isPullToRefreshStatus());

        // A single 10-pixel move stays short of the header, so the release brings the list back
        // without a refresh.
        drag(list, 10);
        release(list);
        assertEquals("a short pull springs back", 1, refreshes);
        assertFalse(list.isPullToRefreshStatus());

        // With refreshing disabled, even a long pull neither enters the pulling state nor reaches
        // the listener.
        list.setCanRefresh(false);
        drag(list, 5000);
        release(list);
        assertEquals(1, refreshes);
        assertFalse(list.isPullToRefreshStatus());
    }
}
