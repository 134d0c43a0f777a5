/*
 * Drives six fixed rows of a single-choice list. The constructor picks a label set from type,
 * binds each row view and writes its label, then attaches click handlers, in that order. Every row
 * starts unselected, in black with its checkmark hidden. mySetView marks a starting value without
 * reporting it. A tap goes through mySetChoose, which clears all rows, marks the tapped one and
 * hands its label to the subclass through mySetChooseMsg. choices is shared state, read both when
 * labels are written and when mySetView matches a value.
 */
package com.xx.yoju.activity.PersonalDataChoose;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvIvWhite;
import com.xx.yoju.utils.String.MyString;

public abstract class PersonalDataChooseItem {
	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;

	/**
	 * The rows are in display order: row n shows choices[n-1] and reports n to mySetChoose.
	 */
	protected ItemMyIncludeTvTvIvWhite mInclude1 = null;
	protected ItemMyIncludeTvTvIvWhite mInclude2 = null;
	protected ItemMyIncludeTvTvIvWhite mInclude3 = null;
	protected ItemMyIncludeTvTvIvWhite mInclude4 = null;
	protected ItemMyIncludeTvTvIvWhite mInclude5 = null;
	protected ItemMyIncludeTvTvIvWhite mInclude6 = null;
	
	/**
	 * Both label sets hold exactly six entries, one per row. Any new set must keep that length,
	 * since myFindView reads indexes 0 to 5.
	 */
	private String[] affective = {"单身","恋爱中","寻找对象中","已婚","同性","保密"};
	private String[] surface={"苗条","运动型","匀称","壮硕","丰满","保密"};
	/**
	 * Points at one of the two arrays above rather than a copy, and stays null until myInitData
	 * gets type 1 or 2.
	 */
	private String[] choices = null;

	public PersonalDataChooseItem(Context context, MyBaseActivity activity,int type) {
		this.mContext = context;
		this.mActivity = activity;
		
		// The labels must be chosen before myFindView reads choices. The rows must exist before
		// myOnClivk attaches listeners to them.
		myInitData(type);
		myFindView();

		myOnClivk();
	}
	
	/**
	 * Type 1 selects the affective labels and type 2 the surface labels; any other value leaves
	 * choices unset.
	 */
	private void myInitData(int type){
		switch (type) {
		case 1://情感状态
			choices = affective;
			break;
		case 2://外貌
			choices = surface;
			break;
		default:
			break;
		}
	}

	/****** 1.查找布局文件 + 2.赋值 ******/

