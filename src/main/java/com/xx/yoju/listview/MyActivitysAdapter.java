/*
 * Binds a list of activity records, each a string-keyed map, to reusable rows showing a picture,
 * name, participant count, time span and a marker that appears while the current time falls inside
 * that span. A subclass supplies the picture key, an optional row cap and the click handler, and
 * mySetList trims the incoming list to the cap before refreshing. Each row view carries its
 * MyActivitysItem holder as its tag. myInitItem stores the current holder in a shared field that
 * mySetView and mySetOnClick then read, so those two must run after myInitItem for the same row.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyActivitysAdapter extends MyBaseAdapter{
	
	/**
	 * Holder of the row currently being bound; every myInitItem call overwrites it.
	 */
	private MyActivitysItem myActivitysItem = null;
	private String mPicKey = "pic";
	/**
	 * -1 means no cap; any positive value from mySetPicMaxCount replaces it.
	 */
	private int mIntPicMaxCount = -1;

	public MyActivitysAdapter(Context context, Activity activity) {
		super(context,activity);
		// The abstract getters run here, before the concrete subclass's own fields are
		// initialized, so their implementations should return constants rather than read subclass
		// fields. An empty key keeps the default "pic".
		if(!MyString.isEmptyStr(mySetPicKey()))mPicKey = mySetPicKey();
		if(mySetPicMaxCount()>0)mIntPicMaxCount = mySetPicMaxCount();
	}
	
	@Override
	public void mySetList(List<Map<String, Object>> list) {
		// A null list is ignored, and the previous rows stay shown.
		if(list!=null){
			mList = setMaxList(list);
			super.notifyDataSetChanged();
		}
	}
	
	// Keeps only the first mIntPicMaxCount entries when a maximum is set
	private List<Map<String, Object>> setMaxList(List<Map<String, Object>> List){
		// Example: with a cap of 3, a five-entry list becomes its first three entries, while a
		// two-entry list is copied whole.
		if(mIntPicMaxCount!=-1){
			ArrayList<Map<String, Object>> tempList = new ArrayList<Map<String,Object>>();
			for (int i = 0; i < List.size(); i++) {
				if(i<mIntPicMaxCount)tempList.add(List.get(i));
			}
			List = tempList;
		}
		return List;
	}

	@Override
	protected View myInitItem(final int position, View convertView) {
		// A new row inflates its views and attaches the holder. A recycled row reuses the holder
		// from its tag and is blanked first, so no value from its earlier position remains when a
		// key is missing below.
		if(convertView == null){
			myActivitysItem = new MyActivitysItem(mContext);
			convertView = myActivitysItem.myFindView(position, convertView);
		}else{
			myActivitysItem = (MyActivitysItem) convertView.getTag();
			myActivitysItem.myFormatView();
		}
		return convertView;
	}
	
	@Override
	protected void mySetView(int position) {
		// Each field is set only when its key is present, which relies on myFormatView having
		// already cleared the row.
		if((mList!=null)&&(mList.size()!=0)){
			Map<String, Object> tempMap = mList.get(position);
			if(tempMap.containsKey(mPicKey))MyImageDownLoader.displayImage(tempMap.get(mPicKey).toString(), myActivitysItem.mIvIcon, 1, false,"");
			if(tempMap.containsKey("name"))	myActivitysItem.mTvName.setText(tempMap.get("name").toString());
			if(tempMap.containsKey("joinCnt"))myActivitysItem.mTvCount.setText(tempMap.get("joinCnt").toString()+"人参与");
			if(tempMap.containsKey("beginTime")&&tempMap.containsKey("endTime")){
				myActivitysItem.mTvTime.setText(MyAppTime.getActivityTime(tempMap.get("beginTime").toString(), tempMap.get("endTime").toString()));
				// Both times are parsed with the same pattern. The marker is only ever made
				// visible here, and myFormatView hides it again when the row is reused.
				if(MyTimes.isNow(tempMap.get("beginTime").toString(), "yyyy-MM-dd HH:mm:ss", tempMap.get("endTime").toString(), "yyyy-MM-dd HH:mm:ss"))myActivitysItem.mIvNow.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		// The icon and the info button report the same position, so the subclass tells them apart
		// by the view passed in.
		myActivitysItem.mIvIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myItemOnClick(v,position);
			}
		});
		myActivitysItem.mBtnInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myItemOnClick(v,position);
			}
		});
	}
	
	public abstract String mySetPicKey();
	public abstract int mySetPicMaxCount();
	public abstract void myItemOnClick(View v,final int position);
	
	private class MyActivitysItem extends MyBaseAdapterItem{
		protected RoundedImageView mIvIcon = null;
		protected TextView mTvName = null;
		protected TextView mTvCount = null;
		protected TextView mTvTime = null;
		protected ImageView mIvNow = null;
		protected Button mBtnInfo = null;

		public MyActivitysItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			View view;
			view = myGetResourceLayou(R.layout.listview_item_activitys);
			mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_activitys_iv_icon);
			mTvName = (TextView) view.findViewById(R.id.listview_item_activitys_tv_name);
			mTvCount = (TextView) view.findViewById(R.id.listview_item_activitys_tv_count);
			mTvTime = (TextView) view.findViewById(R.id.listview_item_activitys_tv_time);
			mIvNow = (ImageView) view.findViewById(R.id.listview_item_activitys_iv_now);
			mBtnInfo = (Button) view.findViewById(R.id.listview_item_activitys_btn_info);
			
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setText("");
			mTvCount.setText("");
			mTvTime.setText("");
			// Hidden by default, so only rows whose span includes the current time show the
			// marker.
			mIvNow.setVisibility(View.GONE);
		}
		
	}
}
