/*
 * A gift block on a profile that shows a count, an arrow, up to eight gift images in two rows of
 * four, a lock icon and an empty-state text. The constructor creates the image list and runs
 * myFindView, which hides everything and registers the eight images in row order. setPicsList then
 * fills the images from data, and myIsLock switches between the locked and unlocked display.
 * Subclasses supply myOnClick, which runs when the info button is tapped.
 */
package com.xx.yoju.activity.PersonalData.ItemInclude;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 【个人资料——礼物】
 */
public abstract class IncludePersonalGiftNew extends  MyBaseItemMyInclude{

	private Button mBtnInfo = null ;
	
	private TextView mTvCount = null ;
	public TextView mTvNullText = null ;

	private ImageView mIvTiaoZhuan = null ;
	
	private LinearLayout mLlRow1 = null ;
	private ImageView mIvRow1_1 = null ;//1-1
	private ImageView mIvRow1_2 = null ;//1-2
	private ImageView mIvRow1_3 = null ;//1-3
	private ImageView mIvRow1_4 = null ;//1-4
	
	private LinearLayout mLlRow2 = null ;
	private ImageView mIvRow2_1 = null ;//2-1
	private ImageView mIvRow2_2 = null ;//2-2
	private ImageView mIvRow2_3 = null ;//2-3
	private ImageView mIvRow2_4 = null ;//2-4
	private ImageView mIvLock = null ;
	
	/**礼物是否上锁 */
	private boolean mIsLock = false ;

	/**
	 * Holds the eight image views in the order 1_1 to 1_4, then 2_1 to 2_4, so list index i is
	 * gift position i. It must exist before myFindView runs, because formatImageView appends to
	 * it.
	 */
	private ArrayList<ImageView> mListIvs = null ;

	
	public IncludePersonalGiftNew(Context context, Activity activity ,int LayouId) {
		super(activity,LayouId);
	
		mListIvs = new ArrayList<ImageView>() ;
		
		// Runs once here. Calling myFindView again would append eight more entries to mListIvs and
		// shift nothing back.
		myFindView() ;
	}


	/** 查找View */
	@Override
	public void myFindView(){
		mBtnInfo = (Button) mView.findViewById(R.id.include_personaldata_gift_new_item_btn_info) ;
		
		mTvCount = (TextView) mView.findViewById(R.id.include_personaldata_gift_new_item_tv_gift_count) ;
		mTvCount.setText("") ;
		mTvCount.setVisibility(View.GONE) ;
		
		mTvNullText = (TextView) mView.findViewById(R.id.include_personaldata_gift_new_item_tv_null) ;
		
		mIvTiaoZhuan = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_tiaozhuan) ;
		mIvTiaoZhuan.setVisibility(View.GONE) ;
				
