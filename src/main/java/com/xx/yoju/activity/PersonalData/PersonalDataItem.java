/*
 * Binds the personal profile screen's views from the activity. It sizes the big background image
 * and its parent to a height derived from MyPhoneInfo.mIntKuangDu, clears the like count and site
 * name, and builds the user-info, photos, info and gift sub-views. The focus-site view is not
 * created here but taken from the info view. Tapping the gift block calls the abstract
 * myOnCliclGiftNew, which subclasses implement.
 */
package com.xx.yoju.activity.PersonalData;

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

/** 个人资料页的类
 * 
 */
public abstract class  PersonalDataItem {

	/**标志,是否刷新 */
	public static boolean isRefresh = false ;
	
	public ImageView mIvbigBg = null ;
	/** 大背景图片的框的父控件 */
	public RelativeLayout mRlBigBg = null ;
	/** 喜欢的数目 */
	public TextView mTvLike = null ;
	/** 属于现场的名字 */
	public TextView mTvSiteName = null ;
	
	public ScrollView mScrollView = null ;
	
	
	/** 自定义控件【用户】 */
	protected ItemMyIncludePersonalUserInfo mIncludePersonalUserInfo = null ;
	/** 自定义控件【相册】 */
	protected IncludePersonalPhotos mIncludePersonalPhotos = null ;
	/** 自定义控件【详细信息】 */
	protected IncludePersonalInfo mIncludePersonalInfo = null ;
	/** 自定义控件【关注现场】 */
	protected ItemMyIncludeFocusSite mIncludePersonalFocusSite = null ;
	/** 自定义控件【礼物】*/
	protected IncludePersonalGiftNew mIncludePersonalGiftNew = null ;
	
	
	/**
	 * Every view is looked up on the activity, so the activity's content view must already contain
	 * these ids when this object is constructed.
	 */
	public PersonalDataItem(Context context,MyBaseActivity activity) {

		//初始化宽和高
		int intPicHeight = (int) (0.875*MyPhoneInfo.mIntKuangDu) ;
		
		
		// The height is 0.875 times MyPhoneInfo.mIntKuangDu, truncated to an int; a value of 1080
		// gives 945. The casts below require the image's parent to be a RelativeLayout and
		// mRlBigBg's parent to be a LinearLayout, otherwise a ClassCastException is thrown.
		mIvbigBg = (ImageView) activity.findViewById(R.id.activity_personaldata_photos_item_iv_big_bg) ;
		//获取相关预览框的属性
		RelativeLayout.LayoutParams mLlPhotosParams = (RelativeLayout.LayoutParams) mIvbigBg.getLayoutParams() ;
		//设置宽度和高度的像素
		mLlPhotosParams.height = intPicHeight ;
		//重新设置宽度和高度
		mIvbigBg.setLayoutParams(mLlPhotosParams) ;
		
		mRlBigBg = (RelativeLayout) activity.findViewById(R.id.activity_personaldata_photos_item_rl_big_bg) ;
		//获取相关预览框的属性
		LinearLayout.LayoutParams mRlBigBgParams = (LinearLayout.LayoutParams) mRlBigBg.getLayoutParams() ;
		//设置宽度和高度的像素
		mRlBigBgParams.height = intPicHeight ;
		//重新设置宽度和高度
		mRlBigBg.setLayoutParams(mRlBigBgParams) ;
		
		
		mTvLike = (TextView) activity.findViewById(R.id.activity_personaldata_photos_item_tv_like) ;
		mTvLike.setText("") ;
		// INVISIBLE keeps the like count's space in the layout, while the site name uses GONE and
		// takes no space until it is shown.
		mTvLike.setVisibility(View.INVISIBLE) ;
		
		mTvSiteName = (TextView) activity.findViewById(R.id.activity_personaldata_photos_item_tv_siteName) ;
		mTvSiteName.setText("") ;
		mTvSiteName.setVisibility(View.GONE) ;
		
		
		mScrollView = (ScrollView) activity.findViewById(R.id.activity_personaldata_ScrollView) ;
        
		mIncludePersonalUserInfo = new ItemMyIncludePersonalUserInfo(context, activity , R.id.activity_personaldata_inculde_user_info) ;
		mIncludePersonalUserInfo.myFindView();
		mIncludePersonalUserInfo.mLlQrCode.setVisibility(View.VISIBLE) ;
		
		mIncludePersonalPhotos = new IncludePersonalPhotos(context, activity , R.id.activity_personaldata_inculde_photos) ;
		mIncludePersonalPhotos.myFindView() ;
		
		mIncludePersonalInfo = new IncludePersonalInfo(activity , R.id.activity_personaldata_inculde_info) ;
		mIncludePersonalInfo.myFindView() ;
		// Reuses the focus-site view held by the info view instead of creating a second one. The
		// field is read after that view's myFindView call.
		mIncludePersonalFocusSite = mIncludePersonalInfo.mIncludePersonalFocusSite ;

		// The gift view's constructor runs its own myFindView, so unlike the other sub-views it
		// needs no separate call. Its click is forwarded to myOnCliclGiftNew.
		mIncludePersonalGiftNew = new IncludePersonalGiftNew(context, activity, R.id.activity_personaldata_inculde_gift_new) {

			@Override
			protected void myOnClick() {
				PersonalDataItem.this.myOnCliclGiftNew();
			}
		} ;


	}
	
	/**点击礼物 */
	protected abstract void myOnCliclGiftNew() ;
	
	
	
}
