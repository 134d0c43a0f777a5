/*
 * Searches circles by name within the current city and lists the results page by page, letting the
 * user pick one as the shop. A search from the title bar requests page 1, which replaces the list,
 * and the adapter asks for further pages through myAddListData, which append. Picking an entry
 * stores its id and name in preferences and closes the screen. onResume also closes the screen
 * whenever a shop id is already stored. Every request writes mLastName and mIntLastPage, so paging
 * repeats the last query.
 */
package com.xx.yoju.activity.DaYiDa;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetSearchCircleAtPost;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyInculdeInputActivityTitle;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索场所
 */
public class DaNearSearchSiteActivity extends MyBaseActivity {

	private MyUserDbInfo mMyUserDbInfo = null;
	private ItemMyInculdeInputActivityTitle mItemMyInculdeInputActivityTitle = null;
	private ListView mListView = null;
	private RelativeLayout mRLNullLayout = null;
	private TextView mTvNullText = null;
	private ArrayList<Map<String, Object>> mListData = null;
	private MyNearSiteAdapter myNearSiteAdapter = null;
	private String mLastName = "";// 保留上一次的name，用加载数据
	private int mIntLastPage = 1;// 保留上一次的page，用加载数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearsearchcircle);
		myFindView();
		myInitData();
		mySetData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen stays open only while no shop id is stored, so returning here after a choice
		// closes it at once.
		if (!MyString.isEmptyStr(MyPreference.getInstance(mContext)
				.getDaShopID())) {
			this.finish();
		}
	}

	@Override
	protected void myFindView() {
		mItemMyInculdeInputActivityTitle = new ItemMyInculdeInputActivityTitle(
				mActivity, R.id.activity_nearsearchcircle_inculde_title) {
			@Override
			public void myOnClickLeft() {
				finish();
			}

			@Override
			public void myOnClickClean() {
				// Clearing empties the text field and the adapter list but leaves mLastName and
				// mIntLastPage as they were, so later paging still uses the old query.
				mItemMyInculdeInputActivityTitle.mEditName.setText("");
				mListData.clear();
				myNearSiteAdapter.mySetList(mListData);
			}

			@Override
			public void myOnClickRight() {
				String strName = mItemMyInculdeInputActivityTitle.mEditName
						.getText().toString().trim();
				// The trimmed text only decides whether a search runs. The untrimmed text is what
				// gets sent, so surrounding spaces reach the request.
				if (!MyString.isEmptyStr(strName)) {
					myGetNearCircleData(
							mItemMyInculdeInputActivityTitle.mEditName
									.getText().toString(), 1);
				}
			}
		};
		mItemMyInculdeInputActivityTitle.myFindView();
		// The button starts grey to match the empty input; the watcher below turns it white once
		// non-blank text is typed, and back to grey if the text becomes blank again.
		mItemMyInculdeInputActivityTitle.mBtnRight
				.setBackgroundDrawable(null);
		mItemMyInculdeInputActivityTitle.mBtnRight
				.setTextColor(0xff969696);
		mListView = (ListView) findViewById(R.id.activity_nearsearchcircle_inculde_listview);
		mRLNullLayout = (RelativeLayout) findViewById(R.id.activity_nearsearchcircle_inculde_rl_null);
		mTvNullText = (TextView) findViewById(R.id.activity_nearsearchcircle_inculde_tv_null);
		// 编辑框监听事件
		mItemMyInculdeInputActivityTitle.mEditName
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (MyString.isEmptyStr(s.toString().trim())) {
							mItemMyInculdeInputActivityTitle.mBtnRight
									.setTextColor(0xff969696);
						} else {
							mItemMyInculdeInputActivityTitle.mBtnRight
									.setTextColor(0xffffffff);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
	}

	@Override
	protected void myGetData() {


	}

	@Override
	protected void myFormatView() {

	}

	@Override
	protected void mySetData() {

	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		mListData = new ArrayList<Map<String, Object>>();
		myNearSiteAdapter = new MyNearSiteAdapter(mContext, mActivity) {
			@Override
			public void myChoose(String shopId, String shopName) {
				// onResume checks these stored values, which is why this screen cannot stay open
				// after a choice.
				MyPreference.getInstance(mContext).setDaShopID(shopId);
				MyPreference.getInstance(mContext).setDaShopName(shopName);
				// 选择完成后，关闭当前页面
				DaNearSearchSiteActivity.this.finish();
			}

			@Override
			public void myAddListData(int position) {
				// The position is used as the page number. A call for the page that was last
				// requested is skipped, which stops the same page being fetched repeatedly.
				if (mIntLastPage != (position)) {
					myGetNearCircleData(mLastName, position);
				}
			}
		};
		mListView.setAdapter(myNearSiteAdapter);
	}

	@Override
	protected void myOnClivk() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Tapping a row only shows a toast with the entry's name; the actual choice
				// happens through the adapter's myChoose.
				Map<String, Object> map = mListData.get(position);
				MyLog.d(this, "map = " + map + ";");
				if (map.containsKey("name")) {
					MyToast.showToast(mContext, map.get("name").toString()
							+ "的现场");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	private void myGetNearCircleData(final String name, final int page) {
		// Both values are recorded before the reply arrives, so later paging reuses this name and
		// page even if this request fails.
		mIntLastPage = page;
		mLastName = name;
		new GetSearchCircleAtPost(mContext, false) {

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", name);
				map.put("cityId", MyBDLocationInfo.mStrCityId);
				map.put("page", page);
				return map;
			}

			@Override
			public void myResult(String result) {
				// 结果为空时不处理
				if (MyString.isEmptyStr(result)) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A reply without a code falls back to -1 and, like any non-zero code, leaves
					// the list and views unchanged.
					int code = -1;
					if (jsonObject.has("code")) {
						code = jsonObject.getInt("code");
					}
					switch (code) {
					case 0:// 请求成功
						// The page of this reply's own request decides, not mIntLastPage. Page 1
						// replaces the list and later pages append to it.
						if (page == 1) {
							mListData.clear();
						}
						// When there is no data object, the list stays cleared or unchanged and
						// neither the adapter nor the views are refreshed.
						if (jsonObject.has("data")) {
							JSONObject jsonData = jsonObject
									.getJSONObject("data");
							// A missing list field is treated as an empty page.
							JSONArray jsonArrayData = new JSONArray();
							if (jsonData.has("list")) {
								jsonArrayData = jsonData.getJSONArray("list");
							}
							// The returned list replaces mListData, and that returned list is the
							// one handed to the adapter below.
							mListData = MyMapOrJson.addList(
									jsonArrayData.toString(), mListData);
							MyLog.d(this, "mListData = " + mListData);
							// On a later page that brings no new items, the earlier entries keep
							// the list visible. The empty view appears only when nothing is held
							// at all, for example when page 1 returns an empty list.
							if (mListData != null && mListData.size() > 0) {
								// 刷新数据
								myNearSiteAdapter.mySetList(mListData);
								mRLNullLayout.setVisibility(View.INVISIBLE);
								mListView.setVisibility(View.VISIBLE);
							} else {
								mTvNullText.setText("没有适合的结果");
								mRLNullLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.INVISIBLE);
							}
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed. For page 1, mListData may already have been
					// cleared while the adapter was not told about it.
					e.printStackTrace();
				}
			}
		}.execute("");
	}
}
