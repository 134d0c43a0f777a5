/*
 * Shows local talents in a grid. The constructor sets a custom adapter on the include's grid and
 * requests page 1 with city "-1" and type -1. A reply with code 0 clears the stored list when page
 * is 1 and adds the data.list items. myUpdateRandomList then passes only four entries from
 * MyArrayList.randomList to the adapter, so the grid shows a subset of what was fetched. Each cell
 * is a square sized from the screen width. Blocked users get a fixed image, and tapping a cell
 * whose map has "id" opens the person through ToPersonalOtherOrMain.
 */
package com.xx.yoju.activity.MainTabLeYou;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.LocalTalentAtGet;
import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.MainTabLeYou.ItemInclude.IncludeBenDiDaRen;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.MyArraylisty.MyArrayList;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地达人 列表
 */
public class LocalTalentUtils {
	private Context mContext = null;

	private IncludeBenDiDaRen mIncludeBenDiDaRen = null;// 本地达人

	private UserLocalTalentAdapter mUserLocalTalentAdapter = null;// 本地达人Adapter
	/**
	 * Full fetched list. Only the subset picked in myUpdateRandomList is shown.
	 */
	private ArrayList<Map<String, Object>> mListLocalTalent = new ArrayList<Map<String, Object>>();// 本地达人list（随机取4个个）

	public LocalTalentUtils(Context context, Activity activity, IncludeBenDiDaRen includeBenDiDaRen) {
		this.mContext = context;
		this.mIncludeBenDiDaRen = includeBenDiDaRen;
		// 本地达人
		mUserLocalTalentAdapter = new UserLocalTalentAdapter(context, activity);
		includeBenDiDaRen.mGridView.setAdapter(mUserLocalTalentAdapter);

		// "-1" and -1 are the defaults this class sends for city and type. Page 1 makes the reply
		// clear any stored entries.
		myUserLocalTalent("-1", -1, 1);
	}

	/******************************************* 初始化界面 ***********************************************/
	/**
	 * 本地达人 页面
	 */
	private class UserLocalTalentAdapter extends MyBaseAdapter {
		/**
		 * The grid adapter's rows are built by myInitItem, filled by mySetView and wired by
		 * mySetOnClick. All three share the myUserPicsItem field.
		 */
		public UserLocalTalentAdapter(Context context, Activity activity) {
			super(context, activity);
		}

		@Override
		public void myAddListData(int page) {

		}

		/**
		 * Holder of the row last built by myInitItem. mySetView and mySetOnClick use it, so they
		 * must run after myInitItem for the same position.
		 */
		MyUserPicsItem myUserPicsItem = null;

		@Override
		protected View myInitItem(int position, View convertView) {
			// A new row inflates and tags its layout. A recycled row takes its holder from the tag
			// and is reset by myFormatView, so an old image or name does not show on the new
			// entry.
			if (convertView == null) {
				myUserPicsItem = new MyUserPicsItem(mContext);
				convertView = myUserPicsItem.myFindView(position, convertView);
			} else {
				myUserPicsItem = (MyUserPicsItem) convertView.getTag();
				myUserPicsItem.myFormatView();
			}

			return convertView;
		}

		@Override
		protected void mySetView(int position) {
			// Nothing is drawn while the adapter list is null or empty.
			if (mList == null || mList.size() == 0)
				return;

			Map<String, Object> map = mList.get(position);
			// When isBlock is 1, the user_illegal drawable replaces the photo. Otherwise "pic" is
			// loaded, with "sex" (default "0") passed to the loader, and no image is set if "pic"
			// is missing.
			if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {
				myUserPicsItem.mIvIcon.setImageResource(R.drawable.user_illegal);
			} else {
				if (map.containsKey("pic"))
					MyImageDownLoader.displayImage(map.get("pic").toString(), myUserPicsItem.mIvIcon, 1, true,
							map.containsKey("sex") ? map.get("sex").toString() : "0");
			}
			// myFormatView hid the label, so entries without "name" stay without a label.
			if (map.containsKey("name")) {
				myUserPicsItem.mTvName.setVisibility(View.VISIBLE);
				myUserPicsItem.mTvName.setText(map.get("name").toString());
			}
		}

