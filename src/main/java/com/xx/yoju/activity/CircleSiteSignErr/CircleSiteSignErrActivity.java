/*
 * Shows a fixed sign-in explanation screen: its left title button closes the activity, its title
 * is set to "签到说明", and its right button is hidden. Every other lifecycle hook is left empty.
 */
package com.xx.yoju.activity.CircleSiteSignErr;

import android.os.Bundle;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;

/*****************
 * 签到说明页面
 *****************/
public class CircleSiteSignErrActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_circlesite_signerr);
		myFindView();
		// Runs after myFindView so that the title item registered there exists before its text and
		// buttons are changed.
		myFormatView();
	}

	@Override
	protected void myFindView() {
		// 顶部导航栏
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_circlesite_signerr_inculde_title) {

			@Override
			public void myOnClickRight() {
			}

			@Override
			public void myOnClickLeft() {
				CircleSiteSignErrActivity.this.finish();
			}
		});
	}

	@Override
	protected void myInitData() {
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myOnClivk() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("签到说明");
		mTitleViewItem.mBtnRight.setVisibility(View.GONE);
	}

}
