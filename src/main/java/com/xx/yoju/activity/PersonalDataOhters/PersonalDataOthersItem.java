/*
 * Sets up the top of another user's profile screen from views that the activity already holds. The
 * constructor does all of the work, so the activity's content view must be set before it runs. It
 * sizes the large background image and its frame, and clears and hides the like and site-name
 * labels. It then builds the include helpers for user info, photos, personal info, new gifts and
 * sending gifts. Clicks on the new-gift block are sent to the abstract myOnClickGiftNew. That
 * method is package-private, so each subclass must live in this package.
 */
package com.xx.yoju.activity.PersonalDataOhters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.PersonalData.ItemInclude.IncludePersonalGiftNew;
import com.xx.yoju.activity.PersonalData.ItemInclude.IncludePersonalInfo;
import com.xx.yoju.activity.PersonalData.ItemInclude.IncludePersonalPhotos;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeFocusSite;
import com.xx.yoju.include.ItemMyIncludePersonalUserInfo;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

public abstract class PersonalDataOthersItem 
{	

	public RelativeLayout mRlParentView = null;
	
	public ImageView mIvbigBg = null;
	public RelativeLayout mRlBigBg = null;
	public TextView mTvLike = null;		//点赞
	public TextView mTvSiteName = null;	//站点名字
	
	protected ItemMyIncludePersonalUserInfo mIncludePersonalUserInfo = null;	//用户信息
	protected IncludePersonalPhotos mIncludePersonalPhotos = null;	//相册显示
	protected IncludePersonalInfo mIncludePersonalInfo = null;	//个人信息，包括我的资料，喜欢的站点，关注的站点
	protected ItemMyIncludeFocusSite mIncludePersonalFocusSite = null;

	protected IncludePersonalGiftNew mIncludePersonalGiftNew = null;	//新礼物
	protected IncludeSendGift mIncludeSendGift = null;                  //发送礼物
	public ScrollView mScrollView = null;
	
	public PersonalDataOthersItem(Context context , MyBaseActivity activity) {
		// The same height is shared by the image and its frame. For example, a mIntKuangDu of 720
		// gives 720 * 0.875 = 630, and the int cast drops any fraction.
		int mHeight = (int)(MyPhoneInfo.mIntKuangDu * 0.875);
		mRlParentView = (RelativeLayout)activity.findViewById(
				R.id.activity_personaldata_others_rl_parentView);
		
		mIvbigBg = (ImageView)activity.findViewById(
				R.id.activity_personaldata_others_photos_item_iv_big_bg);
		// The cast expects the image's parent to be a RelativeLayout, and any other parent type
		// throws ClassCastException here.
		RelativeLayout.LayoutParams layoutParamsIv 
				= (RelativeLayout.LayoutParams)mIvbigBg.getLayoutParams();
		layoutParamsIv.height = mHeight;
		// Passing the params back in makes the view request a new layout at the new height.
		mIvbigBg.setLayoutParams(layoutParamsIv);
		
		mRlBigBg = (RelativeLayout)activity.findViewById(
				R.id.activity_personaldata_others_photos_item_rl_big_bg);
		// This view sits in a LinearLayout, so it needs that layout's params type rather than the
		// RelativeLayout one used above.
		LinearLayout.LayoutParams layoutParamsRl 
				= (LinearLayout.LayoutParams)mRlBigBg.getLayoutParams();
		layoutParamsRl.height = mHeight;
		mRlBigBg.setLayoutParams(layoutParamsRl);
		
		mTvLike = (TextView)activity.findViewById(
				R.id.activity_personaldata_others_photos_item_tv_like);
		// GONE, unlike INVISIBLE, also frees the label's space until data fills it in.
		mTvLike.setText("");
		mTvLike.setVisibility(View.GONE);
		
		mTvSiteName = (TextView)activity.findViewById(
				R.id.activity_personaldata_others_photos_item_tv_siteName);
		mTvSiteName.setText("");
		mTvSiteName.setVisibility(View.GONE);

		mScrollView = (ScrollView)activity.findViewById(
				R.id.activity_personaldata_others_ScrollView);
		
		mIncludePersonalUserInfo = new ItemMyIncludePersonalUserInfo(context , activity , 
				R.id.activity_personaldata_others_inculde_user_info);
		// Each include must run myFindView before its child views are read, and the next lines
		// depend on that order.
		mIncludePersonalUserInfo.myFindView();
		
		mIncludePersonalPhotos = new IncludePersonalPhotos(context, activity, 
				R.id.activity_personaldata_others_inculde_photos);
		mIncludePersonalPhotos.myFindView();
		
		mIncludePersonalInfo = new IncludePersonalInfo(activity, 
				R.id.activity_personaldata_others_inculde_info);
		mIncludePersonalInfo.myFindView();
		// INVISIBLE hides mIvCharmTiaoZhuang but keeps its space in the layout.
		mIncludePersonalInfo.mIvCharmTiaoZhuang.setVisibility(View.INVISIBLE);
		// Both references point to the same object held by the info include, so state set through
		// either one is shared.
		mIncludePersonalFocusSite = mIncludePersonalInfo.mIncludePersonalFocusSite;
		
		//礼物
		mIncludePersonalGiftNew = new IncludePersonalGiftNew(context, activity, 
				R.id.activity_personaldata_others_inculde_gift_new) {
			
			// This anonymous subclass hands clicks back to the enclosing item, which lets each
			// concrete screen decide what a new-gift tap does.
			@Override
			protected void myOnClick() {
				PersonalDataOthersItem.this.myOnClickGiftNew();
			}
		};
		mIncludePersonalGiftNew.myGetView().setVisibility(View.VISIBLE);
		
		//发送礼物
		mIncludeSendGift = new IncludeSendGift(activity,
					R.id.activity_personaldata_others_inculde_send_gift);
		mIncludeSendGift.myFindView();
	}
	
	//---------------------------------------------------------------------------
	abstract void myOnClickGiftNew();
}
