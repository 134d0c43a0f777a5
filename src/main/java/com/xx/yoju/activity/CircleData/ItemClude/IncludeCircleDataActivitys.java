/*
 * Binds the widgets of a circle-data activities block from the inherited root view mView. The
 * constructors pass either a reused view or an activity with a layout id to the base class,
 * myFindView fills the three fields, and getView hands mView back to the caller for display.
 */
package com.xx.yoju.activity.CircleData.ItemClude;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

public class IncludeCircleDataActivitys extends MyBaseItemMyInclude {

	/**
	 * These stay null until myFindView runs.
	 */
	public RelativeLayout mRlActivitys = null;
	public TextView mTvMore = null;
	public ListView mListViewActivitys = null;

	public IncludeCircleDataActivitys(View convertView, int layouId) {
		super(convertView, layouId);
	}

	public IncludeCircleDataActivitys(MyBaseActivity activity, int layouId) {
		super(activity, layouId);
	}

	public View getView() {
		return mView;
	}

	@Override
	public void myFindView() {
		mRlActivitys = (RelativeLayout) mView
				.findViewById(R.id.include_circledata_activitys_item_rl_activitys);
		mTvMore = (TextView) mView
				.findViewById(R.id.include_circledata_activitys_item_tv_activitys_more);
		mListViewActivitys = (ListView) mView.findViewById(R.id.activity_circlemore_listview_nearby_info);
	}

}
