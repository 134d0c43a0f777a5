/*
 * Forwards every touch to a PullToRefreshHead, together with whether the grid is scrolled to its
 * very top, then lets the grid handle the touch as usual. The refresh listener and completion
 * calls are passed through to the head.
 */
package com.xx.yoju.utils.PullToRefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 下拉刷新的 GridView：GridView 没有 header，头部由 getView() 取出，调用者把它放在表格上方。
 */
public class PullToRefreshGridView extends GridView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private PullToRefreshHead mHead = null;

	public PullToRefreshGridView(Context context) {
		super(context);
		mHead = new PullToRefreshHead(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHead = new PullToRefreshHead(context);
	}

	/** 下拉刷新的头部 */
	public View getView() {
		return mHead.mHeadView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// "At top" means the first item is visible and its top hasn't scrolled above the padding;
		// an empty grid counts as at top.
		boolean atTop = getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
		mHead.onTouchEvent(ev, atTop);
		// The event is always passed on, so the grid still scrolls while the head tracks the pull.
		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mHead.mGridListener = refreshListener;
	}

	public void onRefreshComplete() {
		mHead.onRefreshComplete();
	}

	/** 正在下拉或刷新中 */
	public boolean isPullToRefreshStatus() {
		return mHead.mState != PullToRefreshHead.DONE;
	}
}
