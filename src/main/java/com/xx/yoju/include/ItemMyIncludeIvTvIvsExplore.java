/*
 * Binds an explore grid item: a background image, a title, a small image, up to three rounded
 * charm images with a dot, and four divider lines. The constructor calls myFindView right after
 * the base constructor, which looks up each view in mView and resets it. Images are cleared, and
 * the charm images, dot and all four lines are hidden, so callers set and show only what each item
 * needs.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * SearchActivity-ExploreFragment-GridView-IvTvIv-include
 * @category SearchActivity-ExploreFragment-GridView-IvTvIv-include
 */
public class ItemMyIncludeIvTvIvsExplore extends MyBaseItemMyInclude {

	public RelativeLayout mRlAll = null; // 整行数据布局

	public RelativeLayout mRl = null; // 一半布局

	public ImageView mIv1 = null; // 总背景图
	public TextView mTv1 = null; // 总文本
	public ImageView mIv2 = null; // 总小图

	// 魅力布局
	public LinearLayout mLlCharm = null;
	public RoundedImageView mIvCharm1 = null; // 魅力1图
	public RoundedImageView mIvCharm2 = null; // 魅力2图
	public RoundedImageView mIvCharm3 = null; // 魅力3图
	public View mViewPoint3 = null; // 魅力3图-点

	// 线
	public View mLineLongTop = null; // 线-顶部-加长
	public View mLineLongBelow = null; // 线-底部-加长
	public View mLineTop = null; // 线-顶部-不加长
	public View mLine = null; // 线-底部-不加长

	/**
	 * myFindView runs after super(...) returns, after the field initializers have set everything
	 * to null, so the bindings made here are kept.
	 */
	public ItemMyIncludeIvTvIvsExplore(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
		myFindView();
	}

	/**
	 * 获取控件
	 */
	@Override
	public void myFindView() {
		mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_rl_all);

		mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_rl);

		mIv1 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_iv_1);
		// Both background and image are cleared so no earlier picture shows before the caller
		// loads one.
		mIv1.setBackgroundDrawable(null);
		mIv1.setImageDrawable(null);
		mTv1 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_tv_1);
		mIv2 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_iv_2);

		// The charm row itself stays visible, but each of its three images starts cleared and
		// gone.
		mLlCharm = (LinearLayout) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_ll_charm_1);
		mIvCharm1 = (RoundedImageView) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_iv_charm_1);
		mIvCharm1.setBackgroundDrawable(null);
		mIvCharm1.setImageDrawable(null);
		mIvCharm1.setVisibility(View.GONE);
		mIvCharm2 = (RoundedImageView) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_iv_charm_2);
		mIvCharm2.setBackgroundDrawable(null);
		mIvCharm2.setImageDrawable(null);
		mIvCharm2.setVisibility(View.GONE);
		mIvCharm3 = (RoundedImageView) mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_iv_charm_3);
		mIvCharm3.setBackgroundDrawable(null);
		mIvCharm3.setImageDrawable(null);
		mIvCharm3.setVisibility(View.GONE);
		mViewPoint3 = mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_iv_point_3);
		mViewPoint3.setVisibility(View.GONE);

		// All four lines start hidden. Which ones to show, the short or the long pair, is left to
		// the caller.
		mLineTop = mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_view_line_top);
		mLineTop.setVisibility(View.GONE);
		mLine = mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_view_line);
		mLine.setVisibility(View.GONE);
		mLineLongTop = mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_view_line_long_top);
		mLineLongTop.setVisibility(View.GONE);
		mLineLongBelow = mView.findViewById(R.id.include_layout_iv_tv_ivs_explore_item_view_line_long_below);
		mLineLongBelow.setVisibility(View.GONE);
	}

}
