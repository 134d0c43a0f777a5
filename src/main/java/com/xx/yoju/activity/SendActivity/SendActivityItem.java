/*
 * Looks up the form's views in the activity's already inflated layout and gives them their
 * starting text, hints and colours, so SendActivity can read and change them through these fields.
 * The constructor does the lookup at once, so it must run after setContentView.
 */
package com.xx.yoju.activity.SendActivity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeEdit;
import com.xx.yoju.include.ItemMyIncludeTvTvsIv;

public class SendActivityItem {

	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;

	/**
	 * Theme row: a labelled edit field whose trimmed text SendActivity sends as the activity name.
	 */
	protected ItemMyIncludeEdit mIncludeTheme = null;

	/**
	 * Time row. mTv2 starts as a grey hint, and SendActivity turns it black and replaces the text
	 * when a time is chosen.
	 */
	protected ItemMyIncludeTvTvsIv mIncludeTime = null;

	/**
	 * Used by SendActivity as the anchor view for its bottom popups.
	 */
	protected RelativeLayout mRLLocationLayout = null;
	protected EditText mLocationEdit = null;
	protected LinearLayout mLlLocation = null;
	protected ImageView mIvLocation = null;
	protected EditText mActivityInfoEdit = null;
	protected ImageView mIvPhoto = null;
	
	public SendActivityItem(Context mContext, MyBaseActivity mActivity) {
		this.mContext = mContext;
		this.mActivity = mActivity;
		myFindView();
	}

	private void myFindView() {
		mIncludeTheme = new ItemMyIncludeEdit(mActivity,
				R.id.activity_sendactivity_include_theme);
		// Each include helper gets its myFindView call before its child views are used.
		mIncludeTheme.myFindView();
		mIncludeTheme.mTvName.setText("主题");
		mIncludeTheme.mEdit.setHint("请输入主题");

		mIncludeTime = new ItemMyIncludeTvTvsIv(mActivity,
				R.id.activity_sendactivity_include_time);
		mIncludeTime.myFindView();
		mIncludeTime.mTv1.setText("时间");
		mIncludeTime.mTv1.setTextColor(0XFF000000);
		mIncludeTime.mTv2.setText("请选择");
		mIncludeTime.mTv2.setTextColor(0XFF969696);
		mIncludeTime.mTv2.setGravity(Gravity.LEFT);
		mIncludeTime.mLineTop.setVisibility(View.VISIBLE);
		mIncludeTime.mLineBottom.setVisibility(View.GONE);
		mIncludeTime.mLine.setVisibility(View.GONE);
		
		// These views come straight from the activity's layout, so their ids must exist in
		// activity_sendactivity.
		mRLLocationLayout = (RelativeLayout) mActivity
				.findViewById(R.id.activity_sendactivity_rl_adrs);
		mLocationEdit = (EditText) mActivity
				.findViewById(R.id.activity_sendactivity_adrs_edit);
		mLlLocation = (LinearLayout) mActivity
				.findViewById(R.id.activity_sendactivity_ll_adrs);
		mIvLocation = (ImageView) mActivity
				.findViewById(R.id.activity_sendactivity_iv_adrs);
		mActivityInfoEdit = (EditText) mActivity
				.findViewById(R.id.activity_sendactivity_edit_details);
		mIvPhoto = (ImageView) mActivity
				.findViewById(R.id.activity_sendactivity_iv_photo);
	}
}
