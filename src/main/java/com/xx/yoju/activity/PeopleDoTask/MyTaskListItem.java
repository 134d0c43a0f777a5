/*
 * Holds the views of one task row. myFindView inflates the row layout, binds its included title,
 * reward, label and button views, and tags the row with this holder so the adapter can recover it
 * from a recycled view. myFormatView blanks the three text views and the button's text and
 * background so that a reused row starts empty before new data is written into it.
 */
package com.xx.yoju.activity.PeopleDoTask;

import android.content.Context;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.include.ItemMyIncludeTvTvtvbtn;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyTaskListItem extends MyBaseAdapterItem{
	
	protected ItemMyIncludeTvTvtvbtn itemMyIncludeTvTvtvbtn = null ;

	public MyTaskListItem(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public View myFindView(int position, View convertView) {
		
		View view = myGetResourceLayou(R.layout.listview_item_tasklistactivity);
		
		itemMyIncludeTvTvtvbtn = new ItemMyIncludeTvTvtvbtn(view, 
				R.id.listview_item_tasklistactivity_layout);
		itemMyIncludeTvTvtvbtn.myFindView();
		
		// The tag is what the adapter casts back to MyTaskListItem when convertView is reused;
		// without it getTag would return null.
		view.setTag(this);
		myFormatView();
		
		return view;
	}

	@Override
	public void myFormatView() {
		itemMyIncludeTvTvtvbtn.mTv1.setText("");
		itemMyIncludeTvTvtvbtn.mTv2.setText("");
		itemMyIncludeTvTvtvbtn.mTv3.setText("");
		itemMyIncludeTvTvtvbtn.mBtnGetGold.setText("");
		// Clearing the background too means a button keeps no claimed or claimable look until
		// setBtnBg runs for its row.
		itemMyIncludeTvTvtvbtn.mBtnGetGold.setBackgroundDrawable(null);
	}

	
}
