/*
 * Binds a title bar whose centre area holds two toggle buttons, with a back button on the left and
 * a message button on the right. When built from an Activity, it loads two background drawables
 * and switches the centre layout's background whenever one of the toggle buttons is tapped. After
 * that it calls the matching abstract hook. When built from a View there is no Activity, so the
 * drawables stay null and only the hooks run.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;

public abstract class ItemMyIncludeActivityTitleTwoBtn extends MyBaseItemMyInclude{

	public RelativeLayout mRlAll = null;
	public RelativeLayout mRlTitle = null;
	public Button mBtnFinish = null;
	public LinearLayout mLlName = null;
	public Button mBtnWealthAll = null;
	public Button mBtnWealthLocal = null;
	public Button mBtnMsg = null;
	private Drawable mDrAll = null;
	private Drawable mDrLocal = null;
	/**
	 * This is set only by the Activity constructor. myFindView uses it to decide whether the
	 * toggle drawables can be loaded.
	 */
	private Activity mActivity = null;
	
	public ItemMyIncludeActivityTitleTwoBtn(View convertView, int layouId) {
		super(convertView, layouId);
		myFindView();
	}
	
	/**
	 * mActivity is assigned before myFindView, because myFindView reads it to load the drawables.
	 * In the reverse order both drawables would stay null.
	 */
	public ItemMyIncludeActivityTitleTwoBtn(Activity activity, int layouId){
		super(activity, layouId);
		mActivity = activity;
		myFindView();
	}

	/**
	 * 初始化界面,会调用
	 */
	@Override
	public void myFindView() {
		// With no Activity (the View constructor), mDrAll and mDrLocal remain null, and every
		// later background change is skipped.
		if(mActivity != null){
			mDrAll = mActivity.getResources().getDrawable(R.drawable.tansuo_btn_quanqiu);
			mDrLocal = mActivity.getResources().getDrawable(R.drawable.tansuo_btn_bendi);
		}
		mRlAll = (RelativeLayout)mView.findViewById(R.id.include_activity_title_two_btn_item_all);
		mRlTitle = (RelativeLayout)mView.findViewById(R.id.include_activity_title_two_btn_item_rl_layout);
		mBtnFinish = (Button)mView.findViewById(R.id.include_activity_title_two_btn_item_btn_left);
		mBtnMsg = (Button)mView.findViewById(R.id.include_activity_title_two_btn_item_btn_right);
		mLlName = (LinearLayout)mView.findViewById(R.id.include_activity_title_two_btn_item_ll_name);
		//mDrAll分支是用于两按钮无效
		if(mDrAll != null){
			// The centre area starts with the first drawable as its background, matching an
			// initial selection of the left toggle.
			mLlName.setBackgroundDrawable(mDrAll);
		}
		mBtnWealthAll = (Button)mView.findViewById(R.id.include_activity_title_two_btn_item_btn_name_left);
		mBtnWealthLocal = (Button)mView.findViewById(R.id.include_activity_title_two_btn_item_btn_name_right);
		mysetOnClick();
	}

	
	/**
	 * There are four listeners: back calls myOnClickLeft and message calls myOnClickRight. Each
	 * toggle first swaps the centre background to its own drawable (left uses mDrAll, right uses
	 * mDrLocal) and then calls its hook.
	 */
	private void mysetOnClick(){
		mBtnFinish.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View arg0) {
						myOnClickLeft();
					}
				}
				);
		mBtnMsg.setOnClickListener(
			new View.OnClickListener() {
				
				public void onClick(View arg0) {
					myOnClickRight();
				}
			}
		);
		mBtnWealthAll.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View arg0) {
						// The null check keeps the View-built case working. There the click still
						// reaches myOnClickWealthAll, but no background is set.
						if(mDrAll != null){
							mLlName.setBackgroundDrawable(mDrAll);
						}
						myOnClickWealthAll();
					}
				}
				);
		mBtnWealthLocal.setOnClickListener(
				new View.OnClickListener() {
					
					public void onClick(View arg0) {
						if(mDrLocal != null){
							mLlName.setBackgroundDrawable(mDrLocal);
						}
						myOnClickWealthLocal();
					}
				}
				);
	}
	
	//左按钮点击，返回按钮
	public abstract void myOnClickLeft();
	
	//右按钮点击，消息按钮
	public abstract void myOnClickRight();
	
	//全球按钮点击
	public abstract void myOnClickWealthAll();
	
	//本地按钮点击
	public abstract void myOnClickWealthLocal();

}
