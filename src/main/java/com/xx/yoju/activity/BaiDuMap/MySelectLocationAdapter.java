/*
 * Abstract list adapter for the place rows: it shows each map's "name" and "address" and passes
 * row taps to onItemClick, which the activity implements. Row views are recycled, with a
 * MySelectLocationItem holder kept in each view's tag. The field mySelectLocationItem holds the
 * holder that myInitItem last prepared. mySetView and mySetOnClick write through that field, so
 * they depend on myInitItem having set it for the same row.
 */
package com.xx.yoju.activity.BaiDuMap;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

import java.util.Map;

public abstract class MySelectLocationAdapter extends MyBaseAdapter{
	private MySelectLocationItem mySelectLocationItem = null;

	public MySelectLocationAdapter(Context context, Activity activity) {
		super(context, activity);
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// A new view inflates the layout and tags its holder. A recycled view reuses the tagged
		// holder and blanks its text, so a map with no "name" or "address" shows empty text
		// instead of stale values.
		if (convertView == null) {
			mySelectLocationItem = new MySelectLocationItem(mContext);
			convertView = mySelectLocationItem.myFindView(position, convertView);
		} else {
			mySelectLocationItem = (MySelectLocationItem) convertView.getTag();
			mySelectLocationItem.myFormatView();
		}
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		// Leaves the row blank when the list is null or empty.
		if(mList == null || mList.size() == 0)
			return;
		Map<String, Object> map =  mList.get(position);
		if (map.containsKey("name")) {
			mySelectLocationItem.mTvTitle.setText(map.get("name").toString());
		}
		if (map.containsKey("address")) {
			mySelectLocationItem.mTvText.setText(map.get("address").toString());
		}
		
	}

	@Override
	protected void mySetOnClick(int position) {
		// The listener covers the whole row and is replaced each time the view is reused, so the
		// position it passes is the current one.
		mySelectLocationItem.mRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClick(position);
			}
		});
	}

	/**
	 * 响应item点击
	 * @param position item位置
	 */
	protected abstract void onItemClick(int position);
	
	/**
	 * 地点适配器item
	 */
	private class MySelectLocationItem extends MyBaseAdapterItem{
		/**
		 * 整个标签
		 */
		public RelativeLayout mRL = null;
		/**
		 * title
		 */
		public TextView mTvTitle = null;
		/**
		 * 内容
		 */
		public TextView mTvText = null;
		/**
		 * 构造
		 * @param context
		 */
		public MySelectLocationItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			// Always inflates a fresh layout; the tag set below links the view to this holder for
			// reuse.
			View view = myGetResourceLayou(R.layout.listview_item_select_location);
			mRL = (RelativeLayout) view.findViewById(R.id.listview_item_select_location_all);
			mTvTitle = (TextView) view.findViewById(R.id.listview_item_select_location_tv_name);
			mTvText = (TextView) view.findViewById(R.id.listview_item_select_location_tv_content);
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			mTvTitle.setText("");
			mTvText.setText("");
		}
		
	}
}
