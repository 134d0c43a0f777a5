package com.xx.yoju.MyView.PhotoView;

import android.view.View;

/**
 * postOnAnimation here never runs r.
 */
public class SDK16 {

    /**
     * 空实现，不做任何处理
     * @param view
     * @param r
     */
    public static void postOnAnimation(View view, Runnable r) {
    }
}
