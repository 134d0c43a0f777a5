/*
 * Feeds charm values to MyUserCharm and checks the level text, the progress bar, the charm count
 * and next-threshold texts, and the album photo limit for each value.
 */
package com.xx.yoju.utils.Charm;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Charm decides the level shown on profiles and how many photos an album may hold. */
@RunWith(RobolectricTestRunner.class)
public class MyUserCharmTest {

    @Test
    public void levelBarAndPhotoLimitFollowCharm() {
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
        TextView has = new TextView(RuntimeEnvironment.getApplication());
        TextView all = new TextView(RuntimeEnvironment.getApplication());
        TextView level = new TextView(RuntimeEnvironment.getApplication());
        MyUserCharm charm = new MyUserCharm(bar, has, all);

        // 250 shows LV2 with a next threshold of 300; the bar values fit a level that runs from
        // 100 to 300 with progress counted from its start: 250 − 100 = 150 out of 300 − 100 = 200.
        charm.setMyUserCharm(250, level, true);
        assertEquals("LV2", level.getText().toString());
        assertEquals(200, bar.getMax());
        assertEquals(150, bar.getProgress());
        assertEquals("250", has.getText().toString());
        assertEquals("300", all.getText().toString());

        // With false the level text still changes, but the bar is left as the previous call set
        // it.
        charm.setMyUserCharm(99, level, false);
        assertEquals("LV1", level.getText().toString());
        assertEquals("without progress the bar keeps its last value", 150, bar.getProgress());

        // Past the top level, the bar is filled to its maximum.
        charm.setMyUserCharm(50000, level, true);
        assertEquals("LV10", level.getText().toString());
        assertEquals(bar.getMax(), bar.getProgress());

        assertEquals(30, charm.getPicCount(0));
        assertEquals(40, charm.getPicCount(100));
        assertEquals(120, charm.getPicCount(50000));
    }
}
