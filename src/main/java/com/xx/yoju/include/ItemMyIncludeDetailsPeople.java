/*
 * Binds a layout of six rounded avatar images and a "more" button, and gathers the six images into
 * mImageViews in order so callers can fill them by index. Neither constructor calls myFindView,
 * unlike some sibling classes, so every view field stays null and the list stays empty until
 * myFindView runs.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

import java.util.ArrayList;

/**
 * Des： <br/>
 * 活动详情，已报名人员列表 <br/>
 */
public class ItemMyIncludeDetailsPeople extends MyBaseItemMyInclude {

	/** 构造函数 */
	public ItemMyIncludeDetailsPeople(View convertView, int layouId) {
		super(convertView, layouId);
	}

	/** 初始化布局文件 */
	public ItemMyIncludeDetailsPeople(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
	}

	/** 整体 */
	public RelativeLayout mRLAllLayout = null;

	public RoundedImageView mImageView1 = null;
	public RoundedImageView mImageView2 = null;
	public RoundedImageView mImageView3 = null;
	public RoundedImageView mImageView4 = null;
	public RoundedImageView mImageView5 = null;
	public RoundedImageView mImageView6 = null;
	public ImageButton mIbMore = null;

	/**
	 * The list is created with the object and appended to on each myFindView call, so a second
	 * call would leave twelve entries.
	 */
	public ArrayList<RoundedImageView> mImageViews = new ArrayList<>();

	@Override
	public void myFindView() {
		mRLAllLayout = (RelativeLayout) mView
				.findViewById(R.id.include_details_people_rl_all);
		mImageView1 = (RoundedImageView) mView
				.findViewById(R.id.include_details_people_iv_icon1);
		mImageView2 = (RoundedImageView) mView
				.findViewById(R.id.include_details_people_iv_icon2);
		mImageView3 = (RoundedImageView) mView
				.findViewById(R.id.include_details_people_iv_icon3);
		mImageView4 = (RoundedImageView) mView
				.findViewById(R.id.include_details_people_iv_icon4);
		mImageView5 = (RoundedImageView) mView
				.findViewById(R.id.include_details_people_iv_icon5);
		mImageView6 = (RoundedImageView) mView
				.findViewById(R.id.include_details_people_iv_icon6);
		mIbMore = (ImageButton) mView
				.findViewById(R.id.include_details_people_ib_more);

		// Index 0 to 5 in the list matches icon1 to icon6 in the layout.
		mImageViews.add(mImageView1);
		mImageViews.add(mImageView2);
		mImageViews.add(mImageView3);
		mImageViews.add(mImageView4);
		mImageViews.add(mImageView5);
		mImageViews.add(mImageView6);
	}
}
