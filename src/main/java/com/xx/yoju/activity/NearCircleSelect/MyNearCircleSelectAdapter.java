/*
 * Adapter for a list of name buttons where one entry is marked by its "tag" value. myInitItem
 * either builds a new row item or takes the one stored as the view's tag and resets it to the
 * default style. mySetView then sets the name and highlights the row when its tag is "1". A click
 * sets tag 1 on the clicked entry and 0 on every other one, refreshes the list and passes the name
 * to the abstract myOnItemClick. myMyNearCircleSelectItem holds the item from the latest
 * myInitItem call, and mySetView and mySetOnClick act on that item.
 */
package com.xx.yoju.activity.NearCircleSelect;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;

import java.util.Map;

/**
 *变更的现场
 */
public abstract class MyNearCircleSelectAdapter extends MyBaseAdapter {
	MyNearCircleSelectItem myMyNearCircleSelectItem = null;

	/**
	 * Used here only as the log tag for click messages.
	 */
	private String mStrPageTag = "";

	public MyNearCircleSelectAdapter(Context context, Activity activity,String strPageTag) {
		super(context,activity);
		mStrPageTag = strPageTag;
		
	}


	@Override
	protected View myInitItem(int position, View convertView) {
		if(convertView == null){
			myMyNearCircleSelectItem = new MyNearCircleSelectItem(mContext);
			convertView = myMyNearCircleSelectItem.myFindView(position, convertView);
		}else{
			myMyNearCircleSelectItem = (MyNearCircleSelectItem)convertView.getTag();
			// The style is reset so a highlight from the row this view showed before does not
			// carry over.
			myMyNearCircleSelectItem.myFormatView();
		}
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		if(mList == null || mList.size() == 0) {
			return;
		}
		final Map<String, Object> map = mList.get(position);
		
		myMyNearCircleSelectItem.mBtnName.setText(map.get("name").toString());
		// The click handler stores the int 1, whose toString gives "1", so a clicked entry matches
		// here.
		if("1".equals(map.get("tag").toString())) {
			myMyNearCircleSelectItem.mBtnName.setTextColor(0xfff18270);
			myMyNearCircleSelectItem.mBtnName.setBackgroundResource(R.drawable.bg_l_rounded_box_party);
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		myMyNearCircleSelectItem.mBtnName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the item at position 5 is not selectable
				if(position != 5) {
					MyLog.d(mStrPageTag, "mBtnName = "+position);
					// Example: clicking position 2 in a list of four sets the tags to 0, 0, 1, 0,
					// so only one entry is ever highlighted.
					for(int i=0; i<mList.size(); i++) {
						if(i == position) {
							mList.get(position).put("tag", 1);
						}else {
							mList.get(i).put("tag", 0);
						}
					}
					MyNearCircleSelectAdapter.this.notifyDataSetChanged();
					myOnItemClick(mList.get(position).get("name").toString());
				}
			}
		});
	}


	@Override
	public void myAddListData(int nextPage) {
		
	}
	/**
	 * Receives the clicked entry's name after the tags are updated and the list is refreshed.
	 */
	public abstract void myOnItemClick(String name);
}
