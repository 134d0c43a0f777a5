/*
 * Holds the widget references for one row of the "like you" list. myFindView inflates the row
 * layout, looks up each child view into a field, stores the holder as the view's tag and then
 * blanks the row through myFormatView. A recycling adapter can later pull the holder back from the
 * tag and call myFormatView again so no text or background from an earlier row stays visible.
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

public class LikeYouItem extends MyBaseAdapterItem {
	protected RelativeLayout mAllLayout = null;
	protected RoundedImageView mHeadIcon = null;
	protected ImageView mIvVip = null;
	protected TextView mTvName = null;
	protected TextView mTvTime = null;
	protected TextView mTvContent = null;
	protected ImageView mIvSmallPic = null;

	public LikeYouItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		// A fresh layout is always inflated here, whatever convertView was passed in, so rows are
		// reused only through the tag.
		convertView = myGetResourceLayou(R.layout.listview_item_likeyou);

		mAllLayout = (RelativeLayout) convertView
				.findViewById(R.id.listview_item_likeyou_rl_all);
		mHeadIcon = (RoundedImageView) convertView
				.findViewById(R.id.listview_item_likeyou_iv_icon);

		mIvVip = (ImageView) convertView
				.findViewById(R.id.listview_item_likeyou_iv_vip);

		mTvName = (TextView) convertView
				.findViewById(R.id.listview_item_likeyou_tv_name);
		mTvTime = (TextView) convertView
				.findViewById(R.id.listview_item_likeyou_tv_time);
		mTvContent = (TextView) convertView
				.findViewById(R.id.listview_item_likeyou_tv_content);
		mIvSmallPic = (ImageView) convertView
				.findViewById(R.id.listview_item_likeyou_iv_smallpic);

		// The tag lets a later getTag() on the recycled view return this holder without repeating
		// the findViewById lookups.
		convertView.setTag(this);
		myFormatView();

		return convertView;
	}

	@Override
	public void myFormatView() {
		mHeadIcon.setBackgroundDrawable(null);
		mIvSmallPic.setBackgroundDrawable(null);

		mTvName.setText("");
		mTvTime.setText("");
		mTvContent.setText("");
	}
}
