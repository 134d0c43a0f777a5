/*
 * Binds a list of user maps to rows showing an avatar, a name and an id line, and routes taps and
 * long presses on each row. A tap opens the user's page through ToPersonalOtherOrMain when the
 * record has an id, while a long press goes to the subclass's OnLongClickListener. Rows keep their
 * MyBlackListItem holder as a tag, and the shared holder field set in myInitItem is what mySetView
 * and mySetOnClick bind.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.Map;

public abstract class MyBlackListAdapter extends MyBaseAdapter{
	
	/**
	 * Holder of the row being bound; each myInitItem call replaces it.
	 */
	private MyBlackListItem mMyBlackListItem = null;

	public MyBlackListAdapter(Context context,Activity activity) {
		super(context,activity);
	}

	@Override
	protected View myInitItem(final int position, View convertView) {
		// A recycled row reuses its tagged holder and is cleared first, so a missing key in the
		// new record leaves its view empty.
		if(convertView == null){
			mMyBlackListItem = new MyBlackListItem(mContext);
			convertView = mMyBlackListItem.myFindView(position, convertView);
		}else{
			mMyBlackListItem = (MyBlackListItem) convertView.getTag();
			mMyBlackListItem.myFormatView();
		}
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		if((mList!=null)&&(mList.size()!=0)){
			Map<String, Object> map = mList.get(position);
			// A record with isBlock equal to 1 gets the local drawable and no download. Otherwise
			// the pic URL is loaded, passing the sex value, or "0" when it is absent.
			if(map.containsKey("isBlock")&&(MyMapOrJson.getInt(map, "isBlock")==1))mMyBlackListItem.mIvIcon.setImageResource(R.drawable.user_illegal);
			else if(map.containsKey("pic"))MyImageDownLoader.displayImage(map.get("pic").toString(), mMyBlackListItem.mIvIcon,1,true,map.containsKey("sex")?map.get("sex").toString():"0");
			if(map.containsKey("name"))mMyBlackListItem.mTvName.setText(map.get("name").toString());
			// The id is shown after a fixed label prefix.
			if(map.containsKey("id"))mMyBlackListItem.mTvNumber.setText("约聚号 "+map.get("id").toString());
		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		mMyBlackListItem.mLlAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records without an id ignore taps. The map is read when the tap happens, so it
				// reflects whatever mList holds at that moment.
				if(mList.get(position).containsKey("id")){
					Map<String, Object> map = mList.get(position);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}
			}
		});
		mMyBlackListItem.mLlAll.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				OnLongClickListener(position);
				// Returning true consumes the long press, so lifting the finger does not
				// fire the click listener above.
				return true;
			}
		});
	}
	
	/**
	 * Subclass hook for a long press on a row, given the row's position.
	 */
	protected abstract void OnLongClickListener(final int position);
	
	public class MyBlackListItem extends MyBaseAdapterItem{
		
		protected LinearLayout mLlAll = null;
		protected RoundedImageView mIvIcon = null;
		protected TextView mTvName = null;
		protected TextView mTvNumber = null;

		public MyBlackListItem(Context context) {
			super(context);
		}

		@Override
		public View myFindView(int position, View convertView) {
			View view;
			view = myGetResourceLayou(R.layout.listview_item_blacklist);
			mLlAll = (LinearLayout) view.findViewById(R.id.listview_item_blacklist_ll_all);
			mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_blacklist_iv_icon);
			mTvName = (TextView) view.findViewById(R.id.listview_item_blacklist_tv_name);
			mTvNumber = (TextView) view.findViewById(R.id.listview_item_blacklist_tv_number);
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {
			// Clears the avatar's image and background and both texts, so a reused row starts
			// blank.
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mTvName.setText("");
			mTvNumber.setText("");
		}
		
	}
	
	
}
