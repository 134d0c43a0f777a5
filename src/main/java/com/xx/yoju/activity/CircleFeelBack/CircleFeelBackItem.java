/*
 * Manages the five error options of the correction screen and the details field, all found in the
 * hosting activity's layout. The constructor looks up and labels each option with its checkmark
 * hidden, then wires each row click to mySetChoose with a fixed position from 1 to 5. mySetChoose
 * hides the keyboard, flips that option's checkmark, adjusts the selected count and reports the
 * option's label and the new count through the abstract myChooseBack, which the activity
 * implements. The checkmark's visibility is the only per-option selection state, and cleanView
 * drops the view references when the screen is destroyed.
 */
package com.xx.yoju.activity.CircleFeelBack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvIvWhite;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

/**
 *           @explain： 信息纠错界面的选项控制
 */
public abstract class CircleFeelBackItem {

	/** 上下文 */
	protected Context mContext = null;
	/** activity */
	protected MyBaseActivity mActivity = null;

	/** 选中的复选框的个数 */
	private int mIsSelectNumb = 0;

	/** 详情信息 */
	protected EditText mEtDitailInfo = null;

	/** 信息错误1 名称错误 */
	protected ItemMyIncludeTvTvIvWhite ItemMyIncludeFeelBackError1 = null;
	/** 信息错误2 商户已关 */
	protected ItemMyIncludeTvTvIvWhite ItemMyIncludeFeelBackError2 = null;
	/** 信息错误3 电话错误 */
	protected ItemMyIncludeTvTvIvWhite ItemMyIncludeFeelBackError3 = null;
	/** 信息错误4 地址错误 */
	protected ItemMyIncludeTvTvIvWhite ItemMyIncludeFeelBackError4 = null;
	/** 信息错误5 地图位置错误 */
	protected ItemMyIncludeTvTvIvWhite ItemMyIncludeFeelBackError5 = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param activity
	 *            MyBaseActivity
	 */
	public CircleFeelBackItem(Context context, MyBaseActivity activity) {
		// The fields must be set before myFindView, which looks views up through mActivity, and
		// the activity's content view must already be set so the ids resolve. Neither step calls
		// myChooseBack, so a subclass override is first used on a click.
		this.mContext = context;
		this.mActivity = activity;
		// 找到控件
		myFindView();
		// 设置点击事件
		myOnClivk();
	}

