/*
 * Builds the rows of a list of nearby venue circles. Each row takes its values from one Map entry
 * and shows a venue-type icon, the name, a prize-draw marker, the activity name, the distance, the
 * current head count and a recent-activity count. Tapping a row opens CircleSiteNewTabActivity for
 * that entry's id. myInitItem either inflates a new MyCirclesItem or takes the one tagged on a
 * recycled view and clears it. mySetView and mySetOnClick then write into that same holder through
 * the shared myNearCircleItem field, so myInitItem must have run for the same row first.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDDistanceUtil;
import com.xx.yoju.utils.Distance.MyDistance;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

/**
 * 附近圈子页面的ListView适配器。
 */
public abstract class MyCirclesAdapter extends MyBaseAdapter {
	/**
	 * ItemView。
	 */
	private MyCirclesItem myNearCircleItem = null;
	/***
	 * 酒吧的图标。
	 */
	public Drawable mDrawableJiuBa = null;
	/***
	 * KTV的图标。
	 */
	public Drawable mDrawableKtv = null;
	/***
	 * 夜店的图标。
	 */
	public Drawable mDrawableNightClub = null;
	/***
	 * 咖啡馆的图标。
	 */
	public Drawable mDrawableCoffee = null;
	/**
	 * 跳转到圈子的requestCode;由子类重写getRequestCodeToCircleSite()方法返回。
	 */
	private int RequestCodeToCircleSite = 0;

	/**
	 * 构造方法。
	 * 
	 * @param mContext
	 * @param activity
	 */
	public MyCirclesAdapter(Context mContext, Activity activity) {
		super(mContext, activity);

		// getRequestCodeToCircleSite is called from this constructor, so an override runs before
		// the subclass's own field initializers and constructor body. It should return a constant
		// rather than read subclass fields.
		RequestCodeToCircleSite = getRequestCodeToCircleSite();

		// The four type icons are loaded once here and shared by every row, so they are not
		// fetched again on each bind.
		mDrawableJiuBa = mActivity.getResources().getDrawable(
				R.drawable.barpub_icon);
		mDrawableKtv = mActivity.getResources().getDrawable(R.drawable.ktv_icon);
		mDrawableCoffee = mActivity.getResources().getDrawable(
				R.drawable.coffee_icon);
		mDrawableNightClub = mActivity.getResources().getDrawable(
				R.drawable.nightclub_icon);

	}

	/**
	 * 跳转到圈子的requestCode;请在子类中重写此方法。
	 * 
	 * @return
	 */
	protected int getRequestCodeToCircleSite() {
		// A negative request code makes startActivityForResult behave like startActivity, so
		// without an override no result comes back from the circle screen.
		return -1;
	}

	@Override
	protected View myInitItem(int position, View convertView) {

		// A null convertView means there is no row to recycle, so a new holder inflates the layout
		// and tags itself onto it. Otherwise the holder is read back from the tag and reset, so
		// values from the row it showed before are not left behind.
		if (convertView == null) {

			myNearCircleItem = new MyCirclesItem(mContext);

			convertView = myNearCircleItem.myFindView(position, convertView);
		} else {

			myNearCircleItem = (MyCirclesItem) convertView.getTag();

			myNearCircleItem.myFormatView();
		}

		return convertView;
	}

	@Override
	protected void mySetView(int position) {

		if (mList == null || mList.size() == 0) {
			return;
		}

		Map<String, Object> map = mList.get(position);

		if (map.containsKey("type")) {

			// 场所类型
			int type = Integer.valueOf(map.get("type").toString());

			// type is parsed from its string form, so a non-numeric value throws
			// NumberFormatException. Types 3 and 4 share the night-club icon, and any other value
			// leaves the icon empty as myFormatView cleared it.
			switch (type) {
			case 1:// 酒吧

				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableJiuBa);

				break;
			case 2:// KTV

				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableKtv);

				break;
			case 3:// 夜店
			case 4:
				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableNightClub);

				break;
			case 5:// 咖啡馆

				myNearCircleItem.mIvIcon.setImageDrawable(mDrawableCoffee);

				break;

