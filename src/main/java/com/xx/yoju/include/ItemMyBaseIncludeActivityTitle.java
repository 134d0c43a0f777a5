/*
 * Binds the widgets of an activity title bar from an inflated include view: a container layout,
 * left and right buttons, a name label and a divider line. Each constructor looks up the widgets
 * right after the base constructor runs. The two button clicks are then forwarded to abstract
 * hooks, so a subclass only decides what left and right do.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public abstract class ItemMyBaseIncludeActivityTitle extends MyBaseItemMyInclude{

	public RelativeLayout mRlTitle = null;
	public Button mBtnleft = null;
	public TextView mTvName = null;
	public Button mBtnRight = null;
	public View mViewLine = null;
	
	/**
	 * The super call must come before myFindView, because myFindView reads mView and this class
	 * never assigns it.
	 */
	public ItemMyBaseIncludeActivityTitle(View convertView, int layouId) {
		super(convertView, layouId);
		myFindView();
	}

	public ItemMyBaseIncludeActivityTitle(MyBaseActivity activity, int layouId){
		super(activity, layouId);
		myFindView();
	}

	/**
	 * 初始化界面,会调用
	 */
	@Override
	public void myFindView() {
		// Each result is cast straight to its widget type, so the inflated layout must hold these
		// ids with matching widget classes.
		mRlTitle = (RelativeLayout)mView.findViewById(R.id.include_activity_title_item_rl_layout);
		mBtnleft = (Button)mView.findViewById(R.id.include_activity_title_item_btn_left);
		mTvName = (TextView)mView.findViewById(R.id.include_activity_title_item_tv_name);
		mBtnRight = (Button)mView.findViewById(R.id.include_activity_title_item_btn_right);
		mViewLine = (View)mView.findViewById(R.id.include_activity_title_item_view_line);
		// Listeners are attached only after every lookup, since mysetOnClick dereferences mBtnleft
		// and mBtnRight.
		mysetOnClick();
	}
	
	
	/**
	 * Each listener ignores the clicked view and calls exactly one hook: the left button calls
	 * myOnClickLeft and the right button calls myOnClickRight.
	 */
	private void mysetOnClick(){
		mBtnleft.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View arg0) {
						myOnClickLeft();
					}
				}
				);
		mBtnRight.setOnClickListener(
			new View.OnClickListener() {
				
				public void onClick(View arg0) {
					myOnClickRight();
				}
			}
		);
	}

	public abstract void myOnClickLeft();		//左按钮点击
	public abstract void myOnClickRight();		//右按钮点击

}
