/*
 * Binds the footer shown under a list, made of a container and an info label. The constructor
 * calls myFindView, so both fields are ready once the object is built.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

/**
 * Des： <br/>
 * 在ListView下面的Footer部分<br/>
 */
public class ItemMyIncludeFooteriewList extends MyBaseItemMyInclude {

	/** 初始化布局文件 */
	public ItemMyIncludeFooteriewList(Context mContext, int layouId) {
		// myFindView follows super because it reads mView.
		super(mContext, layouId);
		myFindView();
	}
	
	/** 下面的布局 */
	public RelativeLayout mViewBelow = null;
	/** 信息 */
	public TextView mTvInfo = null;

	@Override
	public void myFindView() {
		mViewBelow = (RelativeLayout) mView.findViewById(R.id.include_layout_footerview_list_item_rl_layout);
		mTvInfo = (TextView) mView.findViewById(R.id.include_layout_footerview_list_item_iv_info);
	}
}
