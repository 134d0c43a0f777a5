/*
 * Renders each venue map as a list row showing a type icon, a name and a count, and passes row
 * taps to the activity through the abstract onSign. MyBaseAdapter calls myInitItem to create or
 * recycle a row, and mySetView and mySetOnClick then fill that row in; all three share the row
 * holder through myNearCircleItem. The inner item class inflates the row, stores itself as the
 * view's tag so it can be reused, and resets every field it shows.
 */
package com.xx.yoju.activity.ExpressSignIn;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

import java.util.Map;

/**
 * 进入现场适配器
 */
public abstract class MyExpressSignAdapter extends MyBaseAdapter
{

	/**
	 * Holder of the row most recently prepared by myInitItem; mySetView and mySetOnClick write to
	 * it, so they act on whichever row myInitItem handled last.
	 */
	private MyExpressSignShopItem myNearCircleItem = null;

	/** 场所的 **/
	public Drawable mDrawableJiuBa = null;
	public Drawable mDrawableKtv = null;
	public Drawable mDrawableNightClub = null;
	public Drawable mDrawableCoffee = null;

	public MyExpressSignAdapter(Context context, Activity activity)
	{
		super(context, activity);
		// Each icon is loaded once per adapter and shared by all rows.
		mDrawableJiuBa = mActivity.getResources().getDrawable(R.drawable.barpub_icon);
		mDrawableKtv = mActivity.getResources().getDrawable(R.drawable.ktv_icon);
		mDrawableCoffee = mActivity.getResources().getDrawable(R.drawable.coffee_icon);
		mDrawableNightClub = mActivity.getResources().getDrawable(R.drawable.nightclub_icon);
	}

	@Override
	protected View myInitItem(int position, View view)
	{
		// A null view means a new row; otherwise the holder is taken from the tag set in
		// myFindView and reset, so values from the row's previous position don't remain.
		if (view == null)
		{
			myNearCircleItem = new MyExpressSignShopItem(mContext);
			view = myNearCircleItem.myFindView(position, view);
		} else
		{
			myNearCircleItem = (MyExpressSignShopItem) view.getTag();
			myNearCircleItem.myFormatView();
		}
		return view;
	}

	@Override
	protected void mySetView(int position)
	{
		// Returns without changes when the list is null or empty.
		if (mList == null || mList.size() == 0)
		{
			return;
		}
		Map<String, Object> map = mList.get(position);
		if (map.containsKey("type"))
		{
			// type must be numeric text; for example, "4" gets the night club icon just as 3 does,
			// while 6 or 0 leaves the icon that myFormatView cleared.
			int type = Integer.valueOf(map.get("type").toString());
			switch (type)
			{
				case 1:
				{
					// 酒吧
					myNearCircleItem.mIvIcon.setImageDrawable(mDrawableJiuBa);
					break;
				}
				case 2:
				{
					// K歌
					myNearCircleItem.mIvIcon.setImageDrawable(mDrawableKtv);
					break;
				}
				case 3:
				case 4:
				{
					// 夜店
					myNearCircleItem.mIvIcon.setImageDrawable(mDrawableNightClub);
					break;
				}
				case 5:
				{
					// 咖啡
					myNearCircleItem.mIvIcon.setImageDrawable(mDrawableCoffee);
					break;
				}
				default:
					break;
			}

		}
		if (map.containsKey("name"))
		{
			myNearCircleItem.mTvName.setText(map.get("name").toString());
		}

		if (map.containsKey("sceneCnt"))
		{
			// sceneCnt is shown after a leading space; for example, 12 is displayed as " 12".
			myNearCircleItem.mTvCount.setText(" " + map.get("sceneCnt").toString());
		}
	}

	@Override
	protected void mySetOnClick(final int position)
	{
		// The listener is set on the whole row container at every bind, replacing the one left
		// from the row's previous position.
		myNearCircleItem.mRlAll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// 进入
				onSign(position);
			}
		});
	}

	/**
	 * Implemented by the activity, which receives the adapter position of the tapped row.
	 */
	protected abstract void onSign(int positon);

	/** 签到item **/
	public class MyExpressSignShopItem extends MyBaseAdapterItem
	{

		protected RelativeLayout mRlAll = null;
		protected RoundedImageView mIvIcon = null;// 场所图标
		protected LinearLayout mLlInfo = null;
		protected Button mBtnInfo = null;
		protected TextView mTvName = null;// 场所名字
		protected TextView mTvDistance = null;// 场所距离
		protected ImageView mIvYaoJiang = null;// 是否有摇奖
		protected TextView mTvActivityName = null;// 活动名称
		protected TextView mTvCount = null;// 人数
		protected TextView mTvHuo = null;// 多少火

		public MyExpressSignShopItem(Context context)
		{
			super(context);
		}

		@Override
		public View myFindView(int position, View view)
		{
			view = myGetResourceLayou(R.layout.listview_item_nearcircle);

			mRlAll = (RelativeLayout) view.findViewById(R.id.listview_item_nearcircle_ll_all);
			mIvIcon = (RoundedImageView) view.findViewById(R.id.listview_item_nearcircle_iv_icon);
			// Child views are made non-clickable so that taps fall through to mRlAll, whose
			// listener calls onSign.
			mIvIcon.setClickable(false);
			mLlInfo = (LinearLayout) view.findViewById(R.id.listview_item_nearcircle_rl_info);
			mLlInfo.setClickable(false);
			mBtnInfo = (Button) view.findViewById(R.id.listview_item_nearcircle_btn_info);
			mBtnInfo.setClickable(false);
			mTvName = (TextView) view.findViewById(R.id.listview_item_nearcircle_tv_name);
			mTvName.setClickable(false);
			mTvDistance = (TextView) view.findViewById(R.id.listview_item_nearcircle_tv_distance);
			mTvDistance.setClickable(false);
			mIvYaoJiang = (ImageView) view.findViewById(R.id.listview_item_nearcircle_iv_yaojiang);
			mIvYaoJiang.setClickable(false);
			mTvActivityName = (TextView) view.findViewById(R.id.listview_item_nearcircle_tv_activity);
			mTvActivityName.setClickable(false);
			mTvCount = (TextView) view.findViewById(R.id.listview_item_nearcircle_tv_count);
			mTvCount.setClickable(false);
			mTvHuo = (TextView) view.findViewById(R.id.listview_item_nearcircle_tv_huo);
			mTvHuo.setClickable(false);
			// The tag lets myInitItem reuse this holder when the view is recycled.
			view.setTag(this);
			myFormatView();
			return view;
		}

		@Override
		public void myFormatView()
		{
			// With the icon cleared, rows whose type has no matching case show no icon.
			mIvIcon.setImageDrawable(null);
			mIvYaoJiang.setVisibility(View.GONE);

			// Distance, lottery icon and activity name are hidden here, and mySetView never fills
			// them, so they stay hidden in this list.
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
