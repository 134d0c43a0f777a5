/*
 * Declares public slots for an activities container, a more label and a user list; the constructor
 * ignores its arguments, so every field stays null.
 */
package com.xx.yoju.activity.CircleData.ItemClude;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.base.Activity.MyBaseActivity;

public class IncludeCircleDataInfo {

	public RelativeLayout mRlActivitys = null;
	public TextView mTvMore = null;

	public ListView mListViewUsers = null;

	public IncludeCircleDataInfo(MyBaseActivity activity, int layouId) {
	}

}
