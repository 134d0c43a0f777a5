/*
 * Head section of a list showing three ranked entries, each an ItemMyIncludeHeadViewListFirst
 * wrapper around an included layout, with a row layout below the first. myFindView gives each
 * entry its rank badge and sizes the first entry and the row from MyPhoneInfo.mIntKuangDu. The
 * constructor does not call myFindView, so the wrappers stay null until it runs.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

/**
 * Des： <br/>
 * 最Head部分的<br/>
 */
public class ItemMyIncludeHeadViewList extends MyBaseItemMyInclude {

	/** 初始化布局文件 */
	public ItemMyIncludeHeadViewList(Context mContext, int layouId) {
		super(mContext, layouId);
	}

	/** 第一行布局 */
	public ItemMyIncludeHeadViewListFirst mViewFirst = null;
	/** 第二行布局 */
	public LinearLayout mViewBelow = null;
	/** 第二 */
	public ItemMyIncludeHeadViewListFirst mViewSecond = null;
	/** 第三 */
	public ItemMyIncludeHeadViewListFirst mViewThird = null;

	@Override
	public void myFindView() {
		// The wrappers are built from this root view and an include id. Each one's own myFindView
		// must run before its mTvLevel or mRl is used.
		mViewFirst = new ItemMyIncludeHeadViewListFirst(mView,
				R.id.include_list_headview_item_include_1);
		mViewBelow = (LinearLayout) mView
				.findViewById(R.id.include_list_headview_item_ll_layout);
		mViewSecond = new ItemMyIncludeHeadViewListFirst(mView,
				R.id.include_list_headview_item_include_2);
		mViewThird = new ItemMyIncludeHeadViewListFirst(mView,
				R.id.include_list_headview_item_include_3);

		mViewFirst.myFindView();
		mViewFirst.mTvLevel.setBackgroundResource(R.drawable.tansuo_icon_frist);
		RelativeLayout.LayoutParams layoutParamsFirst = (RelativeLayout.LayoutParams) mViewFirst.mRl.getLayoutParams();
		// The height is 0.8 of mIntKuangDu, truncated to an int; a value of 1080 gives 864, and
		// the row below gets 0.4, which is 432.
		layoutParamsFirst.height = (int) (MyPhoneInfo.mIntKuangDu*0.8);
		MyLog.d(this, "MyPhoneInfo_mIntKuangDu = " + MyPhoneInfo.mIntKuangDu + ";");
		MyLog.d(this, "layoutParamsFirst_height = " + layoutParamsFirst.height + ";");
		mViewFirst.mRl.setLayoutParams(layoutParamsFirst);
		// The cast requires mViewBelow's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParamsFirstBelow = (RelativeLayout.LayoutParams) mViewBelow.getLayoutParams();
		layoutParamsFirstBelow.height = (int) (MyPhoneInfo.mIntKuangDu*0.4);
		MyLog.d(this, "layoutParamsFirstBelow_height = " + layoutParamsFirstBelow.height + ";");
		mViewBelow.setLayoutParams(layoutParamsFirstBelow);
		
		mViewSecond.myFindView();
		mViewSecond.mTvLevel.setBackgroundResource(R.drawable.tansuo_icon_second);
		mViewThird.myFindView();
		mViewThird.mTvLevel.setBackgroundResource(R.drawable.tansuo_icon_third);
	}
}
