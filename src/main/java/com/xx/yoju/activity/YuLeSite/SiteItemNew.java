/*
 * Finds the site list, the empty-state layout and the empty-state text in the hosting activity's
 * current layout, and hangs a scroll listener on the list whose branches do nothing yet; being
 * abstract, it is created as an anonymous subclass.
 */
package com.xx.yoju.activity.YuLeSite;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;

abstract public class SiteItemNew {

	public PullToRefreshListView mListView = null;
	public TextView mTvNullText = null;// 空的标示文字
	public RelativeLayout mRlNull = null;// 空的标示布局

	/***
	 * 此出已经实现内部事件的注入，如果有其他方法，直接子类实现
	 * 
	 * @param pContext
	 *            上下文
	 * @param pActivity
	 *            该item的activity
	 */
	public SiteItemNew(final Context pContext, final MyBaseActivity pActivity) {
		// findViewById only finds these views after the activity has called setContentView with a
		// layout that holds these ids; if it has not, mListView is null and the listener call
		// below throws.
		mListView = (PullToRefreshListView) pActivity.findViewById(R.id.activity_site_new_listview);
		mRlNull = (RelativeLayout) pActivity.findViewById(R.id.activity_site_new_rl_null);
		mTvNullText = (TextView) pActivity.findViewById(R.id.activity_site_new_tv_null);
		mListView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView pView, int pScrollState) {
				switch (pScrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

					break;
				}
			}

			@Override
			public void onScroll(AbsListView pView, int pFirstVisibleItem,
					int pVisibleItemCount, int pTotalItemCount) {

			}
		});
	}
}
