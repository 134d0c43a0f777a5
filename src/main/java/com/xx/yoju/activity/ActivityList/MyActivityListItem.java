/*
 * Holds the views of one activity-list row for MyActivityListAdapter and resets them between uses.
 * myFindView gets the row layout, looks up its views through ItemMyIncludeNewActivity, tags the
 * view with this holder for recycling and then blanks it. myFormatView clears only text and
 * drawables, leaving visibility, text colors and compound drawables to mySetView.
 */
package com.xx.yoju.activity.ActivityList;

import android.content.Context;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.include.ItemMyIncludeNewActivity;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyActivityListItem extends MyBaseAdapterItem {
	protected ItemMyIncludeNewActivity myIncludeNewActivity = null;
	
	public MyActivityListItem(Context context) {
        super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		// The incoming convertView is ignored; a new row view is always obtained here.
		convertView = myGetResourceLayou(R.layout.listview_item_newactivity);
		myIncludeNewActivity = new ItemMyIncludeNewActivity(convertView, R.id.listview_item_newactivity_layout);
		myIncludeNewActivity.myFindView();
		// The adapter gets this holder back with getTag when the view is recycled.
		convertView.setTag(this);
		myFormatView();
		return convertView;
	}

	@Override
	public void myFormatView() {
		// Both image and background are cleared because the adapter sets some icons as backgrounds
		// and others as images.
		myIncludeNewActivity.mIvTitleIcon.setImageDrawable(null);
		myIncludeNewActivity.mIvTitleIcon.setBackgroundDrawable(null);
		myIncludeNewActivity.mTvTitleName.setText("");
		myIncludeNewActivity.mIvheadIcon.setImageDrawable(null);
		myIncludeNewActivity.mIvheadIcon.setBackgroundDrawable(null);
		myIncludeNewActivity.mTvName.setText("");
		myIncludeNewActivity.mTvTime.setText("");
		myIncludeNewActivity.mTvAge.setText("");
		myIncludeNewActivity.mTvContent.setText("");
		myIncludeNewActivity.mIvPhoto.setImageDrawable(null);
		myIncludeNewActivity.mIvPhoto.setBackgroundDrawable(null);
		myIncludeNewActivity.mTvActivityTime.setText("");
		myIncludeNewActivity.mTvAddress.setText("");
		myIncludeNewActivity.mTvActivityTime.setText("");
		myIncludeNewActivity.mTvPraiseCount.setText("");
		myIncludeNewActivity.mTvLeaveMsgCount.setText("");
	}

}
