/*
 * Shows the local monthly charm ranking for the current city. onCreate builds a three-slot header
 * and an adapter, fetches page 1 with period code "2", then attaches header click listeners.
 * myResult parses the reply into mListDataAll and gives it to the adapter, or shows the
 * empty-state layout when no rows are left. The rows passed to mySetHeadView are kept in
 * mListHead; header taps use them to open a profile. Pull-to-refresh issues the page-1 request
 * again.
 */
package com.xx.yoju.activity.CharmLocalMonth;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.LocalTalentAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeHeadViewList;
import com.xx.yoju.include.ItemMyIncludeHeadViewListFirst;
import com.xx.yoju.listview.MyListAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *　本地月魅力榜
 */
public class CharmLocalMonthActivity extends MyBaseActivity {

	/**
	 * Found in myFindView, which must run before myInitData adds the header and adapter.
	 */
	private PullToRefreshListView mListView = null;
	private RelativeLayout mRLNullLayout = null;
	private TextView mTvNullText = null;

	/**
	 * Page of the latest request; only a value of 1 clears mListDataAll in myResult.
	 */
	private int mIntLastPage = 1;
	/**
	 * Reassigned to the list returned by MyMapOrJson.addList after each successful reply.
	 */
	private ArrayList<Map<String, Object>> mListDataAll = new ArrayList<Map<String, Object>>();
	private MyListAdapter myListAdapter = null;
	private ItemMyIncludeHeadViewList mMyIncludeHeadViewList = null;
	/**
	 * Null until mySetHeadView runs; myToPersonalData checks for that.
	 */
	private List<Map<String, Object>> mListHead = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_charmchild);
		myFindView();
		myInitData();
		// The fetch runs asynchronously, so the listeners set next are attached before its reply
		// is handled.
		myGetUserWealthListDataAll(1);
		// Must follow myInitData, which creates the header whose slots get the listeners.
		myOnClivk();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {

		mListView = ((PullToRefreshListView) mActivity
				.findViewById(R.id.activity_charmchild_listview));
		mRLNullLayout = ((RelativeLayout) mActivity
				.findViewById(R.id.activity_charmchild_rl_null));
		mTvNullText = ((TextView) mActivity
				.findViewById(R.id.activity_charmchild_tv_null));
	}

	@Override
	protected void myOnClivk() {

		// Slot indexes 0, 1 and 2 map to the same indexes in mListHead.
		mMyIncludeHeadViewList.mViewFirst.mRl.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyLog.d(this, "mViewFirst-------------");
						myToPersonalData(0);
					}
				}
		);

		mMyIncludeHeadViewList.mViewSecond.mRl.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyLog.d(this, "mViewSecond-------------");
						myToPersonalData(1);
					}
				}
		);

		mMyIncludeHeadViewList.mViewThird.mRl.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyLog.d(this, "mViewThird-------------");
						myToPersonalData(2);
					}
				}
		);
	}

	@Override
	protected void myFormatView() {

	}

	@Override
	protected void myInitData() {

		// Added as a header before setAdapter, as ListView expects.
		mMyIncludeHeadViewList = new ItemMyIncludeHeadViewList(mContext, R.layout.include_list_headview_item);
		mMyIncludeHeadViewList.myFindView();
		mListView.addHeaderView(mMyIncludeHeadViewList.myGetView());

		myListAdapter = new MyListAdapter(mContext, mActivity) {

			@Override
			public void myAddListData(int pages) {

			}

			@Override
			public void mySetHeadView(List<Map<String, Object>> listHead) {
				mListHead = listHead;
				// Rows past index 2 have no slot and are skipped; with fewer than three rows the
				// remaining slots keep their previous state.
				for (int i = 0; i < listHead.size(); i++) {
					switch (i) {
						case 0:
							setHeadViewData(i, mMyIncludeHeadViewList.mViewFirst);
							break;
						case 1:
							setHeadViewData(i, mMyIncludeHeadViewList.mViewSecond);
							break;
						case 2:
							setHeadViewData(i, mMyIncludeHeadViewList.mViewThird);
							break;
					}
				}
			}

			private void setHeadViewData(int position, ItemMyIncludeHeadViewListFirst myHeadViewChildView) {
				// Making icon, level and info visible here means a filled slot is never hidden
				// again by this method.
				Map<String, Object> map = mListHead.get(position);
				myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);
				myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);
				myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);

				// When isBlock is 1 the fixed illegal-user image is shown and the pic URL is not
				// used.
				if(map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1){
					myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);
				}else{
					if (map.containsKey("pic")) {
						// The sex value defaults to "0" if the row has none.
						MyImageDownLoader.displayImage(map.get("pic").toString(), myHeadViewChildView.mIvIcon, 0, true, map.containsKey("sex")?map.get("sex").toString():"0");
					}
				}

				// Any isVip other than "0" shows the badge; a missing key hides it.
				if (map.containsKey("isVip") && !"0".equals(map.get("isVip").toString())) {
					myHeadViewChildView.mIvVip.setVisibility(View.VISIBLE);
					myHeadViewChildView.mIvVip.setBackgroundDrawable(mDrawableVip);
				} else {
					myHeadViewChildView.mIvVip.setVisibility(View.GONE);
				}

				if (map.containsKey("name")) {
					myHeadViewChildView.mTvName.setText(map.get("name").toString());
				}
				if (map.containsKey("addCharm")) {
					myHeadViewChildView.mTvInfo.setText("魅力新增+" + map.get("addCharm").toString());
				}
			}
		};

		// From here on, the adapter receives the rows through mySetList in myResult.
		mListView.setAdapter(myListAdapter);

		// Refresh always restarts from page 1, so old rows are cleared on success.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				myGetUserWealthListDataAll(1);
			}
		});
	}

	private void myToPersonalData(int position){
		// Out-of-range positions and rows without an id are ignored; for example, tapping the
		// third slot with two rows does nothing.
		if(mListHead != null && mListHead.size() > position){
			if(mListHead.get(position).containsKey("id")){
				Map<String, Object> map = mListHead.get(position);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}

		}
	}


	/**
	 * 获取本地月魅力榜
	 */
	private void myGetUserWealthListDataAll(final int page) {
		// Read back in myResult to decide whether to clear before merging.
		mIntLastPage = page;
		new LocalTalentAtGet(mContext,true,"本地月魅力榜") {

			/**
			 * 设置Url参数
			 */
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				// Uses the city id currently held by the shared location info.
				arrayList.add(MyBDLocationInfo.mStrCityId);
				arrayList.add("2");//月
				return arrayList;
			}


			/**
			 * 请求地址的Map
			 */
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// The page travels in the request map, not in the URL parameter list.
				map.put("page",page);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// Called before any check so the spinner stops even for an empty reply or a parse
				// error.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A reply without a code is treated as -1 and ignored.
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
							case 0:
								// All calls in this class pass 1, so a successful reply always
								// replaces the previous rows.
								if (mIntLastPage == 1) {
									mListDataAll.clear();
								}
								if (jsonObject.has("data")) {
									JSONObject jsonData = jsonObject.getJSONObject("data");
									// Defaults to an empty array when "list" is absent, which ends
									// in the empty-state branch.
									JSONArray jsonArrayData = new JSONArray();
									if (jsonData.has("list")) {
										jsonArrayData = jsonData.getJSONArray("list");
									}

									mListDataAll = MyMapOrJson.addList(jsonArrayData.toString(), mListDataAll);
									MyLog.d(this,"mListDataAll = "+mListDataAll);
									// Empty after merging means no one ranks this month, so the
									// placeholder replaces the list.
									if(mListDataAll != null && mListDataAll.size() > 0){
										myListAdapter.mySetList(mListDataAll);
										mRLNullLayout.setVisibility(View.INVISIBLE);
										mListView.setVisibility(View.VISIBLE);
									}else{
										mTvNullText.setText("你信不信明天你能上榜。");
										mRLNullLayout.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.INVISIBLE);
									}
								}
								break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}

	@Override
	protected void myGetData() {

	}

	@Override
	protected void mySetData() {

	}
}
