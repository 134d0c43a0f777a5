/*
 * Shows visitors in a grid and opens a visitor's entry on tap. myFindView sizes the grid and
 * attaches an anonymous MyPicsListMapGridviewAdapter with the oval hook true and a count hook of
 * 10. A click hands the clicked row's map to ToPersonalOtherOrMain.toActivity. setPicsList passes
 * the rows to that adapter, so it must follow myFindView.
 */
package com.xx.yoju.activity.PersonalData.ItemInclude;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;
import com.xx.yoju.listview.MyPicsListMapGridviewAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IncludePersonalVisitors extends MyBaseItemMyInclude {

	public MyPicsListMapGridviewAdapter mMyPicsListAdapter = null;

	/**
	 * Width ratio passed to the adapter, smaller than the 0.22 used by the photos grid.
	 */
	private final double widthThan = 0.13;

	public GridView mGridViewVisitors = null;

	private MyBaseActivity mActivity = null;

	public IncludePersonalVisitors(Context context, MyBaseActivity activity, int layouId) {
		super(activity, layouId);
		mActivity = activity;
		this.context = context;
	}

	@Override
	public void myFindView() {

		mGridViewVisitors = (GridView) this.mView.findViewById(R.id.include_personaldata_visitors_item_gridview_visitors);
		mGridViewVisitors.setSelector(new ColorDrawable(0));

		// The cast requires the grid's parent to be a LinearLayout. The height is mIntKuangDu
		// times 0.34, truncated: 1080 gives 367.2, which is stored as 367.
		LinearLayout.LayoutParams layoutParamsGridView = (LinearLayout.LayoutParams) mGridViewVisitors
				.getLayoutParams();
		layoutParamsGridView.height = (int) (MyPhoneInfo.mIntKuangDu * 0.17 * 2.0);

		mGridViewVisitors.setLayoutParams(layoutParamsGridView);

		mMyPicsListAdapter = new MyPicsListMapGridviewAdapter(context, mActivity, widthThan) {
			@Override
			public void myItemOnClick(View v, int position) {
				if (!MyString.isEmptyStr(mySetPicKey())) {
					mPisKey = mySetPicKey();
				}

				List<String> list = new ArrayList<String>();
				for (Map<String, Object> map : mList) {
					if (map.containsKey(mPisKey) && !MyString.isEmptyStr(map.get(mPisKey).toString())) {
						list.add(map.get(mPisKey).toString());
					}
				}

				// Only the map at the clicked position goes to ToPersonalOtherOrMain.toActivity,
				// along with the activity and the adapter's mContext, so position must be a valid
				// index into mList.
				Map<String, Object> map = mList.get(position);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}

			public boolean myIsOval() {
				return true;
			}

			public int mySetPicMaxCount() {
				return 10;
			}

			public String mySetPicKey() {
				return null;
			}
		};
		mGridViewVisitors.setAdapter(mMyPicsListAdapter);
	}

	public void setPicsList(ArrayList<Map<String, Object>> list) {
		MyLog.d("cc", " 222 -" + list.size());
		mMyPicsListAdapter.mySetList(list);
	}

}
