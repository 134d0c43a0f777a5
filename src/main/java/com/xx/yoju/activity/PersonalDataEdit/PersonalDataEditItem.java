/*
 * Builds the nine rows of the profile edit page: one picture row and eight text rows. Each row is
 * bound to its layout include by id, then given a label, an empty value and, for most rows, hint
 * text. The constructor binds all views in myFindView before myFormatView writes text, because
 * myFormatView reads the views those calls create. Divider lines are toggled to split the rows
 * into two groups. The picture row and the affective-state row show a top line. The signature and
 * interest rows hide mLine and show mLineBottom. The row views are held in protected fields.
 */
package com.xx.yoju.activity.PersonalDataEdit;

import android.content.Context;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvIvIv;
import com.xx.yoju.include.ItemMyIncludeTvTvsIv;

public class PersonalDataEditItem {
	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;

	/****** itemData ******/
	
	/**** in_1 头像  ****/
	protected ItemMyIncludeTvIvIv mItemHeadPic = null;
	
	/**** in_2 昵称  ****/
	protected ItemMyIncludeTvTvsIv  mItemNickName = null;
	
	/**** in_3 性别  ****/
	protected ItemMyIncludeTvTvsIv  mItemGender = null;
	
	/**** in_4 年龄  ****/
	protected ItemMyIncludeTvTvsIv  mItemAge = null;
	
	/**** in_5 签名  ****/
	protected ItemMyIncludeTvTvsIv  mItemInfo = null;
	
	/**** in_6 情感状态  ****/
	protected ItemMyIncludeTvTvsIv  mItemEmotionalState = null;
	
	/**** in_7 身材  ****/
	protected ItemMyIncludeTvTvsIv  mItemBodySize = null;
	
	/**** in_8 家乡  ****/
	protected ItemMyIncludeTvTvsIv  mItemHometown = null;
	
	/**** in_9 兴趣爱好  ****/
	protected ItemMyIncludeTvTvsIv  mItemInterest = null;

	public PersonalDataEditItem(Context context, MyBaseActivity activity) {
		this.mContext = context;
		this.mActivity = activity;

		// Order matters: myFormatView writes into the row views that myFindView creates.
		myFindView();
		myFormatView();
	}

	/****** 1.查找布局文件 + 2.赋值 ******/
	
	private void myFindView(){
		/** 1.1 item **/
		
		/**** in_1 头像  ****/
		mItemHeadPic = new ItemMyIncludeTvIvIv(mActivity, R.id.activity_personaldataedit_inculde_headPic);
		mItemHeadPic.myFindView();
		// A top divider opens the first group.
		mItemHeadPic.mLineTop.setVisibility(View.VISIBLE);
		
		/**** in_2 昵称  ****/
		mItemNickName = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_nickName);
		mItemNickName.myFindView();
		
		/**** in_3 性别  ****/
		mItemGender = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_gender);
		mItemGender.myFindView();
		
		/**** in_4 年龄  ****/
		mItemAge = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_age);
		mItemAge.myFindView();
		
		/**** in_5 签名  ****/
		mItemInfo = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_info);
		mItemInfo.myFindView();
		// This is the last row of the first group: its inner divider is hidden and the bottom
		// divider is shown to close the group.
		mItemInfo.mLine.setVisibility(View.GONE);
		mItemInfo.mLineBottom.setVisibility(View.VISIBLE);
		
		/**** in_6 情感状态  ****/
		mItemEmotionalState = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_affective_state);
		mItemEmotionalState.myFindView();
		// A top divider opens the second group.
		mItemEmotionalState.mLineTop.setVisibility(View.VISIBLE);
		
		/**** in_7 身材  ****/
		mItemBodySize = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_surface);
		mItemBodySize.myFindView();
		
		/**** in_8 家乡  ****/
		mItemHometown = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_home);
		mItemHometown.myFindView();
		
		/**** in_9 兴趣爱好  ****/
		mItemInterest = new ItemMyIncludeTvTvsIv(mActivity, R.id.activity_personaldataedit_inculde_interest);
		mItemInterest.myFindView();
		mItemInterest.mLine.setVisibility(View.GONE);
		mItemInterest.mLineBottom.setVisibility(View.VISIBLE);
	}
	
	/**
	 * @Description: 2赋值
	 */
	private void myFormatView() {
		/**** in_1 头像  ****/
		mItemHeadPic.mTv1.setText("头像");
		
		/**** in_2 昵称  ****/
		mItemNickName.mTv1.setText("昵称");
		// Nickname and gender get an empty value and no hint, unlike the rows below them.
		mItemNickName.mTv2.setText("");
		
		/**** in_3 性别  ****/
		mItemGender.mTv1.setText("性别");
		mItemGender.mTv2.setText("");
		
		/**** in_4 年龄  ****/
		mItemAge.mTv1.setText("年龄");
		mItemAge.mTv2.setText("");
		// The value starts empty, and the hint gives this row's placeholder text.
		mItemAge.mTv2.setHint("未设置");
		
		/**** in_5 签名  ****/
		mItemInfo.mTv1.setText("签名");
		mItemInfo.mTv2.setText("");
		mItemInfo.mTv2.setHint("不个性，不签名");
		
		/**** in_6 情感状态  ****/
		mItemEmotionalState.mTv1.setText("情感状态");
		mItemEmotionalState.mTv2.setText("");
		mItemEmotionalState.mTv2.setHint("孤单寂寞冷吗");
		
		/**** in_7 身材  ****/
		mItemBodySize.mTv1.setText("外貌");
		mItemBodySize.mTv2.setText("");
		mItemBodySize.mTv2.setHint("身材如何");
		
		/**** in_8 家乡  ****/
		mItemHometown.mTv1.setText("家乡");
		mItemHometown.mTv2.setText("");
		mItemHometown.mTv2.setHint("你的家乡在哪里");
		
		/**** in_9 兴趣爱好  ****/
		mItemInterest.mTv1.setText("兴趣爱好");
		mItemInterest.mTv2.setText("");
		mItemInterest.mTv2.setHint("你喜欢做些什么");
	}

}
