/*
 * Shows the nearby news feed with a pull-to-refresh list, a header that counts unread thing
 * messages and nearby activities, and a title-bar popup for posting. onCreate must run in order:
 * user data first, since the header's message count needs the user id; then views; then
 * NewThingsUtils, which owns the list data and adapter; then the first page and the activity
 * count; then the broadcast receivers. Results from posting or detail screens come back through
 * onActivityResult and go either to NewThingsUtils or to a page-1 reload. Upload outcomes arrive
 * by broadcast and go to the same helper.
 */
package com.xx.yoju.activity.NewThings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetCityActivityAtGet;
import com.xx.yoju.MyHttpAT.GetNewThingAtGet;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityList.MyActivityListActivity;
import com.xx.yoju.activity.CircleSiteLeaveMsg.CircleSiteLeaveMessageActivity;
import com.xx.yoju.activity.MessageList.MyMessageListActivity;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.activity.Video.VideoRecorderBackActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeHeadViewListNewThings;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.Chat.MyVoiceUtil;
import com.xx.yoju.utils.DB.Info.MyUploadErrItemData;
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
 * 附近新鲜
 */

public class NewThingsActivity extends MyBaseActivity{

	/**
	 * 列表
	 */
	private PullToRefreshListView mListView = null;
	private RelativeLayout mRlNullLayout = null;
	private TextView mTvNull = null;

