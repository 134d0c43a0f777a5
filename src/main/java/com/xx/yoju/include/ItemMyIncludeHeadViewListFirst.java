/*
 * Holds the views of a header row: a container, a large icon, a level text, a VIP image, a name
 * and an info block. myFindView looks them up from mView and leaves the row blank, and the class
 * registers no click handling.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

/**
 * ItemMyIncludeHeadViewList最大头部信息  - 式样1
 */
public class ItemMyIncludeHeadViewListFirst extends MyBaseItemMyInclude
{
	public RelativeLayout		mRl					= null;
	public ImageView			mIvIcon				= null;
	public TextView				mTvLevel			= null;
	public ImageView			mIvVip				= null;
	public TextView				mTvName				= null;
	public RelativeLayout		mRlInfo				= null;
	public TextView				mTvInfo				= null;
	
	/**
	 * This constructor does not call myFindView itself.
	 */
	public ItemMyIncludeHeadViewListFirst(View mView , int layouId)
	{
		super(mView, layouId);
	}
	
	@Override
	public void myFindView()
	{
		// The icon, level text, VIP badge and info block start gone, and the level, name and info
		// texts are cleared; callers fill and show them through the public fields.
		mRl = (RelativeLayout) mView
				.findViewById(R.id.include_layout_headview_list_item_rl_layout);
		
		mIvIcon = (ImageView) mView.findViewById(R.id.include_layout_headview_list_item_iv_big_bg);
		mIvIcon.setVisibility(View.GONE);
		
		mTvLevel = (TextView) mView.findViewById(R.id.include_layout_headview_list_item_iv_level);
		mTvLevel.setText("");
		mTvLevel.setVisibility(View.GONE);
		
		mIvVip = (ImageView) mView.findViewById(R.id.include_layout_headview_list_item_iv_vip);
		mIvVip.setVisibility(View.GONE);
		
		mTvName = (TextView) mView.findViewById(R.id.include_layout_headview_list_item_tv_name);
		mTvName.setText("");
		
		mRlInfo = (RelativeLayout) mView
				.findViewById(R.id.include_layout_headview_list_item_rl_layout_info);
		mRlInfo.setVisibility(View.GONE);
		
		mTvInfo = (TextView) mView.findViewById(R.id.include_layout_headview_list_item_tv_info);
		mTvInfo.setText("");
	}
	
}