			default:
				break;

			}
		}
		// 名称
		if (map.containsKey("name")) {
			myNearCircleItem.mTvName.setText(map.get("name").toString());
		}

		// 是否有人摇将
		if (map.containsKey("shopWinningId")) {
			// -1 means no prize draw, and any other number shows the marker. The marker is only
			// ever turned on here, so hiding it on recycled rows depends on myFormatView.
			if (Integer.valueOf(map.get("shopWinningId").toString()) != -1) {
				myNearCircleItem.mIvYaoJiang.setVisibility(View.VISIBLE);
			}
		}

		// 活动名称
		if (map.containsKey("activityName")) {
			// An empty activity name keeps the label hidden.
			if (!MyString.isEmptyStr(map.get("activityName").toString())) {
				myNearCircleItem.mTvActivityName.setVisibility(View.VISIBLE);
				myNearCircleItem.mTvActivityName.setText(map
						.get("activityName").toString());
			}
		}

		// 距离
		if (map.containsKey("longitude") && map.containsKey("latitude")) {
			myNearCircleItem.mTvDistance.setVisibility(View.VISIBLE);

			// The distance from the current position to the venue is divided by 1000.0 before
			// formatting, so a raw result of 2500 reaches getDistanceKM as 2.5.
			String distances = MyDistance
					.getDistanceKM(MyBDDistanceUtil.distanceByLngLatCurrent(
							Double.parseDouble(map.get("longitude").toString()),
							Double.parseDouble(map.get("latitude").toString())) / 1000.0);

			myNearCircleItem.mTvDistance.setText(distances);
		}

		// 当前人数
		if (map.containsKey("sceneCnt")) {
			myNearCircleItem.mTvCount.setText(" "
					+ map.get("sceneCnt").toString());
		}

		// 最近活跃数
		if (map.containsKey("todayActiveCnt")) {
			myNearCircleItem.mTvHuo.setText("最近活跃 "
					+ map.get("todayActiveCnt").toString());
		}

	}

	@Override
	protected void mySetOnClick(int position) {

		// The listener is set again on every bind because the view may be recycled. The anonymous
		// class captures this bind's position, so a tap opens the entry now shown in the row.
		myNearCircleItem.mRlAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myItemOnClick(position);
			}
		});

	}

	/**
	 * Item单击事件。
	 * 
	 * @param position
	 */
	private void myItemOnClick(int position) {

		// A tap on an entry without an id does nothing. Otherwise the id is sent as a string
		// extra, and any result returns to mActivity under RequestCodeToCircleSite.
		if (mList.get(position).containsKey("id")) {

			Map<String, Object> map = mList.get(position);

			MyLog.d(this, "map = " + map + ";");

			// 跳转到圈子
			Intent intent = null;

			intent = new Intent(mContext, CircleSiteNewTabActivity.class);

			if (map.containsKey("id")) {
				intent.putExtra("id", map.get("id").toString());
			}

			mActivity.startActivityForResult(intent, RequestCodeToCircleSite);

		}

	}

	/**
	 * 附近圈子Item。
	 */
	public class MyCirclesItem extends MyBaseAdapterItem {
		protected RelativeLayout mRlAll = null;
		protected RoundedImageView mIvIcon = null;
		protected LinearLayout mLlInfo = null;
		protected Button mBtnInfo = null;
		protected TextView mTvName = null;
		protected TextView mTvDistance = null;// 距离
		protected ImageView mIvYaoJiang = null;
		protected TextView mTvActivityName = null;
		protected TextView mTvCount = null;//当前人数
		protected TextView mTvHuo = null;//最近活跃

		/**
		 * 
		 * 构造方法。
		 * 
		 * @param mContext
		 */
		public MyCirclesItem(Context mContext) {
			super(mContext);
		}

		@Override
		public View myFindView(int position, View view) {

			// The incoming view is ignored and a fresh layout is always inflated, because
			// myInitItem only calls this when there is nothing to recycle.
			view = myGetResourceLayou(R.layout.listview_item_nearcircle);

			mRlAll = (RelativeLayout) view
					.findViewById(R.id.listview_item_nearcircle_ll_all);

			mIvIcon = (RoundedImageView) view
					.findViewById(R.id.listview_item_nearcircle_iv_icon);
			// The children are made non-clickable so that taps on them reach mRlAll, which carries
			// the row's click listener.
			mIvIcon.setClickable(false);

			mLlInfo = (LinearLayout) view
					.findViewById(R.id.listview_item_nearcircle_rl_info);
			mLlInfo.setClickable(false);
			mBtnInfo = (Button) view
					.findViewById(R.id.listview_item_nearcircle_btn_info);
			mBtnInfo.setClickable(false);

			mTvName = (TextView) view
					.findViewById(R.id.listview_item_nearcircle_tv_name);
			mTvName.setClickable(false);

			mTvDistance = (TextView) view
					.findViewById(R.id.listview_item_nearcircle_tv_distance);
			mTvDistance.setClickable(false);

			mIvYaoJiang = (ImageView) view
					.findViewById(R.id.listview_item_nearcircle_iv_yaojiang);
			mIvYaoJiang.setClickable(false);

			mTvActivityName = (TextView) view
					.findViewById(R.id.listview_item_nearcircle_tv_activity);
			mTvActivityName.setClickable(false);

			mTvCount = (TextView) view
					.findViewById(R.id.listview_item_nearcircle_tv_count);
			mTvCount.setClickable(false);
			mTvHuo = (TextView) view.findViewById(R.id.listview_item_nearcircle_tv_huo);
			mTvHuo.setClickable(false);

			// The tag is how myInitItem finds this holder again when the view is recycled.
			view.setTag(this);

			myFormatView();

			return view;
		}

		@Override
		public void myFormatView() {

			// Every view that mySetView only sets under a condition is reset here. Any new
			// conditional value in mySetView needs a matching reset, or recycled rows show stale
			// data.
			mIvIcon.setImageDrawable(null);

			mIvYaoJiang.setVisibility(View.GONE);

			mTvDistance.setVisibility(View.GONE);
			mTvDistance.setText("");

			mTvCount.setText("");
			mTvHuo.setText("");

			mTvName.setText("");

			mTvActivityName.setText("");
			mTvActivityName.setVisibility(View.GONE);

		}

	}
}
