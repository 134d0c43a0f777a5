/*
 * Abstract touch listener that tracks the down, move and up coordinates and pans the touched view
 * by the finger's step on each move. It also reports each axis's direction and whether a minimum
 * distance from the down point has been passed. onTouch drives all of it: a down, or the first
 * move after a reset, records the down point through initDownXY. Every move re-reads the
 * thresholds from getMoveMinX and getMoveMinY, then calls onMove. Up stores the lift point and
 * resets the down markers. Subclasses override the hooks; the defaults only log when logging is
 * on.
 */
package com.xx.yoju.MyView.ScrollView;

import android.view.MotionEvent;
import android.view.View;

import com.xx.yoju.utils.Log.MyLog;

/**
 * 1.该类提供开关，可动态开启或关闭【LOG日志】，如：{@link MyOnTouchListener#setShowLog}
 * 2.该类可以对View的【按下点】、【移动点】、【抬起点】。进行坐标轴X／Y位移统计《像素px》
 * 3.{@link MyOnTouchListener#onMoveLeft}等方法，如果要用哪种情况，把对应的方法，覆盖写进去就可以了，默认只输出日志
 * 4.移动时，{@link MyOnTouchListener#onMove}，除了原有的移动方法，还有距离位移的方法
 * 5.{@link MyOnTouchListener#scrollTo}滑动View使用的方法
 */
public abstract class MyOnTouchListener implements View.OnTouchListener {

    // 类开关，是否显示LOG
    private boolean mIsShow = false;

    //记录，偏移量
    protected float eventX = 0;
    /**
     * Last finger position used by scrollTo to compute each step; up resets it to -1.
     */
    protected float eventY = 0;

    //按下的坐标轴偏移量
    protected float mDown_X = -1;
    /**
     * An mDown_X of -1 means no down point is recorded yet; initDownXY checks only X.
     */
    protected float mDown_Y = 0;

    //移动的坐标轴偏移量
    protected float mMove_X = 0;
    protected float mMove_Y = 0;

    //抬起的坐标轴偏移量
    protected float mUp_X = 0;
    protected float mUp_Y = 0;

    //设置滑动距离
    protected float mSetX = -1;
    /**
     * Minimum distances supplied by the subclass; a value of -1 skips that axis's direction
     * callbacks entirely.
     */
    protected float mSetY = -1;

    /**
     * 获取移动的最小x数值
     */
    protected abstract int getMoveMinX();

    /**
     * 获取移动的最小Y数值
     */
    protected abstract int getMoveMinY();

    /**
     * 设置是否显示Log日志
     * @param isShow
     */
    protected void setShowLog(boolean isShow) {
        mIsShow = isShow;
    }

    /**
     * 按下的方法
     * @param v
     * @param event
     */
    protected void onDown(View v, MotionEvent event) {

    }

