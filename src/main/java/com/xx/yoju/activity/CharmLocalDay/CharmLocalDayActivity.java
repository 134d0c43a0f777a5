/*
 * Shows the local daily charm ranking for the current city. onCreate builds a three-slot header
 * view and a list adapter, requests page 1, then wires the header clicks. The response is parsed
 * in myResult and merged into mListDataLocal, then handed to the adapter; if no rows come back,
 * the empty-state layout is shown instead. The adapter's mySetHeadView fills the header slots and
 * keeps their rows in mListHead, which myToPersonalData reads to open a profile. Pull-to-refresh
 * repeats the page-1 request.
 */
package com.xx.yoju.activity.CharmLocalDay;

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
 *　本地日魅力榜
 */
public class CharmLocalDayActivity extends MyBaseActivity {

	/**
	 * These three views are looked up in myFindView, so myInitData and any request must run after
	 * it.
	 */
	private PullToRefreshListView mListView = null;
	private RelativeLayout mRLNullLayout = null;
	private TextView mTvNullText = null;

	/**
	 * Page of the request in flight; myResult clears the stored rows only when it is 1.
	 */
	private int mIntLastPage = 1;
	/**
	 * Rows accumulated from responses; the instance is replaced by whatever MyMapOrJson.addList
	 * returns.
	 */
	private ArrayList<Map<String, Object>> mListDataLocal = new ArrayList<Map<String, Object>>();
	private MyListAdapter mMyWealthListlAdapterLocal = null;
	/**
	 * Created in myInitData; myOnClivk dereferences its three slots and fails if run earlier.
	 */
	private ItemMyIncludeHeadViewList mMyIncludeHeadViewList = null;
	/**
	 * Stays null until the adapter's mySetHeadView runs, so header taps before then do nothing.
	 */
	private List<Map<String, Object>> mListHead = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_charmchild);
		myFindView();
		myInitData();
		// The request is asynchronous, so listeners attached on the next line are already in place
		// well before any response updates the views.
		myGetUserWealthListDataLocal(1);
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

		// Each slot opens the profile of the row at the same index: 0, 1 or 2.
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

		// The header must be added before setAdapter below, which is the order ListView requires
		// for header views.
		mMyIncludeHeadViewList = new ItemMyIncludeHeadViewList(mContext, R.layout.include_list_headview_item);
		mMyIncludeHeadViewList.myFindView();
		mListView.addHeaderView(mMyIncludeHeadViewList.myGetView());

		mMyWealthListlAdapterLocal = new MyListAdapter(mContext, mActivity) {

			@Override
			public void myAddListData(int pages) {

			}

			@Override
			public void mySetHeadView(List<Map<String, Object>> listHead) {
				mListHead = listHead;
				// Only indexes 0 to 2 have a slot; with five rows, indexes 3 and 4 fall through
				// the switch unused, and with one row only the first slot is filled.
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
				// Icon, level and info are forced visible each time, so a slot stays shown once
				// filled.
				Map<String, Object> map = mListHead.get(position);
				myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);
				myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);
				myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);

				// A blocked user (isBlock equal to 1) gets the fixed illegal-user image, and the
				// pic URL is not loaded at all.
				if(map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1){
					myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);
				}else{
					if (map.containsKey("pic")) {
						// Sex falls back to "0" when the key is absent.
						MyImageDownLoader.displayImage(map.get("pic").toString(), myHeadViewChildView.mIvIcon, 0, true, map.containsKey("sex")?map.get("sex").toString():"0");
					}
				}

				// The badge is shown for any isVip value other than "0". It is hidden when the
				// key is absent.
				if (map.containsKey("isVip") && !"0".equals(map.get("isVip").toString())) {
					myHeadViewChildView.mIvVip.setVisibility(View.VISIBLE);
					myHeadViewChildView.mIvVip.setBackgroundDrawable(mDrawableVip);
				} else {
					myHeadViewChildView.mIvVip.setVisibility(View.GONE);
				}

				// Missing name or addCharm leaves the text from an earlier fill in place.
				if (map.containsKey("name")) {
					myHeadViewChildView.mTvName.setText(map.get("name").toString());
				}
				if (map.containsKey("addCharm")) {
					myHeadViewChildView.mTvInfo.setText("魅力新增+" + map.get("addCharm").toString());
				}
			}
		};

		mListView.setAdapter(mMyWealthListlAdapterLocal);

		// A refresh always asks for page 1, so the list is rebuilt rather than extended.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				myGetUserWealthListDataLocal(1);
			}
		});
	}

	private void myToPersonalData(int position){
		// The size check skips taps on slots without data, e.g. position 2 when only two rows
		// exist; rows without an id are ignored too.
		if(mListHead != null && mListHead.size() > position){
			if(mListHead.get(position).containsKey("id")){
				Map<String, Object> map = mListHead.get(position);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}

		}
	}


	/**
	 * 获取本地日魅力榜
	 */
	private void myGetUserWealthListDataLocal(final int page) {
		// Stored before the request so myResult can tell a first-page reply from a later one.
		mIntLastPage = page;
		new LocalTalentAtGet(mContext,true,"本地日魅力榜") {

			/**
			 * 设置Url参数
			 */
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> arrayList = new ArrayList<String>();
				// The city id comes from the shared location info, so it is whatever was set
				// before this request starts.
				arrayList.add(MyBDLocationInfo.mStrCityId);
				arrayList.add("3");//日
				return arrayList;
			}

			/**
			 * 请求地址的Map
			 */
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// Sent as the "page" field of the request map, separate from the URL parameters.
				map.put("page",page);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}


			@Override
			public void myResult(String result) {

				// Stops the refresh spinner first, so it ends even when the result is empty or
				// invalid.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A missing code stays -1 and, like any code other than 0, leaves the list
						// and views untouched.
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
							case 0:
								// Every caller here passes 1, so each successful reply replaces
								// the old rows instead of appending to them.
								if (mIntLastPage == 1) {
									mListDataLocal.clear();
								}
								if (jsonObject.has("data")) {
									JSONObject jsonData = jsonObject.getJSONObject("data");
									// Without a "list" key the empty array is merged, which leads
									// to the empty-state branch.
									JSONArray jsonArrayData = new JSONArray();
									if (jsonData.has("list")) {
										jsonArrayData = jsonData.getJSONArray("list");
									}

									mListDataLocal = MyMapOrJson.addList(jsonArrayData.toString(), mListDataLocal);
									MyLog.d(this,"mListDataLocal = "+mListDataLocal);
									// After a page-1 clear, zero merged rows means the ranking is
									// empty, so the placeholder text replaces the list.
									if(mListDataLocal != null && mListDataLocal.size() > 0){
										mMyWealthListlAdapterLocal.mySetList(mListDataLocal);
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
