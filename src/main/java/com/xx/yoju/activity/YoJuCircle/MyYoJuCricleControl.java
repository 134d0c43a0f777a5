/*
 * Drives one page of the YoJu circle view: a pull-to-refresh list of new-thing posts, with a
 * header showing the unread message count and the number of nearby activities. The constructor
 * finds views, builds a NewThingsUtils that owns the list data and adapter, then requests page 1
 * and the activity count. Type 1 fetches the friend feed; any other value fetches the city feed.
 * Both feeds share one result handler that clears the data on page 1, applies the returned list
 * and switches between the list and an empty-state layout. Praise and delete-failed-note events
 * are passed up through abstract methods to the subclass.
 */
package com.xx.yoju.activity.YoJuCircle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetCityActivityAtGet;
import com.xx.yoju.MyHttpAT.GetFriendNewThingAtGet;
import com.xx.yoju.MyHttpAT.GetNewThingAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityList.MyActivityListActivity;
import com.xx.yoju.activity.MessageList.MyMessageListActivity;
import com.xx.yoju.activity.NewThings.IntentNewThingRequestCode;
import com.xx.yoju.activity.NewThings.NewThingsUtils;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeHeadViewListNewThings;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悠聚圈的一页（布局 activity_newthings）：做 NewThingsActivity 的事，
 * 类型 0 为最新（城市新鲜事），1 为好友圈（好友、关注的人和自己的新鲜事）
 */
public abstract class MyYoJuCricleControl {

	private Context mContext = null;
	private MyBaseActivity mActivity = null;
	private View mView = null;
	private MyUserDbInfo myUserDbInfo = null;
	private int mIntType = 0;

	/**
	 * 列表
	 */
	private PullToRefreshListView mListView = null;
	private RelativeLayout mRlNullLayout = null;
	private TextView mTvNull = null;

	private ItemMyIncludeHeadViewListNewThings myIncludeHeadViewListNewThings = null;

	public NewThingsUtils mNewThingsUtils = null;

	/**
	 * The three calls must stay in this order: myFormatView needs mListView from myFindView, and
	 * myGetData needs mNewThingsUtils from myFormatView.
	 */
	public MyYoJuCricleControl(Context context, MyBaseActivity activity, View view, MyUserDbInfo userDbInfo, int type) {
		mContext = context;
		mActivity = activity;
		mView = view;
		myUserDbInfo = userDbInfo;
		mIntType = type;
		myFindView();
		myFormatView();
		myGetData();
	}

	/**
	 * 点赞后的数据（两页一起刷新）
	 */
	protected abstract void myPointPraise(Intent data);

	/**
	 * 删除本地上传失败的记录（两页一起删）
	 */
	protected abstract void myDeleteFailNote(int position, String strItemId);

	private void myFindView() {
		// 标题由悠聚圈页面提供
		mView.findViewById(R.id.activity_newthings_listview_inculde_title).setVisibility(View.GONE);

		myIncludeHeadViewListNewThings = new ItemMyIncludeHeadViewListNewThings(mContext, R.layout.listview_item_headview_newthings) {

			@Override
			protected void onClickNewMsg() {
				// Started for a result with INTENT_NEW_MESSAGE_REQUEST_CODE, so the reply goes to
				// mActivity's onActivityResult rather than to this object.
				mActivity.startActivityForResult(new Intent(mContext, MyMessageListActivity.class), IntentNewThingRequestCode.INTENT_NEW_MESSAGE_REQUEST_CODE);
			}

			@Override
			protected void onClickActivity() {
				mActivity.startActivity(new Intent(mContext, MyActivityListActivity.class));
			}
		};

		mRlNullLayout = (RelativeLayout) mView.findViewById(R.id.activity_newthings_ly_null_layout);
		mTvNull = (TextView) mView.findViewById(R.id.activity_newthings_tv_null);
		mListView = (PullToRefreshListView) mView.findViewById(R.id.activity_newthings_listview);
		// The header is added here, before myFormatView sets the adapter, which older ListView
		// versions require.
		mListView.addHeaderView(myIncludeHeadViewListNewThings.myGetView());
		reViewMsgCount();
		// Placeholder count until the reply to myGetNearActivity rewrites the text.
		myIncludeHeadViewListNewThings.mTvActivityCount.setText("附近有0个活动正在进行");
	}