	private void myFindView() {
		/** 1.1 inc_1 **/
		mInclude1 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_personaldatachoose_include_1);
		mInclude1.myFindView();
		// The label comes from the matching choice. The second text is blanked, and the checkmark
		// is set but hidden, so a new row looks unselected.
		mInclude1.mTv1.setText(choices[0]);
		mInclude1.mTv1.setTextColor(Color.BLACK);
		mInclude1.mTv2.setText("");
		mInclude1.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		mInclude1.mIv1.setVisibility(View.GONE);
		/** 1.2 inc_2 **/
		mInclude2 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_personaldatachoose_include_2);
		mInclude2.myFindView();
		mInclude2.mTv1.setText(choices[1]);
		mInclude2.mTv1.setTextColor(Color.BLACK);
		mInclude2.mTv2.setText("");
		mInclude2.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		mInclude2.mIv1.setVisibility(View.GONE);
		/** 1.3 inc_3 **/
		mInclude3 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_personaldatachoose_include_3);
		mInclude3.myFindView();
		mInclude3.mTv1.setText(choices[2]);
		mInclude3.mTv1.setTextColor(Color.BLACK);
		mInclude3.mTv2.setText("");
		mInclude3.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		mInclude3.mIv1.setVisibility(View.GONE);
		/** 1.4 inc_4 **/
		mInclude4 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_personaldatachoose_include_4);
		mInclude4.myFindView();
		mInclude4.mTv1.setText(choices[3]);
		mInclude4.mTv1.setTextColor(Color.BLACK);
		mInclude4.mTv2.setText("");
		mInclude4.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		mInclude4.mIv1.setVisibility(View.GONE);
		/** 1.5 inc_5 **/
		mInclude5 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_personaldatachoose_include_5);
		mInclude5.myFindView();
		mInclude5.mTv1.setText(choices[4]);
		mInclude5.mTv1.setTextColor(Color.BLACK);
		mInclude5.mTv2.setText("");
		mInclude5.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		mInclude5.mIv1.setVisibility(View.GONE);
		/** 1.6 inc_6 **/
		mInclude6 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_personaldatachoose_include_6);
		mInclude6.myFindView();
		mInclude6.mTv1.setText(choices[5]);
		mInclude6.mTv1.setTextColor(Color.BLACK);
		mInclude6.mTv2.setText("");
		mInclude6.mIv1.setBackgroundResource(R.drawable.list_checkmark);
		mInclude6.mIv1.setVisibility(View.GONE);
	}
	
	/**
	 * Compares info with the labels in row order and marks only the first match, in the same
	 * highlight colour a tap uses. Unlike mySetChoose, it clears no other row and never calls
	 * mySetChooseMsg, so it fits only a newly built list with no row marked. Example: if info
	 * equals choices[2], row 3 turns coloured and shows its checkmark.
	 */
	public void mySetView(String info){
		// When MyString.isEmptyStr treats info as empty, no row is marked.
		if(!MyString.isEmptyStr(info)){
			if(info.equals(choices[0])){
				mInclude1.mTv1.setTextColor(Color.parseColor("#f18270"));
				mInclude1.mIv1.setVisibility(View.VISIBLE);
			}else if(info.equals(choices[1])){
				mInclude2.mTv1.setTextColor(Color.parseColor("#f18270"));
				mInclude2.mIv1.setVisibility(View.VISIBLE);
			}else if(info.equals(choices[2])){
				mInclude3.mTv1.setTextColor(Color.parseColor("#f18270"));
				mInclude3.mIv1.setVisibility(View.VISIBLE);
			}else if(info.equals(choices[3])){
				mInclude4.mTv1.setTextColor(Color.parseColor("#f18270"));
				mInclude4.mIv1.setVisibility(View.VISIBLE);
			}else if(info.equals(choices[4])){
				mInclude5.mTv1.setTextColor(Color.parseColor("#f18270"));
				mInclude5.mIv1.setVisibility(View.VISIBLE);
			}else if(info.equals(choices[5])){
				mInclude6.mTv1.setTextColor(Color.parseColor("#f18270"));
				mInclude6.mIv1.setVisibility(View.VISIBLE);
			}
		}
	}

	/****** 3.事件监听项 ******/

	private void myOnClivk() {
		/** 3.1 inc_1 **/
		mInclude1.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row passes its 1-based position, not its text; mySetChoose reads the label
				// back from the row view.
				mySetChoose(1);
			}
		});
		/** 3.2 inc_2 **/
		mInclude2.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(2);
			}
		});
		/** 3.3 inc_3 **/
		mInclude3.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(3);
			}
		});
		/** 3.4 inc_4 **/
		mInclude4.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(4);
			}
		});
		/** 3.5 inc_5 **/
		mInclude5.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(5);
			}
		});
		/** 3.6 inc_6 **/
		mInclude6.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mySetChoose(6);
			}
		});
	}
	
	/**
	 * Resets all six rows to black with hidden checkmarks before marking one, so for type 1 to 6
	 * only one row stays highlighted. The reported string is the row's displayed text. For
	 * example, type 3 reports the text that choices[2] put into mInclude3.mTv1.
	 */
	public void mySetChoose(int type) {
		mInclude1.mTv1.setTextColor(Color.BLACK);
		mInclude2.mTv1.setTextColor(Color.BLACK);
		mInclude3.mTv1.setTextColor(Color.BLACK);
		mInclude4.mTv1.setTextColor(Color.BLACK);
		mInclude5.mTv1.setTextColor(Color.BLACK);
		mInclude6.mTv1.setTextColor(Color.BLACK);
		mInclude1.mIv1.setVisibility(View.GONE);
		mInclude2.mIv1.setVisibility(View.GONE);
		mInclude3.mIv1.setVisibility(View.GONE);
		mInclude4.mIv1.setVisibility(View.GONE);
		mInclude5.mIv1.setVisibility(View.GONE);
		mInclude6.mIv1.setVisibility(View.GONE);
		switch (type) {
		case 1:// inc_1
			mInclude1.mTv1.setTextColor(Color.parseColor("#f18270"));
			mInclude1.mIv1.setVisibility(View.VISIBLE);
			// The colour and checkmark are set before the callback, because the callback may close
			// the screen.
			mySetChooseMsg(mInclude1.mTv1.getText().toString());
			break;

		case 2:// inc_2
			mInclude2.mTv1.setTextColor(Color.parseColor("#f18270"));
			mInclude2.mIv1.setVisibility(View.VISIBLE);
			mySetChooseMsg(mInclude2.mTv1.getText().toString());
			break;

		case 3:// inc_3
			mInclude3.mTv1.setTextColor(Color.parseColor("#f18270"));
			mInclude3.mIv1.setVisibility(View.VISIBLE);
			mySetChooseMsg(mInclude3.mTv1.getText().toString());
			break;
			
		case 4:// inc_4
			mInclude4.mTv1.setTextColor(Color.parseColor("#f18270"));
			mInclude4.mIv1.setVisibility(View.VISIBLE);
			mySetChooseMsg(mInclude4.mTv1.getText().toString());
			break;

		case 5:// inc_5
			mInclude5.mTv1.setTextColor(Color.parseColor("#f18270"));
			mInclude5.mIv1.setVisibility(View.VISIBLE);
			mySetChooseMsg(mInclude5.mTv1.getText().toString());
			break;
			
		case 6:// inc_6
			mInclude6.mTv1.setTextColor(Color.parseColor("#f18270"));
			mInclude6.mIv1.setVisibility(View.VISIBLE);
			mySetChooseMsg(mInclude6.mTv1.getText().toString());
			break;
			
		// A type outside 1 to 6 leaves every row cleared and still calls back, with an empty
		// string.
		default:
			mySetChooseMsg("");
			break;
		}
	}

	/****** abstract ******/
	
	/**
	 * @Description: 当按键后 操作接口
	 */
	protected abstract void mySetChooseMsg(String msg);

}
