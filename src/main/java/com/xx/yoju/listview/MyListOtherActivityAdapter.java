/*
 * Lists activities, each with a small picture and a title. A tap opens MyWebViewActivity with the
 * entry's url extended by the current user's id, uuid and a timestamp. The user record is read
 * from MyUserDbInfo once in the constructor, and the id and uuid appended on tap come from that
 * read. Rows reuse the MyListItem holder tagged on each view. myFormatView resets the holder
 * before mySetMoreView fills it, and every row except the last shows a separator line.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MyListOtherActivityAdapter extends
		MyBaseItemAdapter<MyListOtherActivityAdapter.MyListItem> {
	
	private MyUserDbInfo mMyUserDbInfo = null;

	public MyListOtherActivityAdapter(Context mContext, Activity activity) {
		super(mContext, activity);
		
		// The click handler later reads mStrUserId and mStrUserUuId from this object.
		mMyUserDbInfo = new MyUserDbInfo(mContext);

		mMyUserDbInfo.myGetUserInfoLast();
		
	}

	@Override
	protected View myInitItem(int position, View convertView) {

		if (convertView == null) {

			mItemView = new MyListItem(mContext);

			convertView = mItemView.myFindView(position, convertView);
		} else {

			mItemView = (MyListItem) convertView.getTag();

			mItemView.myFormatView();

		}

		return convertView;
	}

	public List<Map<String, Object>> setHeadList(
			List<Map<String, Object>> list, int count) {
		// Any count other than -1 moves up to count entries from the front of list into a new
		// list, which changes the caller's list. -1 returns list itself.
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

		// mySetMoreView shows the separator on every row and then hides it on the last one. For
		// example, with 5 entries only position 4 has no line.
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

		// 图片
		if (map.containsKey("smallIcon")) {

			MyImageDownLoader.displayImage(map.get("smallIcon")
					.toString(), ((MyListItem) mItemView).mIv1,
					MyImageDownLoader.getDefaultOption(R.color.c, false, ""), 1,
					false, "");
		}

		// 活动标题
		if (map.containsKey("title")) {
			((MyListItem) mItemView).mTv1.setText(map.get("title")
					.toString());
		}

		((MyListItem) mItemView).mLine.setVisibility(View.VISIBLE);

		// 最后一个无线
		if (position == mList.size() - 1) {
			((MyListItem) mItemView).mLine.setVisibility(View.GONE);

		}

	}

	@Override
	protected void mySetOnClick(int position) {

		((MyListItem) mItemView).mRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The position was captured at bind time, so the list is checked again in case it
				// has shrunk since then.
				if (mList != null && mList.size() > position) {

					Map<String, Object> map = mList.get(position);

					if (map.containsKey("url")) {

						MyLog.d(this, map.get("url").toString() + ";");

						String url = map.get("url").toString();

						// The parameters are joined with '&' and no '?', so they extend a query
						// string already in the stored url. time is the click moment in
						// milliseconds, so each opened url differs.
						url = url + "&userId="
								+ mMyUserDbInfo.mStrUserId
								+ "&uuid="
								+ mMyUserDbInfo.mStrUserUuId + "&time="
								+ System.currentTimeMillis();

						Intent intent = new Intent(mContext,
								MyWebViewActivity.class);
						intent.putExtra("url", url);

						// The share and text extras are copied only when the entry has them.
						if (map.containsKey("shareUrl")) {
							intent.putExtra("shareUrl", map.get("shareUrl")
									.toString());
						}

						if (map.containsKey("sharePic")) {
							intent.putExtra("sharePic", map.get("sharePic")
									.toString());
						}

						if (map.containsKey("title")) {
							intent.putExtra("title", map.get("title")
									.toString());
						}

						if (map.containsKey("info")) {
							intent.putExtra("info", map.get("info")
									.toString());
						}

						mActivity.startActivity(intent);

					}
				}

			}
		});

	}

	public class MyListItem extends MyBaseAdapterItem {

		public RelativeLayout mRl = null;
		public ImageView mIv1 = null;
		public TextView mTv1 = null;
		private TextView mTv2 = null;
		private View mLine = null;

		public MyListItem(Context mContext) {
			super(mContext);
		}

		@Override
		public View myFindView(int position, View view) {

			// A new layout is always inflated, and the view passed in is ignored.
			view = myGetResourceLayou(R.layout.listview_item_other_activity);

			mRl = (RelativeLayout) view
					.findViewById(R.id.listview_item_other_activity_rl);

			mIv1 = (ImageView) view
					.findViewById(R.id.listview_item_other_activity_iv_1);
			mTv1 = (TextView) view
					.findViewById(R.id.listview_item_other_activity_tv_1);
			mTv2 = (TextView) view
					.findViewById(R.id.listview_item_other_activity_tv_2);
			mLine = (View) view
					.findViewById(R.id.listview_item_other_activity_view_line);

			view.setTag(this);

			myFormatView();

			return view;
		}

		@Override
		public void myFormatView() {

			mIv1.setImageDrawable(null);
			mIv1.setBackgroundDrawable(null);

			mTv1.setText("");
			// mTv2 is hidden here, and nothing in this adapter shows it. mLine stays hidden until
			// mySetMoreView decides for each row.
			mTv2.setVisibility(View.GONE);

			mLine.setVisibility(View.GONE);

		}

	}
}
