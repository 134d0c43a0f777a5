/*
 * Binds a list of map records to rows showing a picture, title, view count and info text, and
 * resizes its host ListView so every row is laid out at full height. mySetList caps the list by
 * the subclass-chosen maximum, stretches the ListView and then refreshes. myInitItem stores the
 * current MyBeowADItem holder in a shared field, which mySetView and mySetOnClick read afterwards
 * for the same row.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyDpOrPx.MyDpOrPx;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyBeowADAdapter extends MyBaseAdapter{
	
	private MyBeowADItem myBeowADItem = null;
	private String mPisKey = "pic";
	private int mIntPicMaxCount = -1;
	/**
	 * Host list whose height this adapter sets. Its layout params must be
	 * LinearLayout.LayoutParams, or the cast in setHeightListView throws.
	 */
	private ListView mListView = null;

	public MyBeowADAdapter(Context context, Activity activity,ListView listView) {
		super(context,activity);
		mListView = listView;
		// The abstract getters run before the concrete subclass's fields are initialized, so they
		// should return constants. An empty key keeps "pic", and a cap of zero or less keeps -1,
		// meaning no cap.
		if(!MyString.isEmptyStr(mySetPicKey()))mPisKey = mySetPicKey();
		if(mySetPicMaxCount()>0)mIntPicMaxCount = mySetPicMaxCount();
	}
	
	@Override
	public void mySetList(List<Map<String, Object>> list) {
		if(list!=null){
			mList = setMaxList(list);
			// Runs on the already capped list, so the height matches the rows actually shown.
			setHeightListView(mList);
			super.notifyDataSetChanged();
		}
	}
	
	// Sizes the list view to fit all rows (90dp per row)
	protected void setHeightListView(List<Map<String, Object>> list){
		MyLog.d(this,"setActivitysList = "+list+";");
		// Example: three rows give 3*90+1 = 271dp, converted to pixels. With zero or one row, the
		// height is left as it was.
		if(list.size()>1){
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams(); 
			params.height = MyDpOrPx.dip2px(mContext, (list.size()*90)+1); 
			mListView.setLayoutParams(params); 
		}
	}
	
	// Keeps only the first mIntPicMaxCount entries when a maximum is set
	private List<Map<String, Object>> setMaxList(List<Map<String, Object>> List){
		// Example: with a cap of 2, a four-entry list keeps its first two entries; with no cap
		// (-1), the list passes through unchanged.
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
		// A recycled row takes its holder from the view tag and is blanked, so fields whose keys
		// are absent in the new record show nothing.
		if(convertView == null){
			myBeowADItem = new MyBeowADItem(mContext);
			convertView = myBeowADItem.myFindView(position, convertView);
		}else{
			myBeowADItem = (MyBeowADItem) convertView.getTag();
			myBeowADItem.myFormatView();
		}
		return convertView;
	}
	
	@Override
	protected void mySetView(int position) {
		if((mList!=null)&&(mList.size()!=0)){
			Map<String, Object> tempMap = mList.get(position);
			// Only keys present in the record are applied; absent ones stay blank from
			// myFormatView.
			if(tempMap.containsKey(mPisKey))MyImageDownLoader.displayImage(tempMap.get(mPisKey).toString(), myBeowADItem.mIvIcon, 0, false,"");
			if(tempMap.containsKey("title")) myBeowADItem.mTvName.setText(tempMap.get("title").toString());
			if(tempMap.containsKey("seeCnt")) myBeowADItem.mTvCount.setText(tempMap.get("seeCnt").toString());
			if(tempMap.containsKey("info")) myBeowADItem.mTvInfo.setText(tempMap.get("info").toString());
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		// Clicks are wired on the whole-row layout only, and the subclass receives that layout
		// view and the row position.
		myBeowADItem.mRlInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myItemOnClick(v,position);
			}
		});
	}
	
	public abstract String mySetPicKey();
	public abstract int mySetPicMaxCount();
	public abstract void myItemOnClick(View v,final int position);
	
	private class MyBeowADItem extends MyBaseAdapterItem{
		protected ImageView mIvIcon = null;
		protected RelativeLayout mRlInfo = null;
		protected TextView mTvName = null;
		protected TextView mTvCount = null;
		protected TextView mTvInfo = null;

		public MyBeowADItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			View view;
			view = myGetResourceLayou(R.layout.listview_item_below_ad);

			mIvIcon = (ImageView) view.findViewById(R.id.listview_item_below_ad_iv_icon);
			mRlInfo = (RelativeLayout) view.findViewById(R.id.listview_item_below_ad_rl_all);
			mTvName = (TextView) view.findViewById(R.id.listview_item_below_ad_tv_name);
			mTvInfo = (TextView) view.findViewById(R.id.listview_item_below_ad_tv_info);
			mTvCount = (TextView) view.findViewById(R.id.listview_item_below_ad_tv_count);
			
			view.setTag(this);
			myFormatView();
			return view;
		}

		/**
		 * Blanks every bound view so a reused row shows nothing from its previous position.
		 */
		@Override
		public void myFormatView() {
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setText("");
			mTvCount.setText("");
			mTvInfo.setText("");
		}
		
	}
}
