/*
 * Binds the personal-info section: myFindView looks up every child view under the inherited mView
 * root into public fields, wraps three included rows and a focus-site block in their own helper
 * objects, and sets their fixed labels and empty starting text. Callers then fill the public
 * fields directly and call mySetProgress to show the charm value. myFindView must run before
 * mySetProgress or any field access, because every field starts as null.
 */
package com.xx.yoju.activity.PersonalData.ItemInclude;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeFocusSite;
import com.xx.yoju.include.ItemMyIncludeGeRenXiu;
import com.xx.yoju.include.ItemMyIncludeTvTv;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.utils.Charm.MyUserCharm;

public class IncludePersonalInfo extends MyBaseItemMyInclude {
	// 个人秀
	public ItemMyIncludeGeRenXiu mItemMyIncludeGeRenXiu = null;
	public ImageView mIvVip = null;
	// 性别
	public RelativeLayout mRlSex = null;
	// 11岁.水瓶座
	public TextView mTvAge, mTvConstellation = null;
	
	// 魅力
	public LinearLayout mLlayouCharm = null;
	public ProgressBar mProgressBarCharm = null;
	public TextView mTvMeiLiZhiDengJi = null, mTvHasCharm = null, mTvAllCharm = null;
	public View mLine = null;
	// 调妆
	public RelativeLayout mRlCharmTiaoZhuang = null;
	public ImageView mIvCharmTiaoZhuang = null;
	
	// 签名
	public TextView mTvSingName = null;
	public LinearLayout mLLSingName = null;
	
	// 匹配
	public LinearLayout mLLPiPeiLayout = null;
	public ProgressBar mProgressBarPiPei = null;
	public ImageView mIvProgressBarPiPeiBg = null;
	public TextView mTvPiPei = null;
	public TextView mTvPiPeiInfo = null;
	
	public LinearLayout mLLInfoLayout = null;
	// 情感状态
	public View mViewEmotionalState = null;
	public ItemMyIncludeTvTv myIncludeEmotionalStateItem = null;
	// 外貌
	public View mViewBodySize = null;
	public ItemMyIncludeTvTv myIncludeBodySizeItem = null;
	// 家乡
	public View mViewHometown = null;
	public ItemMyIncludeTvTv myIncludeHometownItem = null;
	// 兴趣
	public TextView mTvXingQu = null;
	public LinearLayout mLLXingQu = null;

	// 兴趣部落
	public ItemMyIncludeFocusSite mIncludePersonalFocusSite = null;
	
	public IncludePersonalInfo(MyBaseActivity activity, int layouId) {
		super(activity, layouId);
	}

	public IncludePersonalInfo(View v, int layouId) {
		super(v, layouId);
	}

