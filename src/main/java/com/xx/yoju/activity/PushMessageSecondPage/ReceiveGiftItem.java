/*
 * Holds the widget references for one row of the received-gift list: sender avatar, VIP badge,
 * name, time, message text, plus a gift block with picture, charm gain and point gain. myFindView
 * inflates the row layout, looks up each view into a field, tags the view with this holder and
 * blanks it through myFormatView. A recycling adapter gets the holder back from the tag and calls
 * myFormatView before binding, so no text from an earlier row carries over.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class ReceiveGiftItem extends MyBaseAdapterItem {
	protected RelativeLayout mAllLayout = null;
	protected RoundedImageView mHeadIcon = null;
	protected ImageView mIvVip = null;
	protected TextView mTvName = null;
	protected TextView mTvTime = null;
	protected TextView mTvContent = null;
	protected RelativeLayout mRLGift = null;
	protected ImageView mIvGiftPic = null;
	protected TextView mTvGiftCharm = null;
	protected TextView mTvGiftPoint = null;
	

	public ReceiveGiftItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		// Always inflates a new layout; the convertView argument is overwritten, so reuse happens
		// through the tag only.
		convertView = myGetResourceLayou(R.layout.listview_item_receivegift);

		mAllLayout = (RelativeLayout) convertView
				.findViewById(R.id.listview_item_receivegift_rl_all);
		mHeadIcon = (RoundedImageView) convertView
				.findViewById(R.id.listview_item_receivegift_iv_icon);

		mIvVip = (ImageView) convertView
				.findViewById(R.id.listview_item_receivegift_iv_vip);

		mTvName = (TextView) convertView
				.findViewById(R.id.listview_item_receivegift_tv_name);
		mTvTime = (TextView) convertView
				.findViewById(R.id.listview_item_receivegift_tv_time);
		mTvContent = (TextView) convertView
				.findViewById(R.id.listview_item_receivegift_tv_content);

		mRLGift = (RelativeLayout) convertView
				.findViewById(R.id.listview_item_receivegift_rl_gift);
		mIvGiftPic = (ImageView) convertView
				.findViewById(R.id.listview_item_receivegift_iv_gift_pic);
		mTvGiftCharm = (TextView) convertView
				.findViewById(R.id.listview_item_receivegift_tv_gift_charm);
		mTvGiftPoint = (TextView) convertView
				.findViewById(R.id.listview_item_receivegift_tv_gift_point);
		
		// The tag is how the adapter finds this holder again when the row view is recycled.
		convertView.setTag(this);
		myFormatView();

		return convertView;
	}

	@Override
	public void myFormatView() {
		mHeadIcon.setBackgroundDrawable(null);
		mIvGiftPic.setBackgroundDrawable(null);

		mTvName.setText("");
		mTvTime.setText("");
		mTvContent.setText("");
		mTvGiftCharm.setText("");
		mTvGiftPoint.setText("");
	}
}
