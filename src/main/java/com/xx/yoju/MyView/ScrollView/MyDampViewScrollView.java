/*
 * Stretches a chosen view's height as the finger drags inside this scroll view, then animates it
 * back with a Scroller once the finger lifts. On down, dispatchTouchEvent records the view's
 * bottom and the touch start. On each move it maps the drag through TouchTool to a new height. On
 * up it starts the Scroller. computeScroll then lays the view out at each animation step, and
 * during a rebound it also sets the view's height. The listener receives start, a direction on
 * every move, and finish. While a rebound is still running, or when no view is set, the stretch
 * logic is skipped.
 */
package com.xx.yoju.MyView.ScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.xx.yoju.utils.Log.MyLog;

/**
 * 描述：
 *      <br></br>          仿微信阻尼效果，下拉时拉伸指定View的高度，抬起后回到原来的位置
 * 提醒：
 *      <br></br>          1. 可通过 {@link #setMaxHeight} 限制指定View拉伸的最大高度
 *      <br></br>          2. 需通过 {@link #setView} 设置需要拉伸的View
 */
public class MyDampViewScrollView extends ScrollView {


    public MyDampViewScrollView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public MyDampViewScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
        mScroller = new Scroller(context);
    }

    public MyDampViewScrollView(Context context, AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }


    private static final int LEN = 200;
    private static final int DURATION = 500;//总的回滚的时间
    private static final int MAX_DY = 200;//总的最大移动y轴坐标
    protected int left;
    private int top;
    protected int rootW;
    protected int rootH;
    protected float startX;
    private float currentX;
    private float currentY;
    private int imageViewH;
    private TouchTool tool;
    private float startY;


    private Scroller mScroller;

    private View view;
    /**
     * -1 means no limit; otherwise any height above this value is not applied.
     */
    private int mIntMaxHeight = -1;

    /**
     * 大图上拉后回弹
     *
     * @param view view需要添加高度
     */
    public void setView(View view) {
        this.view = view;
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight 大图一起显示的屏幕怎么也不能超过这个最大高度
     */
    public void setMaxHeight(int maxHeight) {
        this.mIntMaxHeight = maxHeight;
        MyLog.d(this, "setMaxHeight = " + mIntMaxHeight + ";");
    }

    public interface OnMyListener {

        void finish();

        void start();

        void below();

        void top();

    }

    private OnMyListener mOnMyListener = null;

    public void setOnMyListener(OnMyListener onMyListener) {
        this.mOnMyListener = onMyListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatchTouchEvent;
        int action = event.getAction();
        // While a rebound is unfinished or no view is set, the event goes to the base class's
        // onTouchEvent instead of the stretch logic.
        if (mScroller.isFinished() && view != null) {
            currentX = event.getX();
            currentY = event.getY();
            float onTouchH = (float) view.getTop();

            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    //移动中，按手指位移拉伸View的高度
                    MyLog.d(this, "移动点 currentY = " + currentY + ";");
                    if (mOnMyListener != null) {
                        // Direction is measured against the down point, not against the previous
                        // move.
                        if (currentY > startY) {
                            mOnMyListener.below();
                        } else {
                            mOnMyListener.top();
                        }
                    }
                    if (view.isShown() && view.getTop() >= 0) {
                        if (tool != null) {
                            // The drag is damped by a factor of 2.5. For example, with a bottom of
                            // 300 at down and a 100 px drag, y = 300 + 100 / 2.5 = 340, which
                            // becomes the new height.
                            int y = tool.getScrollY(currentY - startY);
                            // A height is applied only if it lies between the bottom recorded at
                            // down and the view's current bottom plus MAX_DY.
                            if (y >= top && y <= view.getBottom() + MAX_DY) {
                                mySetLayouParmas(view, mIntMaxHeight, y, "移动--");
                            }
                        }
                        // Marks that no rebound is running, so computeScroll does not touch the
                        // height.
                        scrollerType = false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (mOnMyListener != null) {
                        mOnMyListener.start();
                    }
                    left = view.getLeft();
                    // top stores the view's bottom edge at down, which is the lowest height a move
                    // may apply.
                    top = view.getBottom();
                    rootW = getWidth();
                    rootH = getHeight();
                    // The height at down is the target that the rebound returns to on up.
                    imageViewH = view.getHeight();
                    startX = currentX;
                    startY = currentY;
                    MyLog.d(this, "按下 startY = " + startY + ";");
                    // Mapped values start from the view's left and bottom, so a zero drag maps
                    // back to the current bottom.
                    tool = new TouchTool(view.getLeft(), view.getBottom(), view.getLeft(), view.getBottom() + MAX_DY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mOnMyListener != null) {
                        mOnMyListener.finish();
                    }
                    MyLog.d(this, "抬起 endY = " + currentY + ";");
                    scrollerType = true;
                    // Animates from the current left and bottom to x 0 and to the height recorded
                    // at down, over 500 ms. For example, a bottom of 340 and a recorded height of
                    // 300 give dy = -40.
                    mScroller.startScroll(view.getLeft(), view.getBottom(), 0 - view.getLeft(), imageViewH - view.getBottom(), DURATION);
                    // invalidate leads to a redraw, which calls computeScroll to advance the
                    // animation.
                    invalidate();
                    break;
            }
            // The event is still passed to the base class, so ordinary scrolling keeps working
            // alongside the stretch.
            dispatchTouchEvent = super.dispatchTouchEvent(event);
        } else {
            dispatchTouchEvent = super.onTouchEvent(event);
        }

        return dispatchTouchEvent;
    }


    private boolean scrollerType;

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has ended, and that stops the
        // invalidate loop below.
        if (mScroller.computeScrollOffset()) {
            if (view != null) {
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                // Lays the view out from the origin with bottom y, so the animated y acts as the
                // view's height.
                view.layout(0, 0, x + view.getWidth(), y);
                invalidate();
                if (scrollerType) {
                    // During a rebound the height is also set on every step, including the last.
                    mySetLayouParmas(view, mIntMaxHeight, y, "计算滚动");
                }
            }
        }
    }

    /**
     * 高度处理（高度在最大值不能再往下移动了）
     *
     * @param view
     * @param mIntMaxHeight
     * @param touchCount
     * @param tag
     */
    private void mySetLayouParmas(View view, int mIntMaxHeight, int touchCount, String tag) {
        //顶部版块高度，就不能再滑动了
        if ((mIntMaxHeight != -1 && touchCount <= mIntMaxHeight) || mIntMaxHeight == -1) {
            // The height is applied only when there is no limit (-1) or touchCount is at most the
            // limit; otherwise nothing changes and the view keeps its last height.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = touchCount;
            view.setLayoutParams(lp);
        }
    }


    /**
     * Converts a finger offset into a coordinate by adding the offset divided by 2.5 to a stored
     * start point. Only startX and startY are stored.
     */
    public class TouchTool {

        private int startX;
        private int startY;

        public TouchTool(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
        }

        public int getScrollX(float fX) {
            int x = (int) (startX + fX / 2.5f);
            return x;
        }

        public int getScrollY(float fY) {
            int y = (int) (startY + fY / 2.5f);
            return y;
        }
    }


}
