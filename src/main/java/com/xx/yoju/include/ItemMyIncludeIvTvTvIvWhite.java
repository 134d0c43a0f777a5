/*
 * Binds a white list row with two icons, two texts and a line, looked up by myFindView from mView.
 * Neither constructor calls myFindView, unlike the sibling classes, so the fields stay null until
 * it runs after construction.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * SearchActivity-UpdateNewActivity-ListView_SelectSchool-IvTvTvIvWhite-include
 * @category SearchActivity-UpdateNewActivity-ListView_SelectSchool-IvTvTvIvWhite-include
 */
public class ItemMyIncludeIvTvTvIvWhite extends MyBaseItemMyInclude {

	public RelativeLayout mRl = null; // 总布局

	public ImageView mIv1 = null; // 图标1
	public TextView mTv1 = null; // 文字1
	public ImageView mIv2 = null; // 图标2
	public TextView mTv2 = null; // 文字2
	
	public View mViewLine = null; // 线
	
	/**
	 * Takes an existing View instead of an activity, along with the layout id, and passes both to
	 * the base class.
	 */
	public ItemMyIncludeIvTvTvIvWhite(View convertView, int layouId) {
		super(convertView, layouId);
	}

	/**
	 * The null field initializers run after super(...) returns, so any binding made during the
	 * base constructor is reset. myFindView must be called after construction.
	 */
	public ItemMyIncludeIvTvTvIvWhite(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
	}

	/**
	 * 获取控件
	 */
	@Override
	public void myFindView() {
		// Nothing is reset here: the texts, icons and line keep their layout defaults.
		mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_rl);
		
		mTv1 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_tv_1);
		mTv2 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_tv_2);
		
		mIv1 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_iv_1);
		mIv2 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_iv_2);
		
		mViewLine = (View) mView.findViewById(R.id.include_layout_iv_tv_tv_iv_item_white_view_line);
	}

}
