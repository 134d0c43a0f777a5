/*
 * Holds the six views of one comment row in the message-details list. myFindView inflates the row
 * layout, caches its views, tags the root with this holder and clears it. The adapter later
 * recovers the holder through getTag and calls myFormatView again before rebinding a recycled row.
 */
package com.xx.yoju.activity.LeaveMessageDetails;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyLeaveMessageDetailsItem extends MyBaseAdapterItem {

	protected RoundedImageView mIvIcon = null;
	protected RelativeLayout mRlAll = null;
	protected TextView mTvName = null;
	protected TextView mTvTime = null;
	protected TextView mTvContent = null;
	protected TextView mTvClickName = null;	

	public MyLeaveMessageDetailsItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		View view = myGetResourceLayou(R.layout.listview_item_details);

		mRlAll = (RelativeLayout) view.findViewById(R.id.listview_details_rl_all);
		mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_details_iv_icon);
		mTvName = (TextView) view.findViewById(R.id.listview_details_tv_name);
		mTvTime = (TextView) view.findViewById(R.id.listview_details_tv_time);
		mTvContent = (TextView) view.findViewById(R.id.listview_details_tv_content);
		mTvClickName = (TextView) view.findViewById(R.id.listview_details_tv_click_name);

		// The adapter's recycle path casts getTag back to this class, so the tag must be set
		// before the view is returned.
		view.setTag(this);

		myFormatView();

		return view;
	}

	@Override
	public void myFormatView() {
		// Both background and image are cleared so a recycled row shows no earlier avatar while a
		// new one loads.
		mIvIcon.setBackgroundDrawable(null);
		mIvIcon.setImageDrawable(null);
		mTvName.setText("");
		mTvTime.setText("");
		mTvContent.setText("");
		mTvClickName.setText("");
	}

}
