/*
 * A clickable row with top and bottom dividers, a hint label, a content label with an optional
 * left icon, a count label and an arrow image. myFindView binds the views, blanks the content and
 * count, and leaves only the inner LinearLayout clickable. setShow then fills the content and
 * count and makes the whole item visible. Neither constructor calls myFindView, so setShow needs
 * it to have run first.
 */
package com.xx.yoju.include;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * Des： <br/>
 * 关注的位置<br/>
 */
public class ItemMyIncludeFocusSite extends MyBaseItemMyInclude {

	/** 构造函数 */
	public ItemMyIncludeFocusSite(View convertView, int layouId) {
		super(convertView, layouId);
	}

	/** 初始化布局文件 */
	public ItemMyIncludeFocusSite(MyBaseActivity mActivity, int layouId) {
		super(mActivity, layouId);
	}

	/** 分割线 */
	public View mLineTop = null;
	public LinearLayout mLlayout = null;
	public TextView mTvHint = null;
	public LinearLayout mLlInfo = null;
	public TextView mTvContent = null;
	/** 報名人數之類 */
	public TextView mTvCount = null;
	public ImageView mIvTiaoZhuan = null;
	/** 分割線 */
	public View mLineBottom = null;

	@Override
	public void myFindView() {
		mLineTop = mView
				.findViewById(R.id.include_layout_focus_site_item_view_line_top);
		mLlayout = (LinearLayout) mView
				.findViewById(R.id.include_layout_focus_site_item_ll);
		mTvHint = (TextView) mView
				.findViewById(R.id.include_layout_focus_site_item_tv_1);
		mLlInfo = (LinearLayout) mView
				.findViewById(R.id.include_layout_focus_site_item_rl_info);
		mTvContent = (TextView) mView
				.findViewById(R.id.include_layout_focus_site_item_tv_content_0);
		mTvCount = (TextView) mView
				.findViewById(R.id.include_layout_focus_site_item_tv_content_1);
		mIvTiaoZhuan = (ImageView) mView
				.findViewById(R.id.include_layout_focus_site_item_iv_1);
		mLineBottom = mView
				.findViewById(R.id.include_layout_focus_site_item_view_line_bottom);
		myFormatView();
		setClickable();
	}

	/** 格式初始化 */
	private void myFormatView() {
		// Clears the icon and texts so a reused view starts blank.
		mTvContent.setCompoundDrawables(null, null, null, null);
		mTvContent.setText("");
		mTvCount.setText("");
	}

	/** 設置點擊 */
	private void setClickable() {
		mLineTop.setClickable(false);
		// Only the container handles taps; its children are marked non-clickable so that presses
		// on them are not consumed by them.
		mLlayout.setClickable(true);
		mTvHint.setClickable(false);
		mLlInfo.setClickable(false);
		mTvContent.setClickable(false);
		mTvCount.setClickable(false);
		mIvTiaoZhuan.setClickable(false);
		mLineBottom.setClickable(false);
	}

	/** 显示 */
	public void setShow(Drawable drawable, String content, int intCount) {
		if (drawable != null) {
			// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
			// to its minimum size first. A null drawable leaves any earlier icon in place.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			mTvContent.setCompoundDrawables(drawable, null, null, null);
		}
		// The two leading spaces separate the text from the icon. A count of 5 becomes "5".
		mTvContent.setText("  " + content);
		mTvCount.setText(intCount + "");
		myGetView().setVisibility(View.VISIBLE);
	}
}
