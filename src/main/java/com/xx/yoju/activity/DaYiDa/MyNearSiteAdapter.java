/*
 * Abstract list adapter that renders each site map as a row showing a type icon, name, per-person
 * figure and count, and turns row taps and the choose button into actions. myInitItem inflates or
 * reuses a MyNearSiteItem holder and stores it in myNearCircleItem. mySetView and mySetOnClick
 * then fill that holder for the same position, so they rely on myInitItem running first for each
 * row. Tapping a row opens CircleDataActivity for that site, and the choose button hands the id
 * and name to myChoose, which each hosting screen implements.
 */
package com.xx.yoju.activity.DaYiDa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleData.CircleDataActivity;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

public abstract class MyNearSiteAdapter extends MyBaseAdapter{
	
	/**
	 * Holder of the row currently being bound. It is overwritten on each myInitItem call and never
	 * kept per position.
	 */
	private MyNearSiteItem myNearCircleItem = null;
	public Drawable mDrawableJiuBa = null;
    public Drawable mDrawableKtv = null;
    public Drawable mDrawableNightClub = null;
    public Drawable mDrawableCoffee = null;
	
	public MyNearSiteAdapter(Context context, Activity activity) {
		super(context, activity);
		// Loaded once here so every row shares the same four icon drawables instead of loading
		// them on each bind.
		mDrawableJiuBa = mActivity.getResources().getDrawable(R.drawable.barpub_icon);
		mDrawableKtv = mActivity.getResources().getDrawable(R.drawable.ktv_icon);
		mDrawableCoffee = mActivity.getResources().getDrawable(R.drawable.coffee_icon);
		mDrawableNightClub =  mActivity.getResources().getDrawable(R.drawable.nightclub_icon);
	}

	@Override
	protected View myInitItem(int position, View convertView) {
		// A new row inflates its views and tags itself on the view. A recycled row gets its holder
		// back from the tag and is blanked, so values from its previous position do not show.
		if (convertView == null){
			myNearCircleItem = new MyNearSiteItem(mContext);
			convertView = myNearCircleItem.myFindView(position, convertView);
		} else {
			myNearCircleItem = (MyNearSiteItem) convertView.getTag();
			myNearCircleItem.myFormatView();
		}
		return convertView;
	}

	@Override
	protected void mySetView(int position) {
		// Returns early when no data has been set yet.
		if (mList == null || mList.size() == 0) {
			return;
		}	
		Map<String,Object> map =  mList.get(position);
		
		if(map.containsKey("type")){
			// type arrives as an Object, so it is parsed through its string form. For example, 2
			// or "2" both give 2 and the KTV icon.
			int type = Integer.valueOf(map.get("type").toString());
			
			// Types 3 and 4 share the night-club icon. Any other type leaves the icon that
			// myFormatView cleared.
			switch (type) {
			case 1:
				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableJiuBa);
				break;
			case 2:
				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableKtv);
				break;
			case 5:
				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableCoffee);
				break;
			case 3:
			case 4:
				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableNightClub);
            default:
				break;
			}
		}
		
		if(map.containsKey("name")){
			myNearCircleItem.mTvName.setText(map.get("name").toString());
		}
		
		// Per-person is shown only when it parses above zero. "85" shows 人均：85, while "0", an
		// empty string or a missing key all show 人均：未知.
		if(map.containsKey("perPerson") && !MyString.isEmptyStr(map.get("perPerson").toString())){
			if(Double.parseDouble(map.get("perPerson").toString())>0){
				myNearCircleItem.mTvGdp.setText("人均：" + map.get("perPerson").toString());
			}else{
				myNearCircleItem.mTvGdp.setText("人均：未知");
			}
		}else{
			myNearCircleItem.mTvGdp.setText("人均：未知");
		}
		
		// Without a sceneCnt key, the count stays empty as myFormatView left it.
		if(map.containsKey("sceneCnt")){
			myNearCircleItem.mTvCount.setText(" " + map.get("sceneCnt").toString());

		}
	}

	@Override
	protected void mySetOnClick(final int position) {
		//整体点击
		myNearCircleItem.mRlAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myItemOnClick(position);
			}
		});
		
		//选择按钮
		myNearCircleItem.mBtnChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads id and name without checking for the keys, so both must be present in
				// every list entry.
				Map<String,Object> map = mList.get(position);
				myChoose(map.get("id").toString(),map.get("name").toString());
			}
		});
	}
	
	private void myItemOnClick(int position){
		// A row whose map has no id does nothing when tapped.
		if(mList.get(position).containsKey("id")){
			Map<String, Object> map = mList.get(position);
            MyLog.d(this, "map = " + map + ";");
			
            Intent intent = new Intent(mContext, CircleDataActivity.class);
            intent.putExtra("id", map.get("id").toString());
            intent.putExtra("name", map.get("name").toString());
            intent.putExtra("isDeleted", 1);
            intent.putExtra("dada", true);
            // The detail screen is started from the hosting activity passed to the constructor.
            mActivity.startActivity(intent);
		}
	}
	
	protected abstract void myChoose(String shopId,String shopName);

	public class MyNearSiteItem extends MyBaseAdapterItem{
		
		protected RelativeLayout mRlAll = null;
		protected RoundedImageView mIvIcon = null;
		protected LinearLayout mLlInfo = null;
		protected TextView mTvName = null;
		protected TextView mTvCount = null;
		protected TextView mTvGdp = null;
		protected Button mBtnChoose = null;
		
		public MyNearSiteItem(Context context) {
			super(context);	
		}

		@Override
		public View myFindView(int position, View convertView) {	
			View view = myGetResourceLayou(R.layout.listview_item_nearsite);
			mRlAll = (RelativeLayout) view.findViewById(R.id.listview_item_nearsite_ll_all);
			mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_nearsite_iv_icon);
			mLlInfo = (LinearLayout) view.findViewById(R.id.listview_item_nearsite_rl_info);
			mTvName = (TextView) view.findViewById(R.id.listview_item_nearsite_tv_name);
			mTvCount = (TextView) view.findViewById(R.id.listview_item_nearsite_tv_count);
			mTvGdp = (TextView) view.findViewById(R.id.listview_item_nearsite_tv_gdp);
			mBtnChoose = (Button) view.findViewById(R.id.listview_item_nearsite_btn_choose);
			// Tagging the view with this holder is what lets myInitItem recover it when the view
			// is recycled.
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView() {	
			// Resets only the icon and text fields. Click listeners are replaced on the next
			// mySetOnClick.
			mIvIcon.setImageDrawable(null);
			mTvCount.setText("");
			mTvGdp.setText("");
			mTvName.setText("");
		}
		
	}

}