	private ItemMyIncludeHeadViewListNewThings myIncludeHeadViewListNewThings = null;
	private MyUserDbInfo myUserDbInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newthings);
		myInitData();
		myFindView();
		myFormatView();
		myGetData();
		myRegisterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen stops any playing voice clip and lets the adapter reset its views.
		// onResume then redraws the list from the adapter's current data.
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
		myUnRegisterReceiver();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The unread count is refreshed after the message list returns, whatever its result code,
		// because this check sits outside the RESULT_OK test.
		if (requestCode == IntentNewThingRequestCode.INTENT_NEW_MESSAGE_REQUEST_CODE) {
			reViewMsgCount();
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case IntentNewThingRequestCode.INTENT_NEW_THING_REQUEST_CODE:
					mNewThingsUtils.onActivityResultFaBuNewThing(data);
					break;
				case IntentNewThingRequestCode.INTENT_NEW_ACTIVITY_REQUEST_CODE:
					// After posting through SendActivity, the whole feed is reloaded from page 1
					// instead of merging any returned data.
					myGetNewThingList(1);
					break;
				case IntentNewThingRequestCode.INTENT_NEW_DETAILS_REQUEST_CODE:
					mNewThingsUtils.onActivityResultFaBuNewThingDetails(data);
					break;

			default:
				break;
			}
		}
	}
	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_newthings_listview_inculde_title) {
			@Override
			public void myOnClickRight() {
				myOnNearCircleSelect();
			}

			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		
		myIncludeHeadViewListNewThings = new ItemMyIncludeHeadViewListNewThings(mContext, R.layout.listview_item_headview_newthings) {

			@Override
			protected void onClickNewMsg() {
				startActivityForResult(new Intent(NewThingsActivity.this.mContext, MyMessageListActivity.class), IntentNewThingRequestCode.INTENT_NEW_MESSAGE_REQUEST_CODE);
			}
			
			@Override
			protected void onClickActivity() {
				NewThingsActivity.this.startActivity(new Intent(NewThingsActivity.this.mContext, MyActivityListActivity.class));
			}
		};
		
		mRlNullLayout = (RelativeLayout) findViewById(R.id.activity_newthings_ly_null_layout);
		mTvNull = (TextView) findViewById(R.id.activity_newthings_tv_null);
		mListView = (PullToRefreshListView) findViewById(R.id.activity_newthings_listview);
		// The header is attached to the list itself, so it scrolls with the items. reViewMsgCount
		// works here because myInitData has already loaded the user id.
		mListView.addHeaderView(myIncludeHeadViewListNewThings.myGetView());
		reViewMsgCount();
		// This placeholder text stays until myGetNearActivity returns a count.
		myIncludeHeadViewListNewThings.mTvActivityCount.setText("附近有0个活动正在进行");
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void myOnClivk() {
	}

	/**
	 * 是否正在显示弹窗
	 */
	private boolean mIsShowPop = false;
	/**
	 * mIsShowPop is set through the popup's show and dismiss callbacks, and checking it keeps a
	 * second popup from opening while one is showing.
	 */
	private void myOnNearCircleSelect() {
		if (!mIsShowPop) {
			new MyPopActivitySelect(mContext, mActivity, mListView) {
				
				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPop = isShowPop; 
				}

				@Override
				public boolean setShowIvBtnRight() {
					return true;
				}

				@Override
				protected void onPopDismiss(boolean isShowPop) {
					mIsShowPop = isShowPop;
				}

				@Override
				protected void onPopItemClick(int position) {
					
					// Position 11 opens CircleSiteLeaveMessageActivity with type 2, and its result
					// is handled as a new thing. Position 14 opens the video recorder with no
					// result. Every other position opens SendActivity with the position as code,
					// so position 3 sends code 3, and its result reloads page 1.
					if (position == 11) {
						Intent intent = new Intent(mContext, CircleSiteLeaveMessageActivity.class);
						intent.putExtra("type", 2);
						startActivityForResult(intent, IntentNewThingRequestCode.INTENT_NEW_THING_REQUEST_CODE);
					}else if (position == 14) {
						startActivity(new Intent(mContext, VideoRecorderBackActivity.class));
					}else {
						Intent intent = new Intent(mContext, SendActivity.class);
						intent.putExtra("code", position);
						startActivityForResult(intent, IntentNewThingRequestCode.INTENT_NEW_ACTIVITY_REQUEST_CODE);
					}
				}
			}.showActivity(false, true);
		}
	}
	
	@Override
	protected void myFormatView() {
		mTitleViewItem.mTvName.setText("约聚圈");
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.home_plus_icon);
		
		// mNewThingsUtils is created here rather than in myInitData, so any use of it before
		// myFormatView would find null. The callbacks send reloads back to myGetNewThingList, give
		// no shop id, and hand praise results and failed-note deletion back to the helper's own
		// methods.
		mNewThingsUtils = new NewThingsUtils(mContext, mActivity, 1) {
			@Override
			protected void myReGetNewThingList(int page) {
				myGetNewThingList(page);
			}

			@Override
			protected String myGetShopId() {
				return null;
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

		mListView.setAdapter(mNewThingsUtils.getMyNewThingsAdapterOne());
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull refresh reloads page 1 and the activity count together, the same as the
				// first load.
				myGetNewThingList(1);
				myGetNearActivity();
			}
		});
	}

	private NewThingsUtils mNewThingsUtils = null;
	@Override
	protected void myInitData() {
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();

	}

	@Override
	protected void myGetData() {
		myGetNewThingList(1);
		myGetNearActivity();
	}

	@Override
	protected void mySetData() {
	}
	
	private MsgAllBroadcastListener msgAllBroadcastListener = null;
	private MySendNewsBroadcastReceiver mMySendNewsOkBroadcastListener = null;

	/**
	 * 注册广播
	 */
	private void myRegisterReceiver() {
		// Each receiver is created and registered only while its field is null, so repeated calls
		// never register twice. myUnRegisterReceiver nulls the fields after unregistering.
		if (msgAllBroadcastListener==null) {
			msgAllBroadcastListener = new MsgAllBroadcastListener();
			IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
			registerReceiver(msgAllBroadcastListener, intentFilter);
		}
		
		if (mMySendNewsOkBroadcastListener==null) {
			mMySendNewsOkBroadcastListener = new MySendNewsBroadcastReceiver() {
				@Override
				protected void sendOk(String strItemId, String strId, MyUploadErrItemData myUploadErrItemData) {
					// Upload results are passed to NewThingsUtils, which holds the list rows.
					mNewThingsUtils.mySendNewsBroadcastSendOk(strItemId, strId, myUploadErrItemData);
				}
			};
			IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_SEND_NEWS);
			registerReceiver(mMySendNewsOkBroadcastListener, intentFilter);
		}
	}
	
	private void myUnRegisterReceiver() { 
		if (msgAllBroadcastListener!=null) { 
			unregisterReceiver(msgAllBroadcastListener);
			msgAllBroadcastListener = null;
		}
		if (mMySendNewsOkBroadcastListener!=null) { 
			unregisterReceiver(mMySendNewsOkBroadcastListener);
			mMySendNewsOkBroadcastListener = null;
		}
	}
	
	/**
	 * 接收消息
	 * @ClassName: MsgAllBroadcastListener
	 */
	private class MsgAllBroadcastListener extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only messages with ThingType 1 refresh the count. A missing extra or any other type
			// is ignored.
			if (intent.hasExtra("ThingType")) {
				if (intent.getIntExtra("ThingType", -1)==1) {
					reViewMsgCount();
				}
			}
		}
	}
	
	
	private void reViewMsgCount() {
		int count = MyGetUnReadMsgCount.getThingMsgCount(mContext, myUserDbInfo.mStrUserId);
		// The badge shows only for a positive count, but the number text is written even when it
		// is 0.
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
	private void myGetNewThingList(final int page) {
		// The requested page is recorded here and in NewThingsUtils before the request is sent, so
		// both always hold the most recently requested page.
		mIntLastPage = page;
		mNewThingsUtils.setLastPage(mIntLastPage);
		new GetNewThingAtGet(mContext, false) {
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapRequest = new HashMap<String, Object>();
				mapRequest.put("userId", myUserDbInfo.mStrUserId);
				mapRequest.put("page", page);
				mapRequest.put("apiVersion", 2);
				return mapRequest;
			}
			
			@Override
			public void myResult(String myResult) {
				// The refresh spinner is stopped first, so it ends even when the response is
				// empty, has no code or fails to parse.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(myResult)) {
					try {
						// A response without a code keeps -1 and falls to the default branch,
						// which leaves the list untouched.
						int code = -1;
						JSONObject jsonObject = new JSONObject(myResult);
						if (jsonObject.has("code")) {
							code = jsonObject.getInt("code");
						}
						switch (code) {
							case 0:
								// Page 1 starts from an empty list. Later pages leave the existing
								// entries for setListData to work with.
								if (page == 1) {
									mNewThingsUtils.getListData().clear();
								}
								
								if (jsonObject.has("data")) {
									JSONObject data = jsonObject.getJSONObject("data");
									if (data.has("list")) {
										JSONArray listJSONArray = data.getJSONArray("list");
										mNewThingsUtils.setListData(listJSONArray);
										
										// The empty state appears only when page 1 yields no
										// items. The header is made INVISIBLE, so it keeps its
										// space, and the null layout shows the prompt. An empty
										// later page keeps the current view.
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
										// The adapter is given the helper's list after every page
										// that returns a list.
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
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> paramas = new ArrayList<String>();
				// The city id from MyBDLocationInfo goes into the URL parameters, not into the
				// request map.
				paramas.add(MyBDLocationInfo.mStrCityId);
				return paramas;
			}
		}.execute("");
	}
	
	private int mIntCount = 0;
	private void myGetNearActivity() {
		new GetCityActivityAtGet(mContext, false) {
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mapRequest = new HashMap<String, Object>();
				// The request sets needCount to 1 and needList to 0, and only data.count is read
				// from the reply.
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
										// If the reply has no count, mIntCount keeps its previous
										// value, and that value is still shown below.
										mIntCount = data.getInt("count");

									}
								}
								// The header text is changed through runOnUiThread. For a count of
								// 3 it reads 附近有3个活动正在进行.
								runOnUiThread(new Runnable() {
									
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
