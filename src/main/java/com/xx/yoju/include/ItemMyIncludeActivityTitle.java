/*
 * Binds a title bar's container, left and right buttons and name label, without any click
 * handling. The class is concrete, so callers attach their own listeners to the public fields.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeActivityTitle extends MyBaseItemMyInclude{
	
	public RelativeLayout mRlTitle = null;
	public Button mBtnleft = null;
	public TextView mTvName = null;
	public Button mBtnRight = null;
	
	/**
	 * Unlike the activity constructor, this one does not call myFindView itself. The four widget
	 * fields stay null until myFindView is called.
	 */
	public ItemMyIncludeActivityTitle(View convertView, int layouId) {
		super(convertView, layouId);
	}

	public ItemMyIncludeActivityTitle(MyBaseActivity activity, int layouId){
		super(activity, layouId);
		myFindView();
	}

	/**
	 * 初始化界面,会调用
	 */
	@Override
	public void myFindView() {
		// These ids are the same ones the abstract activity title uses, so both classes can bind
		// the same layout.
		mRlTitle = (RelativeLayout)mView.findViewById(R.id.include_activity_title_item_rl_layout);
		mBtnleft = (Button)mView.findViewById(R.id.include_activity_title_item_btn_left);
		mTvName = (TextView)mView.findViewById(R.id.include_activity_title_item_tv_name);
		mBtnRight = (Button)mView.findViewById(R.id.include_activity_title_item_btn_right);
	}
}