    /**
     * 向左移动距离
     * @param v
     * @param event
     */
    protected void onMoveLeft(View v, MotionEvent event) {
        myShowLog("向左移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向左移动距离
     * @param v
     * @param event
     */
    protected void onMoveLeftMin(View v, MotionEvent event) {
        myShowLog("最小向左移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向左移动距离
     * @param v
     * @param event
     */
    protected void onMoveLeftMinIn(View v, MotionEvent event) {
        myShowLog("最小向左移动前——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向右移动距离
     * @param v
     * @param event
     */
    protected void onMoveRight(View v, MotionEvent event) {
        myShowLog("向右移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向右移动距离
     * @param v
     * @param event
     */
    protected void onMoveRightMin(View v, MotionEvent event) {
        myShowLog("最小向右移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向右移动距离
     * @param v
     * @param event
     */
    protected void onMoveRightMinIn(View v, MotionEvent event) {
        myShowLog("最小向右移动前——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向上移动距离
     * @param v
     * @param event
     */
    protected void onMoveUp(View v, MotionEvent event) {
        myShowLog("向上移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向上移动距离
     * @param v
     * @param event
     */
    protected void onMoveUpMinIn(View v, MotionEvent event) {
        myShowLog("最小向上移动前——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向上移动距离
     * @param v
     * @param event
     */
    protected void onMoveUpMin(View v, MotionEvent event) {
        myShowLog("最小向上移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向下移动距离
     * @param v
     * @param event
     */
    protected void onMoveDown(View v, MotionEvent event) {
        myShowLog("向下移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向下移动距离
     * @param v
     * @param event
     */
    protected void onMoveDownMinIn(View v, MotionEvent event) {
        myShowLog("最小向下移动前——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * 向下移动距离
     * @param v
     * @param event
     */
    protected void onMoveDownMin(View v, MotionEvent event) {
        myShowLog("最小向下移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
    }

    /**
     * View自己滑动
     * @param v
     * @param event
     */
    protected void scrollTo(View v, MotionEvent event) {
        // Scrolls opposite to the finger's step since the previous event so the content follows
        // the finger. For example, a finger moving 10 px right lowers scrollX by 10.
        v.scrollTo(
                v.getScrollX() - (int) (event.getX() - eventX),
                v.getScrollY() - (int) (event.getY() - eventY)
        );
        // Storing the position here makes each later step relative to this event rather than to
        // the down point.
        eventX = event.getX();
        eventY = event.getY();
    }

    /**
     * 移动方法
     * @param v
     * @param event
     */
    protected void onMove(View v, MotionEvent event) {
        myShowLog("移动——X = " + mMove_X + "、Y = " + mMove_Y + ";");
        //滑动View
        scrollTo(v, event);
        //计算移动距离
        if (mSetX != -1) {
            // Distance is measured from the down point, so the callbacks see the total
            // displacement of the gesture, not the last step.
            float diffX = mMove_X - mDown_X;
            myShowLog("移动距离——X = " + diffX + ";");
            // Zero distance on an axis fires no callback for that axis.
            if (diffX != 0) {
                if (diffX > 0) {
                    //向右移动
                    onMoveRight(v, event);
                    // With mSetX at 50, a diffX of 60 calls onMoveRight and then onMoveRightMin,
                    // while 30 calls onMoveRight and then onMoveRightMinIn. Exactly 50 counts as
                    // not passed.
                    if (diffX > mSetX) {
                        //向右移动 最小距离
                        onMoveRightMin(v, event);
                    } else {
                        //向右移动 最小距离 之前
                        onMoveRightMinIn(v, event);
                    }
                } else {
                    //向左移动
                    onMoveLeft(v, event);
                    // The absolute value lets leftward moves use the same positive threshold.
                    if (Math.abs(diffX) > mSetX) {
                        //向左移动 最小距离
                        onMoveLeftMin(v, event);
                    } else {
                        //向左移动 最小距离 之前
                        onMoveLeftMinIn(v, event);
                    }
                }
            }
        }

        // The vertical axis follows the same rules, with positive diffY meaning downward because
        // screen y grows downward.
        if (mSetY != -1) {
            float diffY = mMove_Y - mDown_Y;
            myShowLog("移动距离——Y = " + diffY + ";");
            if (diffY != 0) {
                if (diffY > 0) {
                    //向下移动
                    onMoveDown(v, event);
                    if (diffY > mSetY) {
                        //向下移动 最小距离
                        onMoveDownMin(v, event);
                    } else {
                        //向下移动 最小距离 之前
                        onMoveDownMinIn(v, event);
                    }
                } else {
                    //向上移动
                    onMoveUp(v, event);
                    if (Math.abs(diffY) > mSetY) {
                        //向上移动 最小距离
                        onMoveUpMin(v, event);
                    } else {
                        //向上移动 最小距离 之前
                        onMoveUpMinIn(v, event);
                    }
                }
            }
        }
    }

    /**
     * 抬起方法
     * @param v
     * @param event
     */
    protected void onUp(View v, MotionEvent event) {
        myShowLog("抬起——X = " + mUp_X + "、Y = " + mUp_Y + ";");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing mDown_X makes initDownXY take this event as the new down point and call
                // onDown.
                mDown_X = -1;
                initDownXY(v, event);
                break;
            case MotionEvent.ACTION_UP:
                mUp_X = event.getX();
                mUp_Y = event.getY();
                // Positions are set to -1 on up, and mDown_X = -1 lets the next down or move
                // record a fresh start.
                eventX = -1;
                eventY = -1;
                mDown_X = -1;
                mDown_Y = -1;
                onUp(v, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Records the down point here too if none is stored, so a move with no prior down
                // still gets a start.
                initDownXY(v, event);
                mMove_X = event.getX();
                mMove_Y = event.getY();
                // The thresholds are re-read on every move, so a subclass may change them in the
                // middle of a gesture.
                mSetX = getMoveMinX();
                mSetY = getMoveMinY();
                onMove(v, event);
                break;
        }
        // Returning true claims every event, so later events in the gesture keep arriving here.
        return true;
    }

    /**
     * 1.判断是否是第一次按下
     * @param v
     * @param event
     */
    private void initDownXY(View v, MotionEvent event) {
        // Runs only while mDown_X is -1, so later moves never overwrite the stored down point.
        if (mDown_X == -1) {
            myShowLog("按下——X = " + mDown_X + "、Y = " + mDown_Y + ";");
            eventX = event.getX();
            eventY = event.getY();
            mDown_X = event.getX();
            mDown_Y = event.getY();
            onDown(v, event);
        }
    }

    /**
     * 3.显示Log日志
     * @param myShowLog
     */
    private void myShowLog(String myShowLog) {
        // Output goes to MyLog only after setShowLog(true).
        if (mIsShow) {
            MyLog.d(this, myShowLog);
        }
    }
}
