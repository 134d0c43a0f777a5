/*
 * Builds and resets one row of the nearby news list. myFindView inflates listview_item_newthings,
 * binds its child views through ItemMyIncludeNewThings, tags the row view with this item and then
 * clears every field with myFormatView. The field myIncludeNewThings is only set inside
 * myFindView, so myFormatView must not run before it.
 */
package com.xx.yoju.activity.NewThings;

import android.content.Context;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.include.ItemMyIncludeNewThings;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

/**
 * 附近新鲜条目
 */

public class MyNewThingsItem extends MyBaseAdapterItem{
	
	/**
	 * 公用item
	 */
	protected ItemMyIncludeNewThings myIncludeNewThings = null;

	public MyNewThingsItem(Context context) {
		super(context);
	}

	@Override
	public View myFindView(int position, View convertView) {
		View lyView = myGetResourceLayou(R.layout.listview_item_newthings);
		myIncludeNewThings = new ItemMyIncludeNewThings(lyView, R.id.listview_item_newthings_layout);
		myIncludeNewThings.myFindView();
		// Storing this item as the tag lets whoever holds the row view reach this item and its
		// bound views through getTag.
		lyView.setTag(this);
		// Clearing right after binding means a new row shows no text or images until data is set
		// on it.
		myFormatView();
		return lyView;
	}

	@Override
	public void myFormatView() {
		// Both the image and the background are cleared for the head icon, photo and activity
		// icon, while the nine picture slots only drop their image.
		myIncludeNewThings.mIvheadIcon.setImageDrawable(null);
		myIncludeNewThings.mIvheadIcon.setBackgroundDrawable(null);
		myIncludeNewThings.mTvName.setText("");
		myIncludeNewThings.mTvTime.setText("");
		myIncludeNewThings.mTvAge.setText("");
		myIncludeNewThings.mTvContent.setText("");
		myIncludeNewThings.mIvPhoto.setImageDrawable(null);
		myIncludeNewThings.mIvPhoto.setBackgroundDrawable(null);
		myIncludeNewThings.mTvVoiceTime.setText("");
		myIncludeNewThings.mTvAddress.setText("");
		
		myIncludeNewThings.mIvActivityIcon.setImageDrawable(null);
		myIncludeNewThings.mIvActivityIcon.setBackgroundDrawable(null);
		myIncludeNewThings.mTvActivityName.setText("");
		myIncludeNewThings.mTvActivityTime.setText("");
		
		myIncludeNewThings.mTvPraiseCount.setText("");
		myIncludeNewThings.mTvLeaveMsgCount.setText("");
		
		myIncludeNewThings.mIvPic1.setImageDrawable(null);
		myIncludeNewThings.mIvPic2.setImageDrawable(null);
		myIncludeNewThings.mIvPic3.setImageDrawable(null);
		myIncludeNewThings.mIvPic4.setImageDrawable(null);
		myIncludeNewThings.mIvPic5.setImageDrawable(null);
		myIncludeNewThings.mIvPic6.setImageDrawable(null);
		myIncludeNewThings.mIvPic7.setImageDrawable(null);
		myIncludeNewThings.mIvPic8.setImageDrawable(null);
		myIncludeNewThings.mIvPic9.setImageDrawable(null);
		
		// All upload-failure widgets start hidden, so a row shows no failure state unless later
		// code turns it on.
		myIncludeNewThings.mRlSendErr.setVisibility(View.GONE);
		myIncludeNewThings.mIvSendErrShow.setVisibility(View.GONE);
		myIncludeNewThings.mPbSendErrProgress.setVisibility(View.GONE);
		myIncludeNewThings.mLlSendErrShowing.setVisibility(View.GONE);
	}

}