		mLlRow1 = (LinearLayout) mView.findViewById(R.id.include_personaldata_gift_new_item_ll_gift_row1) ;
		mLlRow1.setVisibility(View.GONE) ;
		mIvRow1_1 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_1_1) ;
		mIvRow1_2 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_1_2) ;
		mIvRow1_3 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_1_3) ;
		mIvRow1_4 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_1_4) ;

		mLlRow2 = (LinearLayout) mView.findViewById(R.id.include_personaldata_gift_new_item_ll_gift_row2) ;
		mLlRow2.setVisibility(View.GONE) ;
		mIvRow2_1 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_2_1) ;
		mIvRow2_2 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_2_2) ;
		mIvRow2_3 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_2_3) ;
		mIvRow2_4 = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_2_4) ;
		
		mIvLock = (ImageView) mView.findViewById(R.id.include_personaldata_gift_new_item_iv_lock) ;
		mIvLock.setVisibility(View.GONE) ;
		
		formatImageView(mIvRow1_1) ;
		formatImageView(mIvRow1_2) ;
		formatImageView(mIvRow1_3) ;
		formatImageView(mIvRow1_4) ;
		
		formatImageView(mIvRow2_1) ;
		formatImageView(mIvRow2_2) ;
		formatImageView(mIvRow2_3) ;
		formatImageView(mIvRow2_4) ;
		
		//点击事件
		mBtnInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myOnClick() ;
			}
		}) ;
		
		
	}//FindView
	
	/** 格式化图片 */
	private void formatImageView(ImageView ivRow){
		//加入数组
		mListIvs.add(ivRow) ;
		//首先清楚Drawable
		ivRow.setImageDrawable(null) ;
		//默认隐藏
		ivRow.setVisibility(View.GONE) ;
		
	}//formatImageView
	
	
	/**
	 * 显示图片
	 * @param ivRow
	 */
	private void showImageView(ImageView ivRow , String picUrl){
		// Clearing first means the previous gift picture is not shown while the new one loads.
		ivRow.setImageDrawable(null) ;
		ivRow.setVisibility(View.VISIBLE) ;
		
		MyImageDownLoader.displayImage(picUrl, ivRow, 1, false, "") ;

	}

	/** 点击事件 */
	protected abstract void myOnClick() ;
	
	/**礼物是否上锁
	 * @param isLock true:上锁.false:没上锁
	 */
	public void myIsLock(boolean isLock){
		// When locked, the count and both rows become INVISIBLE, which keeps their space, and the
		// lock icon appears. When unlocked, the lock is hidden and the count and both rows are
		// made visible even if they hold no gifts.
		mIsLock = isLock ;
		if(mIsLock){
			MyLog.d(this,"礼物已经上锁") ;
			mIvLock.setVisibility(View.VISIBLE) ;
			mIvTiaoZhuan.setVisibility(View.GONE) ;
			mTvCount.setVisibility(View.INVISIBLE) ;
			mLlRow1.setVisibility(View.INVISIBLE) ;
			mLlRow2.setVisibility(View.INVISIBLE) ;
		}else{
			MyLog.d(this,"礼物没有上锁") ;
			mIvLock.setVisibility(View.GONE) ;
			//第一格只有在加载了礼物后才显示
			mIvTiaoZhuan.setVisibility(mListIvs.get(0).getVisibility()) ;
			mTvCount.setVisibility(View.VISIBLE) ;
			mLlRow1.setVisibility(View.VISIBLE) ;
			mLlRow2.setVisibility(View.VISIBLE) ;
		}//if
		
	}//myIsLock
	
	
	/**
	 * 是否显示
	 * @param arrayList
	 * @param intGiftCount
	 * @param isMy true:为空时显示数字0
	 */
	public void setPicsList(ArrayList<Map<String, Object>> arrayList , int intGiftCount ,boolean isMy){
		//设置小于等于4个是隐藏第二行。
		//为空的时候是隐藏看看图片，显示说明文字。
		
		if(arrayList == null || arrayList.size() < 1){
			//判断是否是上锁状态
			if(!mIsLock){
				//为空的时候是隐藏看看图片，显示说明文字。
				mTvNullText.setVisibility(View.VISIBLE) ;
				// In the empty, unlocked case, "0" is shown only when isMy is true. Otherwise the
				// count keeps its earlier state, which is hidden right after myFindView.
				if(isMy){
					//设置数字
					mTvCount.setVisibility(View.VISIBLE) ;
					mTvCount.setText("0") ;
				}
			}else{
				mTvNullText.setVisibility(View.GONE) ;
			}
		}else{
			// The non-empty branch shows row 1 and the arrow, then shows row 2 only when there are
			// more than four gifts. For example, five gifts give a full row 1 and one image in row
			// 2.
			mTvNullText.setVisibility(View.GONE) ;
			mLlRow1.setVisibility(View.VISIBLE) ;
			mIvTiaoZhuan.setVisibility(View.VISIBLE) ;
			//设置数字
			if(intGiftCount > 0){
				// The count text comes from intGiftCount, not from the list size, so it can exceed
				// the eight images shown. A count of zero or less leaves the count view as it was.
				mTvCount.setVisibility(View.VISIBLE) ;
				mTvCount.setText(intGiftCount +"") ;
			}
			
			//大于第二行的个数的时候显示第二行
			if(arrayList.size() > 4){
				//显示第二行
				mLlRow2.setVisibility(View.VISIBLE) ;
			}
			
			//设置图片资源
			for(int i = 0 ; i < arrayList.size() ; i++){
				// Only the first eight entries map to image views. For example, eleven gifts fill
				// all eight views and entries 9 to 11 are skipped. Each entry needs a non-null
				// "pic" value.
				if(i < 8){
					showImageView(mListIvs.get(i) , arrayList.get(i).get("pic").toString()) ;
				}
			}//for
			//上锁时不显示礼物
			if(mIsLock){
				// The branch above just made row 1, the arrow and possibly the count visible, so a
				// lock set earlier is applied again to hide them.
				myIsLock(true) ;
			}
		}//if
	}
		
	
}//Class