		@Override
		protected void mySetOnClick(final int position) {
			myUserPicsItem.mRlAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cells whose map has no "id" ignore taps.
					if (mList.get(position).containsKey("id")) {
						Map<String, Object> map = mList.get(position);
						ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
					}
				}
			});
		}

		/**
		 * View holder for one grid cell. It also sizes the cell from the screen width.
		 */
		private class MyUserPicsItem extends MyBaseAdapterItem {
			protected RelativeLayout mRlAll = null;// 总的布局

			protected RoundedImageView mIvIcon = null;// 图片

			protected TextView mTvName = null;// 标题

			private int mIntWH = 0;
			private android.widget.RelativeLayout.LayoutParams layoutParamsRl = null;
			private android.widget.RelativeLayout.LayoutParams layoutParams = null;
			private android.widget.RelativeLayout.LayoutParams layoutParamsTv = null;

			public MyUserPicsItem(Context context) {
				super(context);
				// A cell is 22 percent of MyPhoneInfo.mIntKuangDu, truncated. For example, 1080
				// gives 237.6, which becomes 237.
				mIntWH = (int) (MyPhoneInfo.mIntKuangDu * 0.22);
			}

			@Override
			public View myFindView(int position, View convertView) {
				convertView = myGetResourceLayou(R.layout.listview_item_pics_icon);

				mRlAll = (RelativeLayout) convertView.findViewById(R.id.listview_item_pics_icon_rl_all);
				mIvIcon = (RoundedImageView) convertView.findViewById(R.id.listview_item_pics_icon_iv_icon);
				mTvName = (TextView) convertView.findViewById(R.id.listview_item_pics_icon_tv_name);

				// The tag lets myInitItem get this holder back when the row is recycled.
				convertView.setTag(this);
				myFormatView();
				return convertView;
			}

			/**
			 * Resets one cell to its blank state and applies the square size. It runs on new rows
			 * and on every reused row.
			 */
			@Override
			public void myFormatView() {
				// 恢复界面位置
				mIvIcon.setImageDrawable(null);
				mIvIcon.setBackgroundDrawable(null);
				mTvName.setVisibility(View.GONE);
				mTvName.setBackgroundResource(R.drawable.black_transparent_rectangle);
				mTvName.setText("");

				// The container height and label width are set only once per holder, since mIntWH
				// does not change after construction.
				if (layoutParamsRl == null) {
					layoutParamsRl = (android.widget.RelativeLayout.LayoutParams) mRlAll.getLayoutParams();
					layoutParamsRl.height = mIntWH;
					mRlAll.setLayoutParams(layoutParamsRl);
				}

				if (layoutParamsTv == null) {
					layoutParamsTv = (android.widget.RelativeLayout.LayoutParams) mTvName.getLayoutParams();
					layoutParamsTv.width = mIntWH;
					mTvName.setBackgroundResource(R.drawable.black_transparent_rectangle);
					mTvName.setLayoutParams(layoutParamsTv);
				}

				if (layoutParams == null) {
					layoutParams = (android.widget.RelativeLayout.LayoutParams) mIvIcon.getLayoutParams();
				}
				// The icon width and height are set on every call, keeping the image at mIntWH by
				// mIntWH.
				layoutParams.width = mIntWH;
				layoutParams.height = mIntWH;
				mIvIcon.setLayoutParams(layoutParams);
			}
		}
	}

	/*************************************************************************************************/

	/******************************************* 逻辑方面 *******************************************************/
	/**
	 * 获取 本地 达人
	 * 
	 * @param cityId
	 *            城市id，为空时传 -1
	 * @param type
	 *            类型
	 * @param page
	 *            页数，1 时清空原有数据
	 */
	private void myUserLocalTalent(final String cityId, final int type, final int page) {
		new LocalTalentAtGet(mContext, true) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// An empty cityId is sent as "-1", the same default the constructor uses.
				if (MyString.isEmptyStr(cityId)) {
					list.add("-1");
				} else {
					list.add(cityId);
				}
				// Type goes as the second URL parameter, written as decimal text.
				list.add(type + "");
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				JSONObject jsonObject;

				if (!MyString.isEmptyStr(result)) {
					// Stays -1 if "code" is missing, so only replies with code 0 are used.
					int code = -1;
					try {
						jsonObject = new JSONObject(result);
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject jsonObject2 = jsonObject.getJSONObject("data");
								// 清空数据
								if (page == 1) {
									mListLocalTalent.clear();
								}
								if (jsonObject2.has("list")) {
									// 添加进list
									mListLocalTalent = MyMapOrJson
											.addList(jsonObject2.getJSONArray("list").toString(), mListLocalTalent);
									// Each successful load picks a new subset for the grid.
									myUpdateRandomList();
								}
							} else {
								// When a code-0 reply lacks "data", mRlayoutHuanYiZu is hidden and
								// the grid keeps its current rows.
								mIncludeBenDiDaRen.mRlayoutHuanYiZu.setVisibility(View.GONE);
							}
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}

		}.execute("");
	}

	// 更新随机人物个数
	public void myUpdateRandomList() {
		// Only the entries returned by MyArrayList.randomList(mListLocalTalent, 4) reach the
		// adapter. mListLocalTalent itself is not changed here.
		ArrayList<Map<String, Object>> listBendi = new ArrayList<Map<String, Object>>();
		listBendi = MyArrayList.randomList(mListLocalTalent, 4);
		mUserLocalTalentAdapter.mySetList(listBendi);
	}

	/*************************************************************************************************************/
}
