/*
 * Binds circle member rows from mList: avatar, VIP mark, name, sex and age badge, charm,
 * signature, and one line joining a time with the city. myInitItem only prepares a row holder and
 * stores it in a field. mySetView and mySetOnClick both read that field, so they act on the holder
 * prepared last. Clicks are passed to the subclass through mySetItemOnClick.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Charm.MyUserCharm;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.Map;

/**圈子 用户*/
public abstract class MyCircleUsersAdapter extends MyBaseAdapter{

	/** 自定义适配器 */
	private MyCircleUsersItem myMyCircleUsersListItem = null;
	/** vip 标志 */
	public Drawable mDrawableVip = null;
	public Drawable mDrawableNan = null;
	public Drawable mDrawableNv = null;

	public MyCircleUsersAdapter(Context context, Activity activity) {
		super(context, activity);
		// Loaded once and shared by every row.
		mDrawableVip = mActivity.getResources().getDrawable(R.drawable.geren_icon_vip);//vip会员
		mDrawableNan = mActivity.getResources().getDrawable(R.drawable.icon_xingbie_nan);//男
		mDrawableNv = mActivity.getResources().getDrawable(R.drawable.icon_xingbie_nv);//女
	}
	
	/**
	 * 初始化 回收器
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected View myInitItem(int position,View convertView) {
		// A new row inflates its holder, which tags itself on the view; a recycled row recovers it
		// from the tag and is reset, so styling from its previous position is undone.
		if (convertView == null) {
			myMyCircleUsersListItem = new MyCircleUsersItem(mContext);//初始化回收器Item
			convertView = myMyCircleUsersListItem.myFindView(position ,convertView); 
		}else {//复用已有Item
			myMyCircleUsersListItem = (MyCircleUsersItem) convertView.getTag();
			myMyCircleUsersListItem.myFormatView();
		}
		return convertView;
	}

	/**
	 * 注入数据
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void mySetView(final int position) {
		// Returns on an empty list, leaving the row as reset.
		if (mList == null || mList.size() == 0) {
			return;
		}
		Map<String, Object> map = mList.get(position);
		//头像
		if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {
			myMyCircleUsersListItem.mIvIcon.setImageResource(R.drawable.user_illegal);
		}else {
			if (map.containsKey("pic")) {
				// sex defaults to "0" and goes to displayImage with the pic; a map without a pic
				// key keeps the cleared avatar.
				String sex = "0";
				if (map.containsKey("sex")) {
					sex = map.get("sex").toString();//1：男；0：女
				}
				MyImageDownLoader.displayImage(map.get("pic").toString(), myMyCircleUsersListItem.mIvIcon, 1,true,sex);//用户头像
			}
		}
		// Any isVip value other than "0" counts as VIP: visible mark and red name, both undone by
		// myFormatView on reuse.
		if (map.containsKey("isVip") && !"0".equals(map.get("isVip").toString())) {//vip用户
			myMyCircleUsersListItem.mIvVip.setVisibility(View.VISIBLE);
			myMyCircleUsersListItem.mIvVip.setBackgroundDrawable(mDrawableVip);
			myMyCircleUsersListItem.mTvName.setTextColor(0xFFDD3F26);//#dd3f26
		}
		//用户名称
		if (map.containsKey("name")) {
			myMyCircleUsersListItem.mTvName.setText(map.get("name").toString());
		}
		//性别
		myMyCircleUsersListItem.mRlSex.setBackgroundDrawable(mDrawableNv);
		if (map.containsKey("sex")) {
			String sex = map.get("sex").toString();//1:男，0：女
			if ("1".equals(sex)) {
				myMyCircleUsersListItem.mRlSex.setBackgroundDrawable(mDrawableNan);
			}
			//年龄
			if (map.containsKey("birthday")) {
				String birthday = map.get("birthday").toString();
				int age = MyTimes.getAge(birthday, "yyyy-MM-dd HH:mm:ss");
				myMyCircleUsersListItem.mTvAge.setText(age + "");
			}else {
				myMyCircleUsersListItem.mTvAge.setText("0");
			}
		}
		//魅力
		if (map.containsKey("charm")) {
			int charm = Integer.valueOf(map.get("charm").toString());
			MyUserCharm myUserCharm = new MyUserCharm(null,null,null);//设置魅力
			// The parsed charm and mTvCharm are handed to MyUserCharm.setMyUserCharm.
			myUserCharm.setMyUserCharm(charm, myMyCircleUsersListItem.mTvCharm,false);
		}
		//info 签名
		if (map.containsKey("info")) {
			myMyCircleUsersListItem.mTvInfo.setText(map.get("info").toString());
		}
		//时间
		String time = "";
		// createdAt takes priority over updatedAt; both are formatted by getSiteChatTime with the
		// same pattern.
		if (map.containsKey("createdAt")) {//创建时间
			time = map.get("createdAt").toString();
			time = MyAppTime.getSiteChatTime(time, "yyyy-MM-dd HH:mm:ss");
		}else if (map.containsKey("updatedAt")) {
			time = map.get("updatedAt").toString();
			time = MyAppTime.getSiteChatTime(time, "yyyy-MM-dd HH:mm:ss");
		}
		//同城
		if (map.containsKey("city")) {
			String cityStr = map.get("city").toString();
			cityStr = MyString.getQuDiaoZuiHouWeiSHI(cityStr);//去掉市
			// The city follows a separator even when no time was found, e.g. no time plus a city
			// gives "  |  " then the city.
			time += "  |  " + cityStr; 
		}
		//时间与城市
		myMyCircleUsersListItem.mTvTime.setText(time);
	}
	

	/**
	 * 点击事件
	 */
	@Override
	protected void mySetOnClick(final int position) {
		myMyCircleUsersListItem.mLlAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bounds and null check runs at click time, because the list may have changed
				// since the row was bound.
				if (mList != null && mList.size() > position && mList.get(position) != null) {
					mySetItemOnClick(0, position);
				}
			}
		});
	}
	
	/**
	 * Receives the click type, always 0 from this adapter, and the position.
	 */
	protected abstract void mySetItemOnClick(int type,int position);
	
	
	//----------------------------------------------------------------------------------------------------自定义适配Item器
	
	/**
	 * 回收器列表器 - 1:头像、2:vip标志、3:名称、4:性别年龄 5:魅力值、 6:时间
	 */
	public class MyCircleUsersItem extends MyBaseAdapterItem{

		protected LinearLayout mLlAll = null;
		protected RoundedImageView mIvIcon = null;
		protected ImageView mIvVip = null;
		protected TextView mTvName = null;
		protected RelativeLayout mRlSex = null;
		protected TextView mTvAge = null;
		private RelativeLayout mRlCharm = null;
		protected TextView mTvCharm = null;
		protected TextView mTvInfo = null;
		protected TextView mTvTime = null;

		public MyCircleUsersItem(Context mContext) {
			super(mContext);
		}

		@SuppressWarnings("deprecation")
		@Override
		public View myFindView(int position,View convertView) {
			View myView = myGetResourceLayou(R.layout.listview_item_nearpersonal);
			mLlAll = (LinearLayout) myView.findViewById(R.id.listview_item_nearpersonal_ll_all);
			mIvIcon = (RoundedImageView) myView.findViewById(R.id.listview_item_nearpersonal_iv_icon);
			mIvVip = (ImageView) myView.findViewById(R.id.listview_item_nearpersonal_iv_vip);
			mTvName = (TextView) myView.findViewById(R.id.listview_item_nearpersonal_tv_name);
			mRlSex = (RelativeLayout) myView.findViewById(R.id.listview_item_nearpersonal_rl_sex);
			mTvAge = (TextView) myView.findViewById(R.id.listview_item_nearpersonal_tv_age);
			mRlCharm = (RelativeLayout) myView.findViewById(R.id.listview_item_nearpersonal_rl_charm);
			// Set once here; myFormatView does not clear it, so it stays on reused rows.
			mRlCharm.setBackgroundResource(R.drawable.android_gr_mldj);
			mTvCharm = (TextView) myView.findViewById(R.id.listview_item_nearpersonal_tv_charm);
			mTvInfo = (TextView) myView.findViewById(R.id.listview_item_nearpersonal_tv_info);
			mTvTime = (TextView) myView.findViewById(R.id.listview_item_nearpersonal_tv_time);
			myView.setTag(this);
			myFormatView();
			return myView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void myFormatView() {
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);
			mIvVip.setImageDrawable(null);
			mIvVip.setVisibility(View.GONE);
			mTvName.setText("");
			// Restores the default grey name colour so VIP red does not carry over to a reused
			// row.
			mTvName.setTextColor(0xFF2E2E2E);//#2e2e2e
			mRlSex.setBackgroundDrawable(null);
			mTvAge.setText("");
			mTvCharm.setText("");
			mTvInfo.setText("");
			mTvTime.setText("");
		}
		
		
	}
	
}
