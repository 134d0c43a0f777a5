/*
 * Shows one circle's message board as a pull-to-refresh list, with a header that counts the
 * circle's on-site activities and a title that shows the circle's name. onCreate reads the circle
 * id from the launch intent and starts three requests: circle details for the title and
 * coordinates, one page of board entries, and the activity count. The entries are kept in a
 * NewThingsUtils instance, whose adapter feeds the list. Pull-to-refresh, the popup's result codes
 * and a send-news broadcast all feed back into that same instance. mCircleInfo is shared by every
 * request and click handler, so it must be filled before any of them runs.
 */
package com.xx.yoju.activity.CircleSiteNew;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.xx.yoju.MyHttpAT.GetCircleActivityListAtGet;
import com.xx.yoju.MyHttpAT.GetCircleDataAtGet;
import com.xx.yoju.MyHttpAT.GetThingShopAtGet;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleActivityList.CircleActivityListActivity;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.NewThings.MySendNewsBroadcastReceiver;
import com.xx.yoju.activity.NewThings.NewThingsUtils;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.activity.Video.VideoRecorderBackActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeHeadViewListMsgBoard;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host layout must contain the title include and the list view ids used below; the header view
 * is built in code and added to the list.
 */
public class CircleMsgBoardNewActivity extends MyBaseActivity {


	private ItemMyIncludeHeadViewListMsgBoard mHeadView = null; // listView
																// 等附带条目
	private PullToRefreshListView mListView = null; // ListView

