/*
 * Loads the signed-in user's friends from the server one page at a time and shows them in a
 * pull-to-refresh list, with a footer line giving the total. onCreate wires the views, builds the
 * adapter and footer in myInitData, then requests page 1. Later pages are fetched when the adapter
 * calls myAddListData, and a pull-down refresh fetches page 1 again. Every request goes through
 * myUpDataFriendList, whose reply handler merges rows into mListData and pushes them back to the
 * adapter. Tapping a row opens that user's profile.
 */
package com.xx.yoju.activity.PersonalFirend;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.UpDateFriendListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.listview.MyCircleUsersAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFirendActivity extends MyBaseActivity {

	private MyUserDbInfo			mMyUserDbInfo			= null;
	private PullToRefreshListView	mListView				= null;
	private RelativeLayout			mRLNullLayout			= null;
	private TextView				mTvNullText				= null;
	private TextView				mTvCount				= null;

	/**
	 * Page number of the most recent request; it starts at 1 to match the request sent from
	 * onCreate.
	 */
	private int						mIntLastPage			= 1;
	/**
	 * Rows gathered from every page since the last page-1 reply; it is handed to the adapter after
	 * each successful reply.
	 */
	private ArrayList<Map<String, Object>>		mListData				= new ArrayList<Map<String, Object>>();
	private MyCircleUsersAdapter	mPersonalFirendAdapter	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_charmchild);
		myFindView();
		myInitData();
		myUpDataFriendList(1);
		myOnClivk();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		mListView = (PullToRefreshListView) mActivity.findViewById(R.id.activity_charmchild_listview);
		mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_charmchild_rl_null);
		mTvNullText = (TextView) mActivity.findViewById(R.id.activity_charmchild_tv_null);
		mTvNullText.setText("");
	}

	@Override
	protected void myOnClivk() {

	}

	@Override
	protected void myFormatView() {

	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();

		mPersonalFirendAdapter = new MyCircleUsersAdapter(mContext, mActivity) {
			@Override
			public void myAddListData(int page) {
				// Skips a request for the page that was just asked for, so repeated calls do not
				// double-load it: if the last request was page 2, asking for 2 again does nothing,
				// while asking for 3 sends a request.
				if (mIntLastPage != page) {
					myUpDataFriendList(page);
				}
			}

			@Override
			protected void mySetItemOnClick(int viewId, int intPosition) {
				// Only rows that carry an "id" open a profile; other rows ignore the tap.
				if (mList.get(intPosition).containsKey("id")) {
					Map<String, Object> map = mList.get(intPosition);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
				}
			}
		};
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		mTvCount = new TextView(mContext);
		mTvCount.setTextColor(0xff969696);
		mTvCount.setTextSize(16);
		mTvCount.setGravity(Gravity.CENTER);
		mTvCount.setPadding(0, 12, 0, 12);
		mTvCount.setLayoutParams(param);
		mListView.addFooterView(mTvCount);
		mListView.setAdapter(mPersonalFirendAdapter);
		// Refresh restarts at page 1, and that reply clears mListData before appending, so stale
		// rows are dropped.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myUpDataFriendList(1);
			}
		});
	}

	/**
	 * 从新把好友列表请求一遍
	 */
	private void myUpDataFriendList(final int page) {
		// mIntLastPage is set before the request is sent, and myResult reads page rather than
		// this field. So if a newer request starts before an older one returns, each reply's own
		// page number decides whether the list is cleared.
		mIntLastPage = page;
		new UpDateFriendListAtGet(mContext, false) {
			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// URL parameters are the signed-in user's id followed by "friend"; the page number
				// goes in the request map below.
				list.add(mMyUserDbInfo.mStrUserId);
				list.add("friend");
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}

			@Override
			public void myResult(String result) {
				// Called before any parsing so the refresh indicator stops even when the reply is
				// empty or malformed.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject reJson = new JSONObject(result);
						// A reply without "code" keeps -1 and falls past the switch, leaving the
						// list untouched.
						int code = -1;
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						}
						switch (code) {
							case 0:
								if (page == 1) {
									mListData.clear();
								}
								if (reJson.has("data")) {
									JSONObject dataJson = reJson.getJSONObject("data");
									JSONArray jsonArr = new JSONArray();
									if (dataJson.has("list")) {
										jsonArr = dataJson.getJSONArray("list");
									}
									// The field is replaced by the list that addList returns, with
									// the new page's entries added to what is already held.
									mListData = MyMapOrJson.addList(jsonArr.toString(), mListData);
									MyLog.d(this, "mListData = " + mListData);
									if (mListData != null && mListData.size() > 0) {
										// The total is only written when a reply brings fewer than
										// 20 entries; for example, a third page of 7 after two
										// pages of 20 shows 47 friends.
										if (jsonArr.length() < 20) {
											mTvCount.setText("共有" + mListData.size() + "位好友");
										}
										mPersonalFirendAdapter.mySetList(mListData);
										mRLNullLayout.setVisibility(View.INVISIBLE);
										mListView.setVisibility(View.VISIBLE);
									} else {
										mTvCount.setText("共有0位好友");
										mTvNullText.setText("小聚离家出走了，程序猿要被扣工资了。\n哈哈哈哈...");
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
