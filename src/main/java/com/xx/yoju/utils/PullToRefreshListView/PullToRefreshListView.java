/*
 * A ListView that adds the pull head as a non-selectable first header and registers itself as its
 * own scroll listener, so it always knows the first visible position. Any listener set from
 * outside is stored and receives every scroll event forwarded from here. Each touch event goes to
 * the head first, together with whether the list is at its top, and then to ListView as usual. The
 * refresh listener, refresh completion, state check and can-refresh switch all pass straight
 * through to fields and methods of the head.
 */
package com.xx.yoju.utils.PullToRefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView：头部（R.layout.head）是列表的第一个 header。
 * 它自己要监听滚动，setOnScrollListener 设进来的监听照样收到全部滚动事件。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnScrollListener extends AbsListView.OnScrollListener {
	}

	private PullToRefreshHead mHead = null;
	private AbsListView.OnScrollListener mOnScrollListener = null;
	private int mFirstItemIndex = 0;

	public PullToRefreshListView(Context context) {
		super(context);
		myInit(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myInit(context);
	}

	private void myInit(Context context) {
		mHead = new PullToRefreshHead(context);
		addHeaderView(mHead.mHeadView, null, false);
		// super is needed here: the override below only stores its argument, so calling it with
		// this would make onScroll forward to itself without end and leave the list with no real
		// listener.
		super.setOnScrollListener(this);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Position 0 is the head view, so a value of 0 means the head is at least partly on
		// screen.
		mFirstItemIndex = firstVisibleItem;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The head sees every event before the list scrolls, and it is told the list is at its top
		// only while row 0 is the first visible row.
		mHead.onTouchEvent(ev, mFirstItemIndex == 0);
		return super.onTouchEvent(ev);
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		mHead.mListListener = refreshListener;
	}

	public void onRefreshComplete() {
		mHead.onRefreshComplete();
	}

	/** 正在下拉或刷新中 */
	public boolean isPullToRefreshStatus() {
		return mHead.mState != PullToRefreshHead.DONE;
	}

	/** false 时不能下拉刷新 */
	public void setCanRefresh(boolean canRefresh) {
		mHead.mCanRefresh = canRefresh;
	}
}