	@Override
	public void myFindView() {
		// 个人秀
		mItemMyIncludeGeRenXiu = new ItemMyIncludeGeRenXiu(this.mView, R.id.include_personaldata_info_item_gerenxiu);
		mIvVip = (ImageView)this.mView.findViewById(R.id.include_personaldata_info_item_iv_vip);
		// 性别
		mRlSex = (RelativeLayout) this.mView.findViewById(R.id.include_personaldata_info_item_rl_sex);
		// 11岁.水瓶座
		mTvAge = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_age);
		mTvConstellation = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_star);

		// 魅力 美力值
		mLlayouCharm = (LinearLayout) this.mView.findViewById(R.id.include_personaldata_info_item_rl_meili);
		mProgressBarCharm = (ProgressBar) this.mView.findViewById(R.id.include_personaldata_info_item_pb_meilizhi);
		// The progress bar's background is set here in code to the meilizhi_box drawable,
		// replacing whatever the layout gives it.
		mProgressBarCharm.setBackgroundResource(R.drawable.meilizhi_box);
		mLine = this.mView.findViewById(R.id.include_personaldata_info_item_view_line);
		mTvMeiLiZhiDengJi = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_dengji);
		mTvHasCharm = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_meilizhi_yiyou);
		mTvAllCharm = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_meilizhi_all);

		// 调妆
		mRlCharmTiaoZhuang = (RelativeLayout) this.mView.findViewById(R.id.include_personaldata_info_item_rl_meilizhi);
		mIvCharmTiaoZhuang = (ImageView) this.mView
				.findViewById(R.id.include_personaldata_info_item_iv_meilizhi_tiaozhuan);

		// 交友宣言
		mTvSingName = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_singname);
		mLLSingName = (LinearLayout) this.mView.findViewById(R.id.include_personaldata_info_item_ll_singname);

		// 匹配
		mLLPiPeiLayout = (LinearLayout) this.mView.findViewById(R.id.include_personaldata_info_item_rl_pipei);
		mProgressBarPiPei = (ProgressBar) this.mView.findViewById(R.id.include_personaldata_info_item_ratingbar);
		mIvProgressBarPiPeiBg = (ImageView) this.mView.findViewById(R.id.include_personaldata_info_item_ratingbar_bg);

		mTvPiPei = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_rating);
		mTvPiPeiInfo = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_hint);
		// 隐藏
		mLLPiPeiLayout.setVisibility(View.GONE);
		
		// infoView
		mLLInfoLayout = (LinearLayout) this.mView.findViewById(R.id.include_personaldata_info_item_ll_in);
		// The same include id is also given to ItemMyIncludeTvTv below, so mViewEmotionalState and
		// myIncludeEmotionalStateItem are built from one included layout; the body-size and
		// hometown rows repeat this pairing.
		mViewEmotionalState = (View) this.mView.findViewById(R.id.include_personaldata_info_item_emotionalstate);
		myIncludeEmotionalStateItem = new ItemMyIncludeTvTv(this.mView,
				R.id.include_personaldata_info_item_emotionalstate);
		// The helper binds its own child views first, and mLineTop, mTv1 and mTv2 are read only
		// after this call.
		myIncludeEmotionalStateItem.myFindView();
		// Of the three rows, only this one hides its top divider; the body-size and hometown rows
		// keep theirs.
		myIncludeEmotionalStateItem.mLineTop.setVisibility(View.GONE);
		myIncludeEmotionalStateItem.mTv1.setText("情感状态");
		// setTextSize with a bare number uses scaled pixels, so each label is 16sp.
		myIncludeEmotionalStateItem.mTv1.setTextSize(16);
		// The value text starts empty and is filled later by a caller through the public item
		// field.
		myIncludeEmotionalStateItem.mTv2.setText("");

		mViewBodySize = (View) this.mView.findViewById(R.id.include_personaldata_info_item_bodysize);
		myIncludeBodySizeItem = new ItemMyIncludeTvTv(this.mView, R.id.include_personaldata_info_item_bodysize);
		myIncludeBodySizeItem.myFindView();
		myIncludeBodySizeItem.mTv1.setText("外貌");
		myIncludeBodySizeItem.mTv1.setTextSize(16);
		myIncludeBodySizeItem.mTv2.setText("");

		mViewHometown = (View) this.mView.findViewById(R.id.include_personaldata_info_item_hometown);
		myIncludeHometownItem = new ItemMyIncludeTvTv(this.mView, R.id.include_personaldata_info_item_hometown);
		myIncludeHometownItem.myFindView();
		myIncludeHometownItem.mTv1.setText("家乡");
		myIncludeHometownItem.mTv1.setTextSize(16);
		myIncludeHometownItem.mTv2.setText("");

		
		
		// 兴趣部落
		mLLXingQu = (LinearLayout) this.mView.findViewById(R.id.include_personaldata_info_item_ll_xingqu);
		mTvXingQu = (TextView) this.mView.findViewById(R.id.include_personaldata_info_item_tv_xingqu);
		// The interest text starts empty until a caller sets it.
		mTvXingQu.setText("");
		
		mIncludePersonalFocusSite = new ItemMyIncludeFocusSite(this.mView, R.id.include_personaldata_info_item_inculde_circle);
		mIncludePersonalFocusSite.myFindView();
		// The focus-site block is bound the same way as the text rows, and then its bottom divider
		// is hidden.
		mIncludePersonalFocusSite.mLineBottom.setVisibility(View.GONE);
		
		
		
	}

	/**
	 * Each call builds a new MyUserCharm around the charm progress bar and the owned and total
	 * text views, then passes intMeiLi, the level text view and true to setMyUserCharm, which does
	 * the display. The bar is made non-clickable first, so it does not take clicks itself.
	 */
	public void mySetProgress(int intMeiLi) {
		mProgressBarCharm.setClickable(false);
		// 魅力值 //展示魅力值
		MyUserCharm mMyUserCharm = new MyUserCharm(mProgressBarCharm, mTvHasCharm, mTvAllCharm);
		mMyUserCharm.setMyUserCharm(intMeiLi, mTvMeiLiZhiDengJi, true);
	}
	
}
