/*
 * Binds a list of user posts, each a map, to rows showing an avatar, name, info text and a
 * formatted creation time. The subclass picks the picture key, an optional row cap and the avatar
 * click handler, and mySetList applies the cap before refreshing. selectPic can show an expression
 * icon chosen from the signPic value. myInitItem stores the current MyCircleSceneDatingItem in a
 * shared field that mySetView, selectPic and mySetOnClick act on, so they must follow myInitItem
 * for the same row.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyCircleSceneDatingAdapter extends MyBaseAdapter{
	
	/**
	 * Holder of the row currently being bound; each myInitItem call overwrites it.
	 */
	private MyCircleSceneDatingItem myCircleSceneDatingItem = null;
	private String mPisKey = "pic";
	private int mIntPicMaxCount = -1;

	public MyCircleSceneDatingAdapter(Context context,Activity activity) {
		super(context,activity);
		// The abstract getters run before the concrete subclass's fields are initialized, so they
		// should return constants. An empty key keeps "pic", and a non-positive cap keeps -1,
		// meaning no limit.
		if(!MyString.isEmptyStr(mySetPicKey()))mPisKey = mySetPicKey();
		if(mySetPicMaxCount()>0)mIntPicMaxCount = mySetPicMaxCount();
	}
	
	@Override
	public void mySetList(List<Map<String, Object>> list) {
		// A null list is ignored, leaving the current rows in place.
		if(list!=null){
			mList = setMaxList(list);
			super.notifyDataSetChanged();
		}
	}
	
	// Keeps only the first mIntPicMaxCount entries when a maximum is set
	private List<Map<String, Object>> setMaxList(List<Map<String, Object>> List){
		// Example: with a cap of 5, a twelve-entry list is cut to its first five entries; shorter
		// lists are copied unchanged.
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
		// A recycled row reuses the holder stored in its tag and is reset, which also hides the
		// expression icon until selectPic shows it again.
		if(convertView == null){
			myCircleSceneDatingItem = new MyCircleSceneDatingItem(mContext);
			convertView = myCircleSceneDatingItem.myFindView(position, convertView);
		}else{
			myCircleSceneDatingItem = (MyCircleSceneDatingItem) convertView.getTag();
			myCircleSceneDatingItem.myFormatView();
		}
		return convertView;
	}
	
	@Override
	protected void mySetView(int position) {
		if((mList!=null)&&(mList.size()!=0)){
			Map<String, Object> tempMap = mList.get(position);
			// The picture URL is passed along with the sex value, or "0" when the record has none.
			if(tempMap.containsKey(mPisKey))MyImageDownLoader.displayImage(tempMap.get(mPisKey).toString(), myCircleSceneDatingItem.mIvIcon, 1, true,tempMap.containsKey("sex")?tempMap.get("sex").toString():"0");
			if(tempMap.containsKey("name"))	myCircleSceneDatingItem.mTvName.setText(tempMap.get("name").toString());
			if(tempMap.containsKey("info")) myCircleSceneDatingItem.mTvInfo.setText(tempMap.get("info").toString()+"");
			// createdAt must match the yyyy-MM-dd HH:mm:ss pattern passed to the formatter.
			if(tempMap.containsKey("createdAt"))myCircleSceneDatingItem.mTvTime.setText(MyAppTime.getSiteChatTime(tempMap.get("createdAt").toString(), "yyyy-MM-dd HH:mm:ss"));
		}
	}
	
	/**
	 * Shows the expression icon whenever signPic is non-empty. "emotions_1", "emotions_2" and
	 * "emotions_3" each set one background, while any other non-empty value leaves the icon
	 * visible with the background myFormatView cleared, so it shows nothing. An absent or empty
	 * signPic leaves the icon hidden.
	 */
	protected void selectPic(Map<String, Object> tempMap){
		if(tempMap.containsKey("signPic")){
			String tempPic = tempMap.get("signPic").toString();
			if(!MyString.isEmptyStr(tempPic)){
				myCircleSceneDatingItem.mIvExpression.setVisibility(View.VISIBLE);
				// The checks are separate ifs, but the three values are distinct, so at most one
				// of them matches.
				if(tempPic.equals("emotions_1")){
					myCircleSceneDatingItem.mIvExpression.setVisibility(View.VISIBLE);
					myCircleSceneDatingItem.mIvExpression.setBackgroundResource(R.drawable.icon_weixin_sel);
				}
				if(tempPic.equals("emotions_2")){
					myCircleSceneDatingItem.mIvExpression.setVisibility(View.VISIBLE);
					myCircleSceneDatingItem.mIvExpression.setBackgroundResource(R.drawable.icon_weibo_sel);
				}
				if(tempPic.equals("emotions_3")){
					myCircleSceneDatingItem.mIvExpression.setVisibility(View.VISIBLE);
					myCircleSceneDatingItem.mIvExpression.setBackgroundResource(R.drawable.icon_qq_sel);
				}
			}
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		// Only the avatar gets a listener, and the subclass receives that view with the row
		// position.
		myCircleSceneDatingItem.mIvIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				myItemOnClick(v,position);
			}
		});
	}
	
	public abstract String mySetPicKey();
	public abstract int mySetPicMaxCount();
	public abstract void myItemOnClick(View v,final int position);
	
	private class MyCircleSceneDatingItem extends MyBaseAdapterItem{
		protected RoundedImageView mIvIcon = null;
		protected TextView mTvName = null;
		protected TextView mTvInfo = null;
		protected TextView mTvTime = null;
		protected ImageView mIvExpression = null;

		public MyCircleSceneDatingItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			View view;
			view = myGetResourceLayou(R.layout.listview_item_circlescenedating);

			mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_circlescenedating_iv_icon);
			mTvName = (TextView) view.findViewById(R.id.listview_item_circlescenedating_tv_name);
			mTvInfo = (TextView) view.findViewById(R.id.listview_item_circlescenedating_tv_info);
			mTvTime = (TextView) view.findViewById(R.id.listview_item_circlescenedating_tv_time);
			mIvExpression = (ImageView) view.findViewById(R.id.listview_item_circlescenedating_iv_expression);
			
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setText("");
			mTvInfo.setText("");
			mTvTime.setText("");
			mIvExpression.setImageDrawable(null);
			mIvExpression.setBackgroundDrawable(null);
			mIvExpression.setVisibility(View.GONE);
		}
		
	}
}
