/*
 * Holds the views of one gift cell in the gift grid and sizes that cell from a width given at
 * construction. myFindView inflates the cell layout, keeps its child views in fields and tags the
 * root view with this holder so a recycled view can find it again. myFormatView then blanks every
 * field; on its first call only, it also sets the cell's width and height. The adapter fills the
 * fields after each reset.
 */
package com.xx.yoju.activity.SendUserGiftList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MySendUserGiftListItem extends MyBaseAdapterItem
{
	/**赠送礼物的礼物列表*/
	protected RelativeLayout mRlAll = null;
	protected TextView mTvCount = null;
	protected ImageView mIvIcon = null;
	protected TextView mTvName = null;
	protected TextView mTvYo = null;
	/**
	 * Cell width in pixels, set once in the constructor; the cell height is derived from it.
	 */
	private int mIntWH = 0;
	/**
	 * Cached layout params; non-null means the cell has already been resized, so later resets skip
	 * the resize.
	 */
	private RelativeLayout.LayoutParams layoutParamsRl = null;

	/** 
	 * 功能：构造函数
	 * @param context
	 * @param intWidth 条目宽度
	 */
	public MySendUserGiftListItem(Context context, int intWidth)
	{
		super(context);
		mIntWH = intWidth;
	}

	@Override
	public View myFindView(int position, View convertView)
	{
		/*加载布局文件*/
		View mView = myGetResourceLayou(R.layout.listview_item_gift);
		//初始化界面内容
		mRlAll = (RelativeLayout) mView.findViewById(R.id.listview_item_gift_rl_all_view);
		mTvCount = (TextView) mView.findViewById(R.id.listview_item_gift_tv_count);
		mIvIcon = (ImageView) mView.findViewById(R.id.listview_item_gift_iv_icon);
		mTvName = (TextView) mView.findViewById(R.id.listview_item_gift_tv_name);
		mTvYo = (TextView) mView.findViewById(R.id.listview_item_gift_tv_yo);
		/*绑定tag*/
		mView.setTag(this);
		myFormatView();
		return mView;
	}

	@Override
	public void myFormatView()
	{
		// The count stays hidden until item data containing a count makes it visible again.
		mTvCount.setText("");
		mTvCount.setVisibility(View.INVISIBLE);
		mIvIcon.setImageDrawable(null);
		mIvIcon.setBackgroundDrawable(null);
		mTvName.setText("");
		mTvYo.setText("");

		// Runs only on the first format of this holder, because the params object is then kept and
		// the same root view is reused.
		if(null==layoutParamsRl)
		{	layoutParamsRl = (RelativeLayout.LayoutParams) mRlAll.getLayoutParams();
			layoutParamsRl.width = mIntWH;
			// Keeps a 106:150 width-to-height ratio with integer maths, multiplying before
			// dividing. For example, a width of 212 gives 212*150/106 = 300.
			layoutParamsRl.height = mIntWH * 150 / 106;
			MyLog.d(this, "mIntWH = " + mIntWH + "\u3001width = " + layoutParamsRl.width + "\u3001height = " + layoutParamsRl.height + ";");
			mRlAll.setLayoutParams(layoutParamsRl);
		}
	}
}
