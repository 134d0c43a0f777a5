/*
 * Binds a title bar that has one left button and two right buttons, plus a container layout, a
 * name label and a divider line. Both constructors run the base constructor first and then look up
 * the widgets from mView. All three button clicks are forwarded to abstract hooks, so a subclass
 * supplies the actions and this class only does the wiring.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public abstract class ItemMyBaseIncludeActivityTitleTwoBtn extends MyBaseItemMyInclude{

	public RelativeLayout mRlTitle = null;
	public Button mBtnleft = null;
	public TextView mTvName = null;
	public Button mBtnRight1 = null;
	public Button mBtnRight2 = null;
	public View mViewLine = null;
	
	/**
	 * myFindView runs after super because it needs mView, which this class never sets.
	 */
	public ItemMyBaseIncludeActivityTitleTwoBtn(View convertView, int layouId) {
		super(convertView, layouId);
		myFindView();
	}

	public ItemMyBaseIncludeActivityTitleTwoBtn(MyBaseActivity activity, int layouId){
		super(activity, layouId);
		myFindView();
	}

	/**
	 * 初始化界面,会调用
	 */
	@Override
	public void myFindView() {
		// These ids use the two_btn prefix, so they belong to a different layout from the
		// single-right-button title and cannot be swapped with it.
		mRlTitle = (RelativeLayout)mView.findViewById(R.id.include_activity_title_item_two_btn_rl_layout);
		mBtnleft = (Button)mView.findViewById(R.id.include_activity_title_item_two_btn_btn_left);
		mTvName = (TextView)mView.findViewById(R.id.include_activity_title_item_two_btn_tv_name);
		mBtnRight1 = (Button)mView.findViewById(R.id.include_activity_title_item_two_btn_btn_right_1);
		mBtnRight2 = (Button)mView.findViewById(R.id.include_activity_title_item_two_btn_btn_right_2);
		mViewLine = (View)mView.findViewById(R.id.include_activity_title_item_two_btn_view_line);
		// Listeners are wired last, because mysetOnClick uses all three buttons found above.
		mysetOnClick();
	}
	
	/**
	 * Maps each button to its own hook: left calls myOnClickLeft, the first right button calls
	 * myOnClickRight1 and the second calls myOnClickRight2. The clicked view argument is not used.
	 */
	private void mysetOnClick(){
		mBtnleft.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View arg0) {
						myOnClickLeft();
					}
				}
				);
		mBtnRight1.setOnClickListener(
			new View.OnClickListener() {
				
				public void onClick(View arg0) {
					myOnClickRight1();
				}
			}
		);
		mBtnRight2.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View arg0) {
						myOnClickRight2();
					}
				}
			);
	}

	public abstract void myOnClickLeft();		//左按钮点击
	public abstract void myOnClickRight1();		//右1按钮点击
	public abstract void myOnClickRight2();		//右2按钮点击
}