	private void myFormatView() {
		// The NewThingsUtils callbacks route paging back to myGetList, so loading more uses this
		// page's feed type; praise and delete events are forwarded to the abstract hooks.
		mNewThingsUtils = new NewThingsUtils(mContext, mActivity, 1) {
			@Override
			protected void myReGetNewThingList(int page) {
				myGetList(page);
			}

			@Override
			protected String myGetShopId() {
				return null;
			}

			@Override
			protected void myPraisePoint(Intent data) {
				myPointPraise(data);
			}

			@Override
			protected void myDelFailNote(int position, String strItemId) {
				myDeleteFailNote(position, strItemId);
			}
		};

		mListView.setAdapter(mNewThingsUtils.getMyNewThingsAdapterOne());
		// A pull reloads page 1 of the feed and the activity count together.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetList(1);
				myGetNearActivity();
			}
		});
	}

	private void myGetData() {
		myGetList(1);
		myGetNearActivity();
	}

	/**
	 * 按本页类型取列表
	 */
	private void myGetList(int page) {
		// Any type other than 1, including 0, uses the city feed.
		if (mIntType == 1) {
			myGetFriendNewThingList(page);
		} else {
			myGetNewThingList(page);
		}
	}

	/**
	 * 回到列表顶部
	 */
	public void setListUpTop() {
		mListView.setSelection(0);
	}

	public void reViewMsgCount() {
		// The header row is hidden when the count is 0 or less, but the count text is set in both
		// cases.
		int count = MyGetUnReadMsgCount.getThingMsgCount(mContext, myUserDbInfo.mStrUserId);
		if (count>0) {
			myIncludeHeadViewListNewThings.mRlNewMsg.setVisibility(View.VISIBLE);
		}else{
			myIncludeHeadViewListNewThings.mRlNewMsg.setVisibility(View.GONE);
		}
		myIncludeHeadViewListNewThings.mTvNewMsgCount.setText(count+"");
	}

	private int mIntLastPage = 1;
	/**
	 * 获取新鲜事
	 * @param page 页码
	 */
	public void myGetNewThingList(final int page) {
		// The page is recorded and pushed to mNewThingsUtils before the request is sent, so it
		// holds the requested page even if the request fails.
		mIntLastPage = page;
		mNewThingsUtils.setLastPage(mIntLastPage);
		new GetNewThingAtGet(mContext, false) {

			@Override
			protected Map<String, Object> getMapRequest() {
				return myGetMapRequest(page);
			}

			@Override
			public void myResult(String myResult) {
				myResultList(myResult, page);
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> paramas = new ArrayList<String>();
				paramas.add(MyBDLocationInfo.mStrCityId);
				return paramas;
			}
		}.execute("");
	}

	/**
	 * 获取好友、关注的人和自己的新鲜事
	 * @param page 页码
	 */
	public void myGetFriendNewThingList(final int page) {
		mIntLastPage = page;
		mNewThingsUtils.setLastPage(mIntLastPage);
		new GetFriendNewThingAtGet(mContext, false) {

			@Override
			protected Map<String, Object> getMapRequest() {
				return myGetMapRequest(page);
			}

			@Override
			public void myResult(String myResult) {
				myResultList(myResult, page);
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// This feed sends no URL parameters; the user is identified only by the userId in
				// the request map.
				return null;
			}
		}.execute("");
	}

	/**
	 * Both feeds send the same body: userId, the page number and apiVersion 2.
	 */
	private Map<String, Object> myGetMapRequest(int page) {
		Map<String, Object> mapRequest = new HashMap<String, Object>();
		mapRequest.put("userId", myUserDbInfo.mStrUserId);
		mapRequest.put("page", page);
		mapRequest.put("apiVersion", 2);
		return mapRequest;
	}

	private void myResultList(String myResult, int page) {
		// The refresh spinner is stopped first, so it ends even when the reply is empty,
		// unparsable or carries a non-zero code.
		mListView.onRefreshComplete();
		if (!MyString.isEmptyStr(myResult)) {
			try {
				// A reply without a code field keeps -1 and falls to default, leaving the list
				// untouched.
				int code = -1;
				JSONObject jsonObject = new JSONObject(myResult);
				if (jsonObject.has("code")) {
					code = jsonObject.getInt("code");
				}
				switch (code) {
					case 0:
						if (page == 1) {
							// Only page 1 clears the data, so later pages add to what is already
							// loaded.
							mNewThingsUtils.getListData().clear();
						}

						if (jsonObject.has("data")) {
							JSONObject data = jsonObject.getJSONObject("data");
							if (data.has("list")) {
								JSONArray listJSONArray = data.getJSONArray("list");
								mNewThingsUtils.setListData(listJSONArray);

								// The empty-state layout is chosen only for page 1; an empty later
								// page keeps the current list and header. Example: page 1 with
								// list [] makes the header INVISIBLE, so it keeps its space, and
								// shows the empty text.
								if (page == 1
										&& (mNewThingsUtils.getListData() == null
										|| mNewThingsUtils.getListData().size() == 0)) {
									myIncludeHeadViewListNewThings.myGetView().setVisibility(View.INVISIBLE);
									mRlNullLayout.setVisibility(View.VISIBLE);
									mTvNull.setText("你不能再低调下去了，\n "+"给附近的高度帅/白富美\n一个结识你的机会吧~");

								}else {
									myIncludeHeadViewListNewThings.myGetView().setVisibility(View.VISIBLE);
									mRlNullLayout.setVisibility(View.GONE);
								}
								// The adapter is refreshed only when the reply contains data.list.
								mNewThingsUtils.getMyNewThingsAdapterOne().mySetList(mNewThingsUtils.getListData());
							}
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

	/**
	 * Kept between replies, so if a reply lacks count, the header shows the previous value.
	 */
	private int mIntCount = 0;
	private void myGetNearActivity() {
		new GetCityActivityAtGet(mContext, false) {
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapRequest = new HashMap<String, Object>();
				// Asks only for the count (needCount 1, needList 0), not for the activity list.
				mapRequest.put("needCount", 1);
				mapRequest.put("needList", 0);
				mapRequest.put("page", 1);
				return mapRequest;
			}

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> paramas = new ArrayList<String>();
				paramas.add(MyBDLocationInfo.mStrCityId);
				return paramas;
			}

			@Override
			public void myResult(String myResult) {
				if (!MyString.isEmptyStr(myResult)) {
					try {
						int code = -1;
						JSONObject jsonObject = new JSONObject(myResult);
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
							case 0:
								if (jsonObject.has("data")) {
									JSONObject data = jsonObject.getJSONObject("data");
									if (data.has("count")) {
										mIntCount = data.getInt("count");
									}
								}
								// The header text update is posted through mActivity's
								// runOnUiThread.
								mActivity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										myIncludeHeadViewListNewThings.mTvActivityCount.setText("附近有"+mIntCount+"个活动正在进行");
									}
								});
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
			public boolean isToSPData() {
				return false;
			}
		}.execute("");
	}

}
