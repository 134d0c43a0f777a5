/*
 * Binds the encounter screen's bottom controls, found by id in the host activity, and passes their
 * taps on to abstract callbacks that the activity implements. The constructor looks the views up
 * at once, so the activity's content view must be set before it is created. It also sets the root
 * background and starts with the upload-picture prompt hidden. The card container is exposed
 * through getRlPics.
 */
package com.xx.yoju.activity.PersonalEncounter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivityItem;

public abstract class PersonalEncounterItem extends MyBaseActivityItem {
	private LinearLayout mAllLl = null;
	private LinearLayout mLlNotPic = null;
	private ImageView mIvClosePic = null;
	private ImageView mIvNotYo = null;
	private ImageView mIvYo = null;
	private RelativeLayout mRlPics = null;
	private MyOnClick mMyOnClick = null;

	public PersonalEncounterItem(Context context, Activity activity) {
		super(context, activity);
		this.myFindView();
		this.myOnClick();
	}

	private void myFindView() {
		mAllLl = (LinearLayout) mActivity.findViewById(R.id.activity_personalencounter_all_ll);
		mAllLl.setBackgroundResource(R.drawable.android_qybg);

		mLlNotPic = (LinearLayout) mActivity.findViewById(R.id.activity_personalencounter_rl_not_pic);
		mLlNotPic.setVisibility(View.GONE);

		mIvClosePic = (ImageView) mActivity.findViewById(R.id.activity_personalencounter_iv_close_pic);
		mRlPics = (RelativeLayout) mActivity.findViewById(R.id.activity_personalencounter_rl_pic);
		mIvNotYo = (ImageView) mActivity.findViewById(R.id.activity_personalencounter_iv_not_yo);
		mIvYo = (ImageView) mActivity.findViewById(R.id.activity_personalencounter_iv_yo);
	}

	/**
	 * Changes only the upload-picture prompt, not the other controls.
	 */
	public void setVisibility(int visibility) {
		mLlNotPic.setVisibility(visibility);
	}

	public RelativeLayout getRlPics() {
		return mRlPics;
	}

	/** 点击事件处理 */
	private void myOnClick() {
		// One shared listener serves all four views and tells them apart by id.
		mMyOnClick = new MyOnClick();
		mLlNotPic.setOnClickListener(mMyOnClick);
		mIvClosePic.setOnClickListener(mMyOnClick);
		mIvNotYo.setOnClickListener(mMyOnClick);
		mIvYo.setOnClickListener(mMyOnClick);
	}

	/** 执行事件回调 */
	protected abstract void onYo();

	/** 执行事件回调 */
	protected abstract void onUpDataPic();

	/** 执行事件回调 */
	protected abstract void onNotYo();

	/** 执行事件回调 */
	protected abstract void onDismiss();

	private class MyOnClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_personalencounter_iv_not_yo:
				onNotYo();
				break;
			case R.id.activity_personalencounter_iv_yo:
				onYo();
				break;
			case R.id.activity_personalencounter_rl_not_pic:
				onUpDataPic();
				break;
			case R.id.activity_personalencounter_iv_close_pic:
				// The prompt is hidden here before onDismiss runs, so implementations need not
				// hide it themselves.
				mLlNotPic.setVisibility(View.GONE);
				onDismiss();
				break;
			default:
				break;
			}
		}
	}
}
