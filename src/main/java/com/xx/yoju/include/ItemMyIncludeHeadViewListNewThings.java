/*
 * Header row with two tappable sections, new messages and activity, each with its own count text.
 * The constructor calls myFindView to look up the views and make this object the listener of both
 * sections. onClick sends each section to its own abstract hook. Callers write the counts straight
 * into the public text fields.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

public abstract class ItemMyIncludeHeadViewListNewThings extends MyBaseItemMyInclude implements
		View.OnClickListener
{
	/** 关注圈子 - 最新动态*/
	public RelativeLayout	mRLAll						= null;
	/** 最新消息-父布局*/
	public RelativeLayout	mRlNewMsg					= null;
	/** 活动-父布局*/
	public RelativeLayout	mRlActivity					= null;
	/**
	 * Nothing here writes these texts; mTvActivityCount is bound to the
	 * listview_item_headview_newthings_tv_content view.
	 */
	public TextView			mTvNewMsgCount				= null;
	public TextView			mTvActivityCount			= null;
	
	/** 自定义---构造函数*/
	public ItemMyIncludeHeadViewListNewThings(Context context , int layouId)
	{
		super(context, layouId);
		this.myFindView();
	}
	
	protected abstract void onClickNewMsg();
	
	protected abstract void onClickActivity();
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.listview_item_headview_newthings_rl_new_msg:
				onClickNewMsg();
				break;
			case R.id.listview_item_headview_newthings_rl_activity:
				onClickActivity();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void myFindView()
	{
		// mRLAll gets no listener, so only the two sections forward taps to the hooks.
		mRLAll = (RelativeLayout) mView.findViewById(R.id.listview_item_headview_newthings_all);
		mRlNewMsg = (RelativeLayout) mView
				.findViewById(R.id.listview_item_headview_newthings_rl_new_msg);
		mRlActivity = (RelativeLayout) mView
				.findViewById(R.id.listview_item_headview_newthings_rl_activity);
		
		mTvNewMsgCount = (TextView) mView
				.findViewById(R.id.listview_item_headview_newthings_tv_new_msg);
		mTvActivityCount = (TextView) mView
				.findViewById(R.id.listview_item_headview_newthings_tv_content);
		
		mRlNewMsg.setOnClickListener(this);
		mRlActivity.setOnClickListener(this);
	}
	
}
