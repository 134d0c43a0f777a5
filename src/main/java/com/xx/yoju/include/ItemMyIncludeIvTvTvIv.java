/*
 * Binds a recommended grid item: a background image, two texts, a small image, three divider lines
 * and a dot. The constructor calls myFindView, which looks up each view in mView, clears the large
 * image and the second text, and hides the lines and dot. Callers then fill the views and show
 * what they need.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * SearchActivity-RecommendedFragment-GridView-IvTvTvIv-include
 * @category SearchActivity-RecommendedFragment-GridView-IvTvTvIv-include
 */
public class ItemMyIncludeIvTvTvIv extends MyBaseItemMyInclude {

	public RelativeLayout mRlAll = null; // 整行数据布局

	public RelativeLayout mRl = null; // 整行数据布局

	public ImageView mIv1 = null; // 总背景图
	public TextView mTv1 = null; // 总文本
	public ImageView mIv2 = null; // 总小图
	public TextView mTv2 = null; // 总小文本

	public View mLineLongTop = null; // 线-顶部-加长
	public View mLineLongBelow = null; // 线-底部-加长
	public View mLine = null; // 线-底部-不加长

	public View mViewPoint = null;
	
	/**
	 * myFindView is called after super(...) returns, so the null field initializers do not undo
	 * its bindings.
	 */
	public ItemMyIncludeIvTvTvIv(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
		myFindView();
	}

	/**
	 * 获取控件
	 */
	@Override
	public void myFindView() {
		mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl_all);

		mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_rl);

		// Image and background are cleared. mIv2 and mTv1 keep whatever the layout defines.
		mIv1 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_iv_1);
		mIv1.setImageDrawable(null);
		mIv1.setBackgroundDrawable(null);
		mTv1 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_tv_1);
		mIv2 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_iv_2);
		mTv2 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_tv_2);
		mTv2.setText("");

		// All three lines and the dot start gone, and callers make the needed ones visible.
		mLine = mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_view_line);
		mLine.setVisibility(View.GONE);
		mLineLongTop = mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_view_line_long_top);
		mLineLongTop.setVisibility(View.GONE);
		mLineLongBelow = mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_view_line_long_below);
		mLineLongBelow.setVisibility(View.GONE);
		
		mViewPoint = mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_view_point);
		mViewPoint.setVisibility(View.GONE);
	}

}