	/**
	 * 找到view
	 */
	private void myFindView() {		
		////详情信息
		mEtDitailInfo = (EditText) mActivity.findViewById(R.id.activity_circlefeelback_et_error_ditail_info);
		// 信息错误1 名称错误
		ItemMyIncludeFeelBackError1 = new ItemMyIncludeTvTvIvWhite( mActivity, R.id.activity_circlefeelback_tv_error1);
		// The include's own myFindView must run before its mTv1, mTv2 and mIv1 fields are used.
		ItemMyIncludeFeelBackError1.myFindView();
		// mTv1 carries the option label; mTv2 is blanked because these rows show no second value.
		ItemMyIncludeFeelBackError1.mTv1.setText("名称错误");
		ItemMyIncludeFeelBackError1.mTv1.setTextColor(0xff000000);
		ItemMyIncludeFeelBackError1.mTv2.setText("");
		// The checkmark image is set once and only its visibility changes afterwards; GONE here
		// means every option starts unselected, matching mIsSelectNumb = 0.
		ItemMyIncludeFeelBackError1.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		ItemMyIncludeFeelBackError1.mIv1.setVisibility(View.GONE);
		// 信息错误2 商户已关 
		ItemMyIncludeFeelBackError2 = new ItemMyIncludeTvTvIvWhite( mActivity, R.id.activity_circlefeelback_tv_error2);
		// Same setup as the first option. The label set on mTv1 is the text later passed to
		// myChooseBack and stored in the activity's reason list.
		ItemMyIncludeFeelBackError2.myFindView();
		ItemMyIncludeFeelBackError2.mTv1.setText("商户已关");
		ItemMyIncludeFeelBackError2.mTv1.setTextColor(0xff000000);
		ItemMyIncludeFeelBackError2.mTv2.setText("");
		ItemMyIncludeFeelBackError2.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		ItemMyIncludeFeelBackError2.mIv1.setVisibility(View.GONE);
		// 信息错误3 电话错误 
		ItemMyIncludeFeelBackError3 = new ItemMyIncludeTvTvIvWhite( mActivity, R.id.activity_circlefeelback_tv_error3);
		ItemMyIncludeFeelBackError3.myFindView();
		ItemMyIncludeFeelBackError3.mTv1.setText("电话错误");
		ItemMyIncludeFeelBackError3.mTv1.setTextColor(0xff000000);
		ItemMyIncludeFeelBackError3.mTv2.setText("");
		ItemMyIncludeFeelBackError3.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		ItemMyIncludeFeelBackError3.mIv1.setVisibility(View.GONE);
		// 信息错误4 地址错误 
		ItemMyIncludeFeelBackError4 = new ItemMyIncludeTvTvIvWhite( mActivity, R.id.activity_circlefeelback_tv_error4);
		ItemMyIncludeFeelBackError4.myFindView();
		ItemMyIncludeFeelBackError4.mTv1.setText("地址错误");
		ItemMyIncludeFeelBackError4.mTv1.setTextColor(0xff000000);
		ItemMyIncludeFeelBackError4.mTv2.setText("");
		ItemMyIncludeFeelBackError4.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		ItemMyIncludeFeelBackError4.mIv1.setVisibility(View.GONE);
		// 信息错误5 地图位置错误 
		ItemMyIncludeFeelBackError5 = new ItemMyIncludeTvTvIvWhite( mActivity, R.id.activity_circlefeelback_tv_error5);
		ItemMyIncludeFeelBackError5.myFindView();
		ItemMyIncludeFeelBackError5.mTv1.setText("地图位置错误");
		ItemMyIncludeFeelBackError5.mTv1.setTextColor(0xff000000);
		ItemMyIncludeFeelBackError5.mTv2.setText("");
		ItemMyIncludeFeelBackError5.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		ItemMyIncludeFeelBackError5.mIv1.setVisibility(View.GONE);
	}

