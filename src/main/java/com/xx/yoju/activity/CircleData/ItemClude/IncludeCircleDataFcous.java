/*
 * Binds the widgets of a circle-data focus entry from the inherited root view mView: a container,
 * a name label, a price label and an invite button. The constructors hand a reused view or an
 * activity with a layout id to the base class, and myFindView then looks up each widget by its id.
 */
package com.xx.yoju.activity.CircleData.ItemClude;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

public class IncludeCircleDataFcous extends MyBaseItemMyInclude {

	public RelativeLayout mRlFocus = null;
	public TextView mTvName = null;
	public TextView mTvPrice = null;
	public Button mBtnYaoQing = null;

	public IncludeCircleDataFcous(View convertView, int layouId) {
		super(convertView, layouId);
	}

	public IncludeCircleDataFcous(MyBaseActivity activity, int layouId) {
		super(activity, layouId);
	}

	@Override
	public void myFindView() {
		mRlFocus = (RelativeLayout) mView
				.findViewById(R.id.include_circledata_focus_item_rl_focus);
		mTvName = (TextView) mView
				.findViewById(R.id.include_circledata_focus_item_tv_name);
		mTvPrice = (TextView) mView
				.findViewById(R.id.include_circledata_focus_item_tv_price);
		mBtnYaoQing = (Button) mView
				.findViewById(R.id.include_circledata_focus_item_btn_yaoqing);
	}
}
