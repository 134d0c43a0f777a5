/*
 * Binds an empty-data placeholder made of a container, a message label and an image. The
 * constructor hides the container at once, so a caller has to make it visible to show the
 * placeholder.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * Des： <br/>
 * 数据为空的情况<br/>
 */
public class ItemMyIncludeDataNull extends MyBaseItemMyInclude {

	/** 初始化布局文件 */
	public ItemMyIncludeDataNull(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
		myFindView();
	}

	/** 层 */
	public RelativeLayout mRl = null;
	public TextView mTvText = null;
	public ImageView mIvNull = null;

	@Override
	public void myFindView() {
		mRl = (RelativeLayout) mView
				.findViewById(R.id.activity_data_null_rl_null);
		mTvText = (TextView) mView
				.findViewById(R.id.activity_data_null_tv_null);
		mIvNull = (ImageView) mView
				.findViewById(R.id.activity_data_null_iv_null);
		// GONE rather than INVISIBLE, so the hidden placeholder takes no layout space.
		mRl.setVisibility(View.GONE);
	}
}