	private int mIntLastPage = 1;
	private CircleInfo mCircleInfo = null;
	private MyUserDbInfo mMyUserDbInfo = null;
	private boolean mIsShowPop = false;
	private MySendNewsBroadcastReceiver mMySendNewsOkBroadcastListener = null;
	private NewThingsUtils mNewThingsUtils = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of these calls matters: myFormatView creates mCircleInfo and mMyUserDbInfo,
		// which every request reads. myFindView creates mHeadView and mNewThingsUtils, which
		// myInitData, myGetData and the receiver use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_msgboard_new);
		myFormatView();
		myGetSiteData();
		myFindView();
		myInitData();
		myOnClivk();
		myGetData();
		myRegisterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 关闭听筒播放
		MyVoiceUtil.killMediaPlayer();
		mNewThingsUtils.getMyNewThingsAdapterOne().resetView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNewThingsUtils.getMyNewThingsAdapterOne().notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, and the adapter's video is stopped.
		myUnRegisterReceiver();
		mNewThingsUtils.getMyNewThingsAdapterOne().myStopPlayVideo();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. Request 241 comes from either popup choice that posts to
		// this circle; it hides the empty-board placeholder before handing the data over. Request
		// 242, started for SendActivity, has no case here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 241:
				mHeadView.mRlDataNull.setVisibility(View.GONE);
				mNewThingsUtils.onActivityResultFaBuNewThing(data);
				break;
			case 243:
				mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
				break;
			}
		}
	}

	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
				R.id.activity_circle_msgboard_new_inculde_title) {

			@Override
			public void myOnClickRight() {
				myOnNearCircleSelect();
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});

		mHeadView = new ItemMyIncludeHeadViewListMsgBoard(mContext,
				R.layout.listview_headview_item_myactivitylist) {

			@Override
			protected void onClickActivity() {
				// A circle id of "-1" opens nothing. When the launch intent carried no "id", the
				// id keeps CircleInfo's default.
				if (!"-1".equals(mCircleInfo.id)) {
					Intent intent = new Intent(CircleMsgBoardNewActivity.this.mContext,
							CircleActivityListActivity.class);
					intent.putExtra("circleId", mCircleInfo.id);
					intent.putExtra("name", mCircleInfo.name);
					intent.putExtra("latitude", mCircleInfo.latitude);
					intent.putExtra("longitude", mCircleInfo.longitude);
					startActivity(intent);
				}
			}
		};
		
		
		mListView = (PullToRefreshListView) findViewById(R.id.activity_circle_msgboard_new_listview);
		mListView.addHeaderView(mHeadView.myGetView());
		mListView.setOnScrollListener(new PullToRefreshListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView pView, int pScrollState) {
				 // When scrolling stops, myPlayVideo is called for every row strictly between the
				 // first and last visible positions, with the index shifted down by 2. For
				 // example, first 3 and last 6 gives i = 4 and 5, so myPlayVideo(2) and
				 // myPlayVideo(3) run. If fewer than three rows are visible (last - first <= 1),
				 // nothing is played.
				 if (pScrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						MyLog.d(this,"aaaa_指定 = "+mListView.getFirstVisiblePosition()+" - "+mListView.getLastVisiblePosition());
						int firstItem = mListView.getFirstVisiblePosition();
						int lastItem =  mListView.getLastVisiblePosition();
						int totalItem = lastItem-firstItem;
						if (totalItem>1) {
							for (int i = firstItem+1; i < lastItem; i++) {
								MyLog.d(this,"aaaa_i = "+i);
								mNewThingsUtils.getMyNewThingsAdapterOne().myPlayVideo(i-2);
							}
							return;
						}
					}
			}
			
			@Override
			public void onScroll(AbsListView pView, int pFirstVisibleItem,
					int pVisibleItemCount, int pTotalItemCount) {
				MyLog.d(this,"aaaa_"+pFirstVisibleItem+" - "+pVisibleItemCount+" - "+pTotalItemCount);
			}
			
		});
		
		// These hooks tie the shared list helper to this circle: the circle id serves as the shop
		// id, a page reload goes back through this activity's request, location is hidden, praise
		// results go through the same path as request 243, and failed-note deletes are forwarded.
		mNewThingsUtils = new NewThingsUtils(mContext, mActivity, 2) {

			@Override
			protected String myGetShopId() {
				return mCircleInfo.id;
			}

			@Override
			protected void myReGetNewThingList(int page) {
				myGetOnSceneActivitySignList(page);
			}

			@Override
			protected boolean isShowLocation() {
				return false;
			}

			@Override
			protected void myPraisePoint(Intent data) {
				onActivityResultFaBuNewThingDetails(data);
			}

			@Override
			protected void myDelFailNote(int position, String strItemId) {
				myDelFailNotes(position, strItemId);
			}
		};
		// The adapter is set on the list first and then given the list itself, so it can look up
		// rows for video playback.
		mListView.setAdapter(mNewThingsUtils.getMyNewThingsAdapterOne());
		mNewThingsUtils.getMyNewThingsAdapterOne().mySetListView(mListView);
		
		
		
		// A pull refreshes from page 1 and reloads the activity count; both responses end the
		// refresh indicator.
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetData();
			}
		});
	}

	private void myOnNearCircleSelect() {
		// The flag is set by the popup's show and dismiss callbacks, so a second tap on the right
		// title button while the popup is open does nothing.
		if (!mIsShowPop) {
			MyPopActivitySelect myPopActivitySelect = new MyPopActivitySelect(
					mContext, mActivity, mListView) {

				@Override
				protected void onPopItemClick(int position) {
					// Popup positions 11 and 14 open screens that post to this circle, with
					// request 241. Any other position is passed as "code" to SendActivity with
					// request 242.
					if (position == 11) {
						Intent intent = new Intent(mContext,
								CircleSiteLeaveMessageActivity.class);
						intent.putExtra("intent_key_circle_id",
								mCircleInfo.id);
						intent.putExtra("type", 1);
						startActivityForResult(intent, 241);
					} else if (position == 14) {
						Intent intent = new Intent(mContext,
								VideoRecorderBackActivity.class);
						intent.putExtra("shopid",mCircleInfo.id);
						startActivityForResult(intent, 241);
					}else {
						Intent intent = new Intent(mContext,
								SendActivity.class);
						intent.putExtra("code",
								position);
						startActivityForResult(intent, 242);
					}
				}
				
				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPop = isShowPop;
				}
				
				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPop = isShowPop;
				}
				
				@Override
				public boolean setShowIvBtnRight() {
					return true;
				}
			};
			myPopActivitySelect.showActivity(false, true);
		}
	}

	@Override
	protected void myOnClivk() {
		mTitleViewItem.mTvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the title name scrolls the list back to the top, header included.
				mListView.setSelection(0);
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFormatView() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		mCircleInfo = new CircleInfo();
		Intent intentdata = getIntent();
		// Without an "id" extra, the circle id stays unset here, and every request below is built
		// with that value.
		if (intentdata.hasExtra("id")) {
			mCircleInfo.id = intentdata.getStringExtra("id");
		}
	}

	@Override
	protected void myInitData() {
		mTitleViewItem.mBtnRight
				.setBackgroundResource(R.drawable.home_plus_icon);
		mTitleViewItem.mTvName.setText("");
		mHeadView.mTvTitle.setText("  现场活动");
		// setCompoundDrawables draws nothing unless the drawable's bounds are set, so the bounds
		// are sized to the icon's minimum width and height.
		Drawable drawable= getResources().getDrawable(R.drawable.xcgs_activities_ic);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mHeadView.mTvTitle.setCompoundDrawables(drawable, null, null, null);
		
	}

	@Override
	protected void myGetData() {
		// Only page 1 is requested here; later pages come through the helper's myReGetNewThingList
		// hook.
		myGetOnSceneActivitySignList(1);
		myGetActivityUsers();
	}
	
	
	private void myRegisterReceiver() {
		// The null check means a repeated call registers nothing new. Unregistering clears the
		// field, so registering can happen again.
		if (mMySendNewsOkBroadcastListener == null) {
			mMySendNewsOkBroadcastListener = new MySendNewsBroadcastReceiver() {
				@Override
				protected void sendOk(String strItemId, String id,
						MyUploadErrItemData myUploadErrItemData) {
					mNewThingsUtils.mySendNewsBroadcastSendOk(strItemId, id,
							myUploadErrItemData);
				}
			};
			IntentFilter intentFilter = new IntentFilter(
					MyBaseBroadcastReceiver.ACTION_SEND_NEWS);
			registerReceiver(mMySendNewsOkBroadcastListener, intentFilter);
		}
	}

	private void myUnRegisterReceiver() {
		if (mMySendNewsOkBroadcastListener != null) {
			unregisterReceiver(mMySendNewsOkBroadcastListener);
			mMySendNewsOkBroadcastListener = null;
		}
	}

	@Override
	protected void mySetData() {
	}

	/**
	 * 获取现场活动报名列表
	 * @param pagerIndex
	 */
	private void myGetOnSceneActivitySignList(final int pagerIndex) {
		// The page is stored before the request. myResult reads pagerIndex, not this field, so it
		// always sees its own request's page.
		mIntLastPage = pagerIndex;
		mNewThingsUtils.setLastPage(mIntLastPage);
		/**
		 * 获取圈子留言板条目信息列表
		 * 返回方式json
		 * 请求参数 	 id 圈子id	 page 第几页（从1开始）	 userId 当前登陆用户的id
		 * 	 apiVersion 接口版本号2
		 */
		new GetThingShopAtGet(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mCircleInfo.id);
				return list;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId",mMyUserDbInfo.mStrUserId);
				map.put("page",pagerIndex);
				map.put("apiVersion",2);
				return map;
			}

			@Override
			public void myResult(String result) {
				// The refresh indicator is stopped before parsing, so it clears even on an empty
				// response or bad JSON.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						// A response without "code" is treated as -1 and falls through without
						// changes. The same holds for any nonzero code.
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// Page 1 clears the stored entries before the new ones are added, so a
							// refresh replaces the list while later pages keep what is already
							// shown.
							if (pagerIndex == 1) {
								mNewThingsUtils.getListData().clear();
							}
							if (jsonObject.has("data")) {
								JSONObject data = jsonObject.getJSONObject("data");
								if (data.has("count")) {
									// The count is put on this activity's own launch intent, which
									// is then returned as a RESULT_OK result, so the caller
									// receives it as "HuoYueDu" when this screen finishes.
									Intent intent = getIntent();
									intent.putExtra("HuoYueDu", data.getInt("count"));
									setResult(RESULT_OK, intent);
								}
								if (data.has("list")) {
									JSONArray listJSONArray = data.getJSONArray("list");
									mNewThingsUtils.setListData(listJSONArray);
									// The placeholder depends on the whole stored list after
									// merging, not on this page alone, so an empty later page
									// leaves it hidden.
									if (mNewThingsUtils.getListData()==null||mNewThingsUtils.getListData().size()==0) {
										mHeadView.mRlDataNull.setVisibility(View.VISIBLE);
									}else {
										mHeadView.mRlDataNull.setVisibility(View.GONE);
									}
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
		}.execute("");
	}
	
	
	
	
	/**
	 * 获取现场活动
	 */
	private void myGetActivityUsers() {
		/**
		 * isRecommend 是否剔除推荐活动 1是 0否
		 */
		new GetCircleActivityListAtGet(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mCircleInfo.id);
				return list;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// isRecommend 0 means recommended activities are not excluded.
				map.put("isRecommend",0);
				map.put("apiVersion",2);
				return map;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject data = jsonObject.getJSONObject("data");
								// A positive count shows the normal title plus "<count>个活动", for
								// example count 3 gives "3个活动". A missing or zero count shows the
								// placeholder title and hides the count view.
								if (data.has("count")&&data.getInt("count")>0) {
									mHeadView.mTvTitle.setText("  现场活动");
									mHeadView.mTvActivityCount.setText(data.getInt("count")+"个活动");
									mHeadView.mTvActivityCount.setVisibility(View.VISIBLE);
								}else {
									mHeadView.mTvTitle.setText("  \u2299\ufe3f\u2299咦？这里还没有活动，发布一个吧");
									mHeadView.mTvActivityCount.setVisibility(View.GONE);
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
		}.execute("");
	}
	
	/**
	 * 获取圈子详情
	 */
	protected void myGetSiteData() {
		new GetCircleDataAtGet(mContext,false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mCircleInfo.id);
				return list;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId",mMyUserDbInfo.mStrUserId);
				// This request uses apiVersion 3, while the other two use 2.
				map.put("apiVersion",3);
				return map;
			}
			

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				if (!MyString.isEmptyStr(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							if (jsonObject.has("data")) {
								JSONObject data = jsonObject.getJSONObject("data");
								if (data.has("name")) {
									mCircleInfo.name = data.getString("name");
								}
								// The title is set even when "name" is missing, in which case it
								// shows whatever name mCircleInfo already holds.
								mTitleViewItem.mTvName.setText(mCircleInfo.name);
								// The coordinates stored here are the ones onClickActivity passes
								// on to the activity list.
								if (data.has("longitude")) {
									mCircleInfo.longitude = data.getDouble("longitude");
								}
								if (data.has("latitude")) {
									mCircleInfo.latitude = data.getDouble("latitude");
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
		}.execute("");
	}
}