	/*********************************************************************************************************************/
	/***************************************************** 设置点击事件类的方法 **********************************************/
	/*********************************************************************************************************************/
	private void myOnClivk() {
		// 信息错误1 名称错误
		ItemMyIncludeFeelBackError1.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row sends its fixed position, and these numbers must match the cases in
				// mySetChoose.
				mySetChoose(1);
			}
		});
		// 信息错误2 商户已关 
		ItemMyIncludeFeelBackError2.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(2);
			}
		});
		// 信息错误3 电话错误 
		ItemMyIncludeFeelBackError3.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(3);
			}
		});
		// 信息错误4 地址错误 
		ItemMyIncludeFeelBackError4.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(4);
			}
		});
		// 信息错误5 地图位置错误 
		ItemMyIncludeFeelBackError5.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(5);
			}
		});
	}

	/*********************************************************************************************************************/
	/****************************************************** 点击事件 *******************************************************/
	/*********************************************************************************************************************/
	/**
	 * 点选
	 * 
	 * @param position
	 *            点中的位置 ; 如果是0就告诉外部点击的不是正确选项，如果是外部的是不作响应的
	 */
	@SuppressLint("ResourceAsColor")
	public void mySetChoose(int position) {
		// Cases 1 to 5 follow the same order: hide the keyboard, flip the checkmark, adjust the
		// count, then report, so the callback sees the updated count.
		switch (position) {
		// 信息错误1 名称错误
		case 1:
			// 隐藏键盘
			MyKeyboardUtil.hideKeyboard(mActivity);
			// isShown is true only when the view and all its ancestors are visible, so it serves
			// as the selected flag here.
			if (ItemMyIncludeFeelBackError1.mIv1.isShown()) {
				ItemMyIncludeFeelBackError1.mIv1.setVisibility(View.GONE);
				//选择次数--
				mIsSelectNumb --;
			} else {
				// For example, selecting options 1 and 3 makes the count 2, and clicking 1 again
				// brings it back to 1.
				mIsSelectNumb ++;
				ItemMyIncludeFeelBackError1.mIv1.setVisibility(View.VISIBLE);
			}
			// The label is read back from the view (e.g. "名称错误"), so changing the text in
			// myFindView changes what is sent.
			myChooseBack(ItemMyIncludeFeelBackError1.mTv1.getText().toString(),mIsSelectNumb);
			break;
		// 信息错误2 商户已关 
		case 2:
			MyKeyboardUtil.hideKeyboard(mActivity);
			// Here the count drops before hiding instead of after; the order has no effect on the
			// result.
			if (ItemMyIncludeFeelBackError2.mIv1.isShown()) {
				//选择次数--
				mIsSelectNumb --;
				ItemMyIncludeFeelBackError2.mIv1.setVisibility(View.GONE);
			} else {
				mIsSelectNumb ++;
				ItemMyIncludeFeelBackError2.mIv1.setVisibility(View.VISIBLE);
			}
			myChooseBack(ItemMyIncludeFeelBackError2.mTv1.getText().toString(),mIsSelectNumb);
			break;
		// 信息错误3 电话错误 
		case 3:
			MyKeyboardUtil.hideKeyboard(mActivity);
			if (ItemMyIncludeFeelBackError3.mIv1.isShown()) {
				//选择次数--
				mIsSelectNumb --;
				ItemMyIncludeFeelBackError3.mIv1.setVisibility(View.GONE);
			} else {
				mIsSelectNumb ++;
				ItemMyIncludeFeelBackError3.mIv1.setVisibility(View.VISIBLE);
			}
			myChooseBack(ItemMyIncludeFeelBackError3.mTv1.getText().toString(),mIsSelectNumb);
			break;
		// 信息错误4 地址错误 
		case 4:
			MyKeyboardUtil.hideKeyboard(mActivity);
			if (ItemMyIncludeFeelBackError4.mIv1.isShown()) {
				//选择次数--
				mIsSelectNumb --;
				ItemMyIncludeFeelBackError4.mIv1.setVisibility(View.GONE);
			} else {
				mIsSelectNumb ++;
				ItemMyIncludeFeelBackError4.mIv1.setVisibility(View.VISIBLE);
			}
			myChooseBack(ItemMyIncludeFeelBackError4.mTv1.getText().toString(),mIsSelectNumb);
			break;
		// 信息错误5 地图位置错误
		case 5:
			MyKeyboardUtil.hideKeyboard(mActivity);
			if (ItemMyIncludeFeelBackError5.mIv1.isShown()) {
				//选择次数--
				mIsSelectNumb --;
				ItemMyIncludeFeelBackError5.mIv1.setVisibility(View.GONE);
			} else {
				mIsSelectNumb ++;
				ItemMyIncludeFeelBackError5.mIv1.setVisibility(View.VISIBLE);
			}
			// For option 5 the reported label is 地图位置错误, which the activity appends as "地图位置错误,".
			myChooseBack(ItemMyIncludeFeelBackError5.mTv1.getText().toString(),mIsSelectNumb);
			break;
		// Any other position flips nothing and reports an empty label with the unchanged count.
		default:
			myChooseBack("",mIsSelectNumb);
			break;
		}
	}

	/*********************************************************************************************************************/
	/**************************************************** 供外部使用的方法 *** 使用postion位置 *********************************/
	/*********************************************************************************************************************/
	/**
	 * 选项变化时回调外部
	 * 
	 * @param chooseText
	 *            点中选项的文字
	 * @param mIsSelectNumb
	 *            当前选中的个数
	 */
	protected abstract void myChooseBack(String chooseText,int mIsSelectNumb);

	/**
	 * 清除全部引用
	 */
	public void cleanView() {
		// After this, mySetChoose for positions 1 to 5 would throw NullPointerException; the
		// activity calls this from onDestroy.
		ItemMyIncludeFeelBackError1 = null;
		ItemMyIncludeFeelBackError2 = null;
		ItemMyIncludeFeelBackError3 = null;
		ItemMyIncludeFeelBackError4 = null;
		ItemMyIncludeFeelBackError5 = null;
		mEtDitailInfo = null;
	}
}
