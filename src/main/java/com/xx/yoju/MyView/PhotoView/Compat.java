/*
 * Runs the runnable on the view after one frame at 60 fps, which is 1000 / 60 = 16 ms in integer
 * math.
 */
package com.xx.yoju.MyView.PhotoView;

import android.view.View;

public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable r) {
        view.postDelayed(r, SIXTY_FPS_INTERVAL);
    }
}
