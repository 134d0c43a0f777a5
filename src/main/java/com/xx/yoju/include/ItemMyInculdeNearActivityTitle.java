/*
 * Wires an activity title bar: myFindView looks up the bar, its left and right buttons and a name
 * area inside mView, then routes taps to the subclass's abstract click methods. The constructors
 * only resolve mView, so myFindView must be called before the public fields are set or any
 * listener exists.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * 活动标题自定义
 */
public abstract class ItemMyInculdeNearActivityTitle extends MyBaseItemMyInclude {

	/** 全部布局 */
	public RelativeLayout mRlAll = null;
	/** 标题 */
	public RelativeLayout mRlTitle = null;
	/** 左按钮 */
	public Button mBtnleft = null;
	/** 名字布局 */
	public RelativeLayout mRlName = null;
	/** 名字 */
	public TextView mTvName = null;
	/** 右按钮 */
	public Button mBtnRight = null;

	public ItemMyInculdeNearActivityTitle(View convertView, int layouId) {
		super(convertView, layouId);
	}

	public ItemMyInculdeNearActivityTitle(MyBaseActivity activity, int layouId) {
		super(activity, layouId);
	}

	/**
	 * 找到控件
	 */
	public void myFindView() {
		mRlAll = (RelativeLayout) mView.findViewById(R.id.include_nearcircle_title_item_all);
		mRlTitle = (RelativeLayout) mView.findViewById(R.id.include_nearcircle_title_item_rl_layout);
		mBtnleft = (Button) mView.findViewById(R.id.include_nearcircle_title_item_btn_left);

		mRlName = (RelativeLayout) mView.findViewById(R.id.include_nearcircle_title_item_rl_name);
		// The name area uses the inactive input background, so it looks like an input field while
		// only reacting to taps.
		mRlName.setBackgroundResource(R.drawable.android_input_notactive);

		mTvName = (TextView) mView.findViewById(R.id.include_nearcircle_title_item_tv_name);

		mBtnRight = (Button) mView.findViewById(R.id.include_nearcircle_title_item_btn_right);

		mysetOnClick();
	}

	/**
	 * 设置点击
	 */
	private void mysetOnClick() {
		mBtnleft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myOnClickLeft();
			}
		});
		// Both the name container and its text view call myOnClickName, so a tap on the text or on
		// the area around it behaves the same.
		mRlName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myOnClickName();
			}
		});
		mTvName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myOnClickName();
			}
		});
		mBtnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击右边
				myOnClickRight();
			}
		});
	}

	/**
	 * 左按钮
	 */
	public abstract void myOnClickLeft();

	/**
	 * 点击名字
	 */
	public abstract void myOnClickName();

	/**
	 * 点击右边
	 */
	public abstract void myOnClickRight();
}
