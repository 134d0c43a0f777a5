/*
 * Prepares one card of a list. Each constructor obtains the root view, either from the activity's
 * view tree or by inflating the layout with no parent, and immediately runs myFindView. That
 * method sizes the picture as a square and the info bar to the same width, both from the screen
 * width in MyPhoneInfo. It also hides the like and dislike icons and clears the text, so the card
 * starts blank.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

/**
 * 巧遇 列表
 */
public class ItemMyQiaoYuInclude extends MyBaseItemMyInclude {

	/** 背景图和星数的布局 */
	public LinearLayout mLLayoutPic = null;

	/** 背景图的布局 */
	public RelativeLayout mRLayoutPic = null;// 背景图的布局

	/** 背景图 */
	public ImageView mIvBig = null;// 背景图

	/** 喜欢 */
	public ImageView mIvLike = null;// 喜欢
	/** 不喜欢 */
	public ImageView mIvNotLike = null;// 不喜欢

	/** 信息栏的布局 */
	public RelativeLayout mRLayoutInfo = null;// 信息栏的布局

	/** 唰星 */
	public TextView mTvLike = null;// 唰星
	/** 名字 */
	public TextView mTvName = null;// 名字
	/** 年纪 */
	public TextView mTvAge = null;// 年纪

	/** 背景图的宽度 和高度 */
	private int mIntWh = 0;

	/**
	 * An Activity argument selects this overload over the Context one, so the view is found in the
	 * activity rather than inflated.
	 */
	public ItemMyQiaoYuInclude(Activity activity, int include) {
		super(activity, include);
		myFindView();
	}

	public ItemMyQiaoYuInclude(Context context, int layouId) {
		super(context, layouId);
		myFindView();
	}

	/**
	 * 控件初始化
	 */
	public void myFindView() {
		// The size is 90 percent of MyPhoneInfo.mIntKuangDu, truncated; for example, 720 gives
		// 648.
		mIntWh = (int) (MyPhoneInfo.mIntKuangDu * 0.9);
		// 背景图和星数的布局
		mLLayoutPic = (LinearLayout) mView.findViewById(R.id.list_item_translate_ll_pic);

		// 背景图的布局
		mRLayoutPic = (RelativeLayout) mView.findViewById(R.id.list_item_translate_rl_pic);

		// 背景图
		mIvBig = (ImageView) mView.findViewById(R.id.list_item_translate_iv_big_bg);
		mIvBig.setImageDrawable(null);
		mIvBig.setBackgroundDrawable(null);
		RelativeLayout.LayoutParams layoutParamsIvBig = (RelativeLayout.LayoutParams) mIvBig.getLayoutParams();
		layoutParamsIvBig.width = layoutParamsIvBig.height = mIntWh;
		mIvBig.setLayoutParams(layoutParamsIvBig);

		// 喜欢
		mIvLike = (ImageView) mView.findViewById(R.id.list_item_translate_iv_like);
		// 不喜欢
		mIvNotLike = (ImageView) mView.findViewById(R.id.list_item_translate_iv_not_like);
		// Alpha 0 makes both icons fully transparent while they keep their place in the layout.
		mIvLike.setAlpha(0);
		mIvNotLike.setAlpha(0);

		// 信息栏的布局
		mRLayoutInfo = (RelativeLayout) mView.findViewById(R.id.list_item_translate_rl_info);
		// The cast needs the info bar's parent to be a LinearLayout; giving the bar the width
		// mIntWh matches it to the picture above.
		LinearLayout.LayoutParams layoutParamsRLayoutInfo = (LinearLayout.LayoutParams) mRLayoutInfo.getLayoutParams();
		layoutParamsRLayoutInfo.width = mIntWh;
		mRLayoutInfo.setLayoutParams(layoutParamsRLayoutInfo);

		// 唰星小图标
		mTvLike = (TextView) mView.findViewById(R.id.list_item_translate_tv_like);
		mTvLike.setText("");
		// 名字
		mTvName = (TextView) mView.findViewById(R.id.list_item_translate_tv_name);
		mTvName.setText("");
		// 年纪
		mTvAge = (TextView) mView.findViewById(R.id.list_item_translate_tv_age);
		mTvAge.setText("");
	}

	/**
	 * 清除小图标
	 */
	public void cleanTextViewDrawables() {
		// Passing null for all four sides removes the left, top, right and bottom icons from the
		// star text.
		mTvLike.setCompoundDrawables(null, null, null, null);
	}

}
