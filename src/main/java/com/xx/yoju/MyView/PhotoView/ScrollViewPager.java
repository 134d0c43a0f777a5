/*
 * Gives a ViewPager whose touch paging can be switched off at runtime. When the flag is false, the
 * pager always intercepts the gesture and then reports it as unconsumed, so neither the pager nor
 * its pages respond to it.
 */
package com.xx.yoju.MyView.PhotoView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可控制是否允许触摸滑动的 {@link ViewPager}
 */
public class ScrollViewPager extends ViewPager {

    /**
     * mIsEnable：
     * true ，允许触发滑动事件
     * false 不允许触发滑动事件
     */
    private boolean mIsEnable = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    @SuppressLint("Instantiatable")
    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Starts out intercepting, so while scrolling is disabled every event is taken away from
        // the child views.
        boolean intercepted = true;
        if (mIsEnable) {
            intercepted = false;
            // An IllegalArgumentException thrown by the base class is swallowed, and the event is
            // treated as not intercepted.
            try {
                intercepted = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
            }
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // Returning false while disabled tells the parent that this view did not consume the
        // event.
        if (mIsEnable) {
            return super.onTouchEvent(ev);
        }else {
            return false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Sets the adapter and then jumps straight to position without the page-change animation.
     */
    public void setAdapter(PagerAdapter adapter, int position) {
        super.setAdapter(adapter);
        setCurrentItem(position, false);
    }

    /**
     * 设置是否能够触发滑动
     * @param isEnable
     * true，允许触发滑动
     * false，不允许触发滑动
     */
    public void setEnableTouchScroll(boolean isEnable){
        mIsEnable = isEnable;
    }

}
