/*
 * Holds the views of one package row and resets them to a blank state. The adapter in
 * BuyWealthActivity builds it on first use and recovers it from the view tag on reuse.
 */
package com.xx.yoju.activity.BuyWealth;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyBuyWealthItem extends MyBaseAdapterItem {
	protected RelativeLayout mRl = null;
	protected ImageView mIv1 = null;
	protected TextView mTv1 = null;
	protected TextView mTv2 = null;
	protected TextView mTv3 = null;
	public MyBuyWealthItem(Context context) {
		super(context);
	}
	
	@Override
	public View myFindView(int position, View convertView) {
		// Inflates a fresh row layout on each call; the convertView argument is not used here.
		View view = myGetResourceLayou(R.layout.include_layout_iv_tv_tv_tv_item);
		mRl = (RelativeLayout)view.findViewById(R.id.include_layout_iv_tv_tv_tv_item_rl);
		mIv1 = (ImageView)view.findViewById(R.id.include_layout_iv_tv_tv_tv_item_iv_1);
		mTv1 = (TextView)view.findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_1);
		mTv2 = (TextView)view.findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_2);
		mTv3 = (TextView)view.findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_3);
		
		// Storing the holder in the tag lets the adapter recover it when the row is recycled.
		view.setTag(this);
		myFormatView();
		return view;
	}
	@Override
	public void myFormatView() {
		// Clears both texts and restores the button background, so a reused row shows no stale
		// package data.
		mTv1.setText("");
		mTv2.setText("");
		mTv3.setBackgroundResource(R.drawable.btn_enter);
	}
	
}
