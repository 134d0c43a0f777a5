/*
 * Shows a single-choice list for one profile field and returns the tapped label to the caller. The
 * Intent extra "Type" picks the label set and title (1 or 2), and "Info" carries the current value
 * to mark. A tap sends the label back under "ChooseInfo" with RESULT_OK and closes the screen.
 */
package com.xx.yoju.activity.PersonalDataChoose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;

public class PersonalDataChooseActivity extends MyBaseActivity {
	private PersonalDataChooseItem myPersonalDataChooseItem = null;
	
	/** data **/
	private int mIntType = -1;
	private String mStrInfo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personaldatachoose);

		// Extras must be read first, because myFindView hands mIntType and mStrInfo to the choice
		// list.
		myInitData();
		myFindView();
		myFormatView();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * @Description: 1.查找布局文件 + 2.赋值 + 3.设置监听
	 */
	@Override
	protected void myFindView() {
		/** 标题项 **/
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_personaldatachoose_inculde_title) {
			@Override
			public void myOnClickRight() {

			}
			@Override
			public void myOnClickLeft() {
				// Closing here sets no result, so the caller gets RESULT_CANCELED and no
				// ChooseInfo extra.
				PersonalDataChooseActivity.this.finish();
			}
		});
		
		/** 选项列表，选中后返回结果并关闭 **/
		myPersonalDataChooseItem = new PersonalDataChooseItem(mContext, mActivity, mIntType) {
			@Override
			protected void mySetChooseMsg(String msg) {
				// Runs when a row is tapped; msg is that row's displayed label.
				Intent intent = new Intent();
				intent.putExtra("ChooseInfo", msg);

				setResult(RESULT_OK, intent);
				finish();
			}
		};
		// Marks the row whose label equals the incoming Info text; if no label matches, no row is
		// marked.
		myPersonalDataChooseItem.mySetView(mStrInfo);
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		
		// Uses the same codes as the list; any value other than 1 or 2 leaves the layout's title
		// text untouched.
		switch (mIntType) {
		case 1:
			mTitleViewItem.mTvName.setText("情感状态");
			break;

		case 2:
			mTitleViewItem.mTvName.setText("外貌");
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void myInitData() {
		// A missing Type falls back to 1; Info has no default, so it is null when the caller
		// leaves it out.
		mIntType = getIntent().getIntExtra("Type", 1);
		mStrInfo = getIntent().getStringExtra("Info");
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}

}
