/*
 * Builds a ranked list of users in which the first three entries go to a separate header and the
 * rest appear as numbered rows starting at rank 4. mySetList splits those three off by removing
 * them from the given list, passes them to the subclass through mySetHeadView, and hands what
 * remains to the base adapter. Each row shows an avatar or a blocked-user placeholder, a VIP
 * badge, the name, sex and age, the charm level and one extra figure. A tap passes the entry to
 * ToPersonalOtherOrMain. Rows reuse the MyListItem holder tagged on each view, and myFormatView
 * resets it before reuse.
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
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseItemAdapter;
import com.xx.yoju.utils.Times.MyTimes;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyListAdapter extends
		MyBaseItemAdapter<MyListAdapter.MyListItem> {
	public Drawable mDrawableVip = null;
	public Drawable mDrawableNan = null;
	public Drawable mDrawableNv = null;
	public Drawable mDrawableFrist = null;
	public Drawable mDrawableSecond = null;
	public Drawable mDrawableThird = null;
	public Drawable mDrawableMore = null;

	public MyListAdapter(Context mContext, Activity activity) {
		super(mContext, activity);

		mDrawableVip = mActivity.getResources().getDrawable(
				R.drawable.geren_icon_vip);
		mDrawableNan = mActivity.getResources().getDrawable(
				R.drawable.icon_xingbie_nan);
		mDrawableNv = mActivity.getResources().getDrawable(
				R.drawable.icon_xingbie_nv);

		mDrawableFrist = mActivity.getResources().getDrawable(
				R.drawable.tansuo_icon_frist);
		mDrawableSecond = mActivity.getResources().getDrawable(
				R.drawable.tansuo_icon_second);
		mDrawableThird = mActivity.getResources().getDrawable(
				R.drawable.tansuo_icon_third);
		mDrawableMore = mActivity.getResources().getDrawable(
				R.drawable.tansuo_icon_more);

	}

	@Override
	protected View myInitItem(int position, View convertView) {

		// A new holder inflates and tags the view. A recycled view's holder is read from its tag
		// and cleared before mySetItemViewData fills it.
		if (convertView == null) {

			mItemView = new MyListItem(mContext);

			convertView = mItemView.myFindView(position, convertView);
		} else {

			mItemView = (MyListItem) convertView.getTag();

			mItemView.myFormatView();

		}

		return convertView;
	}

	@Override
	public void mySetList(List<Map<String, Object>> list) {

		// 头部
		mySetHeadView(setHeadList(list, 3));

		// The head entries have already been removed from list, so the base adapter receives only
		// the remainder. With 10 entries the header gets 3 and the rows get 7; with 2 entries the
		// header gets both and the rows get none.
		super.mySetList(list);

	}

	public List<Map<String, Object>> setHeadList(
			List<Map<String, Object>> list, int count) {
		// Any count other than -1 moves up to count entries from the front of list into a new
		// list, which changes the caller's list. A list shorter than count just gives a shorter
		// head. -1 returns list itself, untouched.
		if (count != -1) {

			List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < count; i++) {
				if (list.size() > 0) {
					tempList.add(list.remove(0));
				}
			}

			return tempList;
		}

		return list;
	}

	public abstract void mySetHeadView(List<Map<String, Object>> list);

	@Override
	public void mySetItemViewData(int position) {

		Map<String, Object> map = mList.get(position);

		// 其它
		mySetMoreView(map, position);

	}

	/**
	 * 设置其它视图。
	 * 
	 * @param map
	 * @param position
	 */
	private void mySetMoreView(Map<String, Object> map, int position) {

		// 头像
		if (map.containsKey("isBlock")
				&& MyMapOrJson.getInt(map, "isBlock") == 1) {

			((MyListItem) mItemView).mIvIcon
					.setImageResource(R.drawable.user_illegal);

		} else if (map.containsKey("pic")) {
			// This branch is reached only for users who are not blocked; a blocked user gets the
			// fixed placeholder even when a picture is present. The sex value, or "0" when it is
			// missing, is passed along with the picture.
			MyImageDownLoader.displayImage(map.get("pic").toString(),
					((MyListItem) mItemView).mIvIcon, 1, true,
					map.containsKey("sex") ? map.get("sex").toString() : "0");
		}

		// VIP
		if (map.containsKey("isVip")) {

			// Any value other than "0" counts as VIP.
			if (!"0".equals(map.get("isVip").toString())) {
				((MyListItem) mItemView).mIvVip.setVisibility(View.VISIBLE);
				((MyListItem) mItemView).mIvVip
						.setBackgroundDrawable(mDrawableVip);
			}

		}

		// 名称
		if (map.containsKey("name")) {
			((MyListItem) mItemView).mTvName.setText(map.get("name").toString());
		}

		// 性别年龄
		((MyListItem) mItemView).mRlSex.setBackgroundDrawable(mDrawableNv);
		// The female background set just above is the default, and only "1" switches it to male.
		// Age is written only when a sex is present, and a missing birthday shows 0.
		if (map.containsKey("sex")) {
			if ("1".equals(map.get("sex").toString())) {
				((MyListItem) mItemView).mRlSex
						.setBackgroundDrawable(mDrawableNan);
			}

			// 年龄
			if (map.containsKey("birthday")) {
				// The birthday text is read with the pattern yyyy-MM-dd HH:mm:ss.
				int age = MyTimes.getAge(map.get("birthday").toString(),
						"yyyy-MM-dd HH:mm:ss");
				((MyListItem) mItemView).mTvAge.setText(age + "");
			} else {
				((MyListItem) mItemView).mTvAge.setText("0");
			}

		}

		// 魅力
		if (map.containsKey("charm")) {
			// charm is parsed from text, so a non-numeric value throws NumberFormatException.
			int charm = Integer.valueOf(map.get("charm").toString());

			MyUserCharm myUserCharm = new MyUserCharm(null, null, null);
			myUserCharm.setMyUserCharm(charm, ((MyListItem) mItemView).mTvCharm,
					false);
		}

		if (map.containsKey("addCharm")) {
			((MyListItem) mItemView).mTvInfo.setText("魅力新增+"
					+ map.get("addCharm").toString());
		}

		// addCharm and costPrice both write mTvInfo. When both keys are present, costPrice wins
		// because it is written last.
		if (map.containsKey("costPrice")) {
			((MyListItem) mItemView).mTvInfo.setText("土豪值"
					+ map.get("costPrice").toString());
		}

		// 名次，前三名在头部显示
		((MyListItem) mItemView).mTvLevel.setText((position + 4) + "");

	}

	@Override
	protected void mySetOnClick(int position) {

		((MyListItem) mItemView).mLlAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on an entry without an id does nothing.
				if (mList.get(position).containsKey("id")) {
					Map<String, Object> map = mList.get(position);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}

			}
		});
	}

	public class MyListItem extends MyBaseAdapterItem {

		protected LinearLayout mLlAll = null;

		protected RoundedImageView mIvIcon = null;

		protected ImageView mIvVip = null;

		protected TextView mTvName = null;

		protected RelativeLayout mRlSex = null;
		protected TextView mTvAge = null;

		protected RelativeLayout mRlCharm = null;
		protected TextView mTvCharm = null;

		protected TextView mTvInfo = null;
		protected TextView mTvLevel = null;

		public MyListItem(Context mContext) {
			super(mContext);
		}

		@Override
		public View myFindView(int position, View view) {

			view = myGetResourceLayou(R.layout.listview_item_list);

			mLlAll = (LinearLayout) view
					.findViewById(R.id.listview_item_list_ll_all);

			mIvIcon = (RoundedImageView) view
					.findViewById(R.id.listview_item_list_iv_icon);

			mIvVip = (ImageView) view
					.findViewById(R.id.listview_item_list_iv_vip);

			mTvName = (TextView) view
					.findViewById(R.id.listview_item_list_tv_name);

			mRlSex = (RelativeLayout) view
					.findViewById(R.id.listview_item_list_rl_sex);
			mTvAge = (TextView) view
					.findViewById(R.id.listview_item_list_tv_age);

			mRlCharm = (RelativeLayout) view
					.findViewById(R.id.listview_item_list_rl_charm);
			// The charm background is set once at inflation and myFormatView never clears it, so
			// every row keeps it.
			mRlCharm.setBackgroundResource(R.drawable.android_gr_mldj);
			mTvCharm = (TextView) view
					.findViewById(R.id.listview_item_list_tv_charm);

			mTvInfo = (TextView) view
					.findViewById(R.id.listview_item_list_tv_info);

			mTvLevel = (TextView) view
					.findViewById(R.id.listview_item_list_iv_level);

			view.setTag(this);

			myFormatView();

			return view;
		}

		@Override
		public void myFormatView() {

			// This clears what mySetMoreView sets. The sex background is cleared too, although
			// mySetMoreView always sets it again.
			mIvIcon.setImageDrawable(null);
			mIvIcon.setBackgroundDrawable(null);

			mIvVip.setImageDrawable(null);
			mIvVip.setVisibility(View.GONE);
			mTvName.setText("");

			mRlSex.setBackgroundDrawable(null);
			mTvAge.setText("");

			mTvCharm.setText("");

			mTvInfo.setText("");

			mTvLevel.setText("");
		}

	}
}
