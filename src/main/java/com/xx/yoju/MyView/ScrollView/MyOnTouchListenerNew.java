/*
 * Abstract touch listener that pans the touched view with the finger and reports, per axis, the
 * direction and distance from the down point in screen coordinates. Down stores both local and raw
 * positions. Each move first scrolls the view by the local step, then measures raw offsets for the
 * callbacks. Up resets every stored position to -1. Subclasses override the hooks and setShowLog,
 * and onTouch returns true for every event.
 */
package com.xx.yoju.MyView.ScrollView;

import android.view.MotionEvent;
import android.view.View;

import com.xx.yoju.utils.Log.MyLog;

public abstract class MyOnTouchListenerNew implements View.OnTouchListener {

    //记录，起始位置，获取X/Y
    private float mStartGetX = 0;
    private float mStartGetY = 0;
    //记录，偏移量 GetRawX
    private float mGetRawX = 0;
    private float mGetRawY = 0;


    /**
     * 移动偏移量
     * @param view
     * @param event
     */
    protected void scrollTo(View view, MotionEvent event) {
        // The step is taken from the previous event, and scrolling opposite to it makes the
        // content follow the finger.
        view.scrollTo(
                view.getScrollX() - (int) (event.getX() - mStartGetX),
                view.getScrollY() - (int) (event.getY() - mStartGetY)
        );
        // Updating the start after each step keeps the next scroll relative to this event.
        mStartGetX = event.getX();
        mStartGetY = event.getY();
    }

    protected void onMove(View view, MotionEvent event) {
        // The offset is measured from the raw down point, so it is the total displacement of the
        // gesture.
        float moveX = event.getRawX() - mGetRawX;
        int alphaX = (int) Math.abs(moveX);
        //移动小于一定距离
        if (alphaX < 256) {
            // A zero offset is reported as leftward here, and as upward on the y axis below.
            if (moveX > 0) {
                //向右
                viewToRight(alphaX);
            } else {
                //向左
                viewToLeft(alphaX);
            }
        }
        float moveY = event.getRawY() - mGetRawY;
        int alphaY = (int) Math.abs(moveY);
        //移动小于一定距离
        if (alphaY < 256) {
            if (moveY > 0) {
                //向下
                viewToBottom(alphaY);
            } else {
                //向上
                viewToTop(alphaY);
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both local and raw positions are stored because scrollTo uses local steps while
                // onMove uses raw offsets.
                mStartGetX = event.getX();
                mStartGetY = event.getY();
                mGetRawX = event.getRawX();
                mGetRawY = event.getRawY();
                onDown(view, event);
                break;
            case MotionEvent.ACTION_UP:
                mStartGetX = -1;
                mStartGetY = -1;
                mGetRawX = -1;
                mGetRawY = -1;
                onUp(view, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scrolling happens before the direction callbacks on every move.
                scrollTo(view, event);
                onMove(view, event);
                break;
        }
        return true;
    }

    protected void onDown(View view, MotionEvent event) {
        mylog("按下");
    }

    protected void onUp(View view, MotionEvent event) {
        mylog("抬起");
    }


    protected void viewToBottom(int alpha) {
        mylog("向下" + alpha);
    }

    protected void viewToTop(int alpha) {
        mylog("向上" + alpha);
    }

    protected void viewToLeft(int alpha) {
        mylog("向左" + alpha);
    }

    protected void viewToRight(int alpha) {
        mylog("向右" + alpha);
    }

    /**
     * 控制日志
     * @return
     */
    protected boolean setShowLog() {
        // Returns false, so logging stays off unless a subclass overrides this.
        return false;
    }

    private void mylog(String log) {
        if (setShowLog()) {
            MyLog.d(this, log);
        }
    }
}
