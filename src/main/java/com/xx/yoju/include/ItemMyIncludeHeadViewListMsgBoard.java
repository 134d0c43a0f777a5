/*
 * Header row for a list of activities. The constructor looks up a container, a title, a count text
 * and a no-data layout. Only the container reacts to taps, which onClick passes to the abstract
 * onClickActivity.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

public abstract class ItemMyIncludeHeadViewListMsgBoard extends MyBaseItemMyInclude implements
		View.OnClickListener
{
	
	/** 活动列表*/
	public RelativeLayout	mRLAll						= null;
	public TextView			mTvTitle					= null;
	public TextView			mTvActivityCount			= null;
	/**
	 * Nothing here shows, hides or fills this layout or the two text fields; callers set them
	 * directly.
	 */
	public RelativeLayout	mRlDataNull					= null;
	
	/** 自定义---构造函数*/
	public ItemMyIncludeHeadViewListMsgBoard(Context context , int layouId)
	{
		super(context, layouId);
		this.myFindView();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Only the container id is handled, so taps routed here from other views reach no
			// hook.
			case R.id.listview_headview_item_myactivitylist_rL_all:
				onClickActivity();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 跳转到活动列表
	 */
	protected abstract void onClickActivity();
	
	@Override
	public void myFindView()
	{
		mRLAll = (RelativeLayout) mView
				.findViewById(R.id.listview_headview_item_myactivitylist_rL_all);
		mTvTitle = (TextView) mView.findViewById(R.id.listview_headview_item_myactivitylist_tv_title);
		mTvActivityCount = (TextView) mView
				.findViewById(R.id.listview_headview_item_myactivitylist_btn_count);
		mRlDataNull = (RelativeLayout) mView
				.findViewById(R.id.listview_headview_item_myactivitylist_rl_null);
		
		mRLAll.setOnClickListener(this);
		
	}
	
}
