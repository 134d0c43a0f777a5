/*
 * Holds the views of one gift cell in a grid. myFindView inflates the cell layout, keeps its child
 * views in fields, and tags the root with this holder so a recycled view can find it again.
 * myFormatView blanks the cell's texts and image before new data is bound, and sizes the cell
 * container from the width given to the constructor.
 */
package com.xx.yoju.activity.UserAllGetGiftList;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyUserAllGetGiftsItem extends MyBaseAdapterItem
{
	
	protected RelativeLayout mRlAll = null;
	protected TextView mTvCount = null;
	protected ImageView mIvIcon = null;
	protected TextView mTvName = null;
	protected TextView mTvYo = null;
	
	private int mIntWH = 0;
	private RelativeLayout.LayoutParams layoutParamsRl = null;
	public MyUserAllGetGiftsItem(Context context , int width)
	{
		super(context);
		mIntWH = width;
	}
	
	@Override
	public View myFindView(int position, View mView)
	{
		// The passed-in view is not reused; a fresh layout is always inflated here.
		mView = myGetResourceLayou(R.layout.listview_item_gift);
		mRlAll = (RelativeLayout) mView.findViewById(R.id.listview_item_gift_rl_all_view);
		mTvCount = (TextView) mView.findViewById(R.id.listview_item_gift_tv_count);
		mIvIcon = (ImageView) mView.findViewById(R.id.listview_item_gift_iv_icon);
		mTvName = (TextView) mView.findViewById(R.id.listview_item_gift_tv_name);
		mTvYo = (TextView) mView.findViewById(R.id.listview_item_gift_tv_yo);
		mView.setTag(this);
		myFormatView();
		return mView;
	}

	@Override
	public void myFormatView()
	{
		mTvCount.setText("");
		mIvIcon.setImageDrawable(null);
		mIvIcon.setBackgroundDrawable(null);
		mTvName.setText("");
		mTvYo.setText("");
		// 宽 106 * 高 150
		if(null == layoutParamsRl)
		{
			// This runs only on the first call for this holder, because the params object is kept,
			// so recycled cells skip it. Height is the width scaled by 150/106 in integer math:
			// for example, width 318 gives 47700/106 = 450.
			layoutParamsRl = (RelativeLayout.LayoutParams) mRlAll.getLayoutParams();
			layoutParamsRl.width = mIntWH;
			layoutParamsRl.height = mIntWH * 150 / 106;
			MyLog.d(this, "mIntWH = " + mIntWH + "、"
					+ "width = " + layoutParamsRl.width + "、"
					+ "height = " + layoutParamsRl.height + ";");
			mRlAll.setLayoutParams(layoutParamsRl);
		}
		
	}
}
