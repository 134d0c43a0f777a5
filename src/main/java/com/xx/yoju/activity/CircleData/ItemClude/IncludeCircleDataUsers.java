/*
 * Binds the widgets of a circle-data users block from the inherited root view mView: a container,
 * a label, a user grid and a button. The constructors pass a reused view or an activity with a
 * layout id to the base class, and myFindView looks up each widget.
 */
package com.xx.yoju.activity.CircleData.ItemClude;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

public class IncludeCircleDataUsers extends MyBaseItemMyInclude {

	public RelativeLayout mRlUsers = null;
	public TextView mTvName = null;
	public GridView mGridViewUsers = null;
	public Button mBtnClick = null;

	public IncludeCircleDataUsers(View convertView, int layouId) {
		super(convertView, layouId);
	}

	public IncludeCircleDataUsers(MyBaseActivity activity, int layouId) {
		super(activity, layouId);
	}

	@Override
	public void myFindView() {
		mRlUsers = (RelativeLayout) mView
				.findViewById(R.id.include_circledata_users_item_rl_users);
		mTvName = (TextView) mView
				.findViewById(R.id.include_circledata_users_item_tv_users);
		mGridViewUsers = (GridView) mView.findViewById(R.id.include_circledata_users_item_gridview_users);
		// ColorDrawable(0) is fully transparent. The grid is dereferenced right here, so this id
		// must exist under mView.
		mGridViewUsers.setSelector(new ColorDrawable(0));//删除gridview 点击选中的效果设置
		mBtnClick = (Button) mView.findViewById(R.id.include_circledata_users_item_btn_users);
	}

}
