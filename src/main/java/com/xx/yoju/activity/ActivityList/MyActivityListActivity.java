/*
 * Shows a paged, pull-to-refresh list of activities for the city held in
 * MyBDLocationInfo.mStrCityId. onCreate runs init, view lookup, view setup, click wiring and the
 * first load in that order, so the header and adapter exist before any response arrives.
 * myGetNearActivity sends the city id as a URL parameter and the page number in the request map. A
 * success response appends its list to mListData, clearing it first for page 1, and hands the list
 * to the adapter. The title's right button opens a popup whose item choice starts SendActivity,
 * and an OK result from that screen or from a details screen reloads page 1.
 */
package com.xx.yoju.activity.ActivityList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetCityActivityAtGet;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.MyActivityTab.MyselfActivityTabActivity;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeHeadViewListMsgBoard;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivityListActivity extends MyBaseActivity {
	
	private final int INTENT_NEW_THING_REQUEST_CODE = 241;
	/**
	 * onActivityResult compares against these two codes, and either one leads to a reload of page
	 * 1.
	 */
	private final int INTENT_NEW_ACTIVITY_REQUEST_CODE = 242;
	private final int INTENT_NEW_DETAILS_REQUEST_CODE = 243;
	
	private PullToRefreshListView mListView = null;
	private ItemMyIncludeHeadViewListMsgBoard mHeadView = null;
	private MyActivityListAdapter myActivityListAdapter = null;
	
	private ArrayList<Map<String, Object>> mListData = null;
	/**
	 * Holds the last page requested. The adapter's myAddListData only fetches when asked for a
	 * different page, so a repeated request for the same page is ignored. For example, after page
	 * 2 is requested, another call with 2 does nothing, while a call with 3 fetches.
	 */
	private int mIntLastPage = 1;
	
	private MyUserDbInfo myUserDbInfo = null;
	
	/**
	 * Updated by the popup's show and dismiss callbacks. While it is true, the right title button
	 * does not build another popup.
	 */
	private boolean mIsShowPop = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitylist);
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
		myGetData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results reload. A cancelled return leaves the list as it was.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case INTENT_NEW_ACTIVITY_REQUEST_CODE:
				myGetNearActivity(1);
				break;
			case INTENT_NEW_DETAILS_REQUEST_CODE:
				myGetNearActivity(1);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	protected void myFindView() {
		
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_activity_listview_inculde_title) {
			@Override
			public void myOnClickRight() {
				myOnNearCircleSelect();
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
		
		mListView = (PullToRefreshListView) findViewById(R.id.activity_activity_listview);
		mHeadView = new ItemMyIncludeHeadViewListMsgBoard(mContext, R.layout.listview_headview_item_myactivitylist) {
			@Override
			protected void onClickActivity() {
				Intent intent = new Intent(mContext, MyselfActivityTabActivity.class);
				startActivity(intent);
			}
		};
		mHeadView.mTvTitle.setText("  我的活动");
		// The header is added here, and onCreate calls this method before myFormatView sets the
		// adapter.
		mListView.addHeaderView(mHeadView.myGetView());
	}
	
	@Override
	protected void myOnClivk() {
		mTitleViewItem.mTvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the title scrolls the list back to its first row.
				mListView.setSelection(0);
			}
		});
	}

	@Override
	protected void myFormatView() {
		
		mTitleViewItem.mTvName.setText("活动列表");
		mTitleViewItem.mBtnRight.setText("");
		mTitleViewItem.mBtnRight.setBackgroundResource(R.drawable.activity_list_take);
		
		myActivityListAdapter = new MyActivityListAdapter(mContext, mActivity, 2){
			@Override
			public void myAddListData(int page) {
				if(mIntLastPage != page){
					myGetNearActivity(page);
				}
			}
			
			@Override
			protected void myItemClick(int position, boolean isLeaveMsg) {
				// position indexes the adapter's own list, and each item map must carry a non-null
				// "id", because toString is called on it.
				Map<String, Object> info = mList.get(position);
				Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
				intent.putExtra("isLeaveMsg", isLeaveMsg);
				intent.putExtra("thingId", info.get("id").toString());
				intent.putExtra("intType", 2);
				mActivity.startActivityForResult(intent, INTENT_NEW_DETAILS_REQUEST_CODE);
			}
		};
		
		mListView.setAdapter(myActivityListAdapter);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetNearActivity(1);
			}
		});
		
	};

	@Override
	protected void myInitData() {
		mListData = new ArrayList<Map<String,Object>>();
		myUserDbInfo = new MyUserDbInfo(mContext);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData() {
		myGetNearActivity(1);
	}

	@Override
	protected void mySetData() {

	}
	
	/**
	 * Builds a popup anchored to the list only when none is showing. Its callbacks keep mIsShowPop
	 * in step with the popup's visibility.
	 */
	private void myOnNearCircleSelect(){
		if(!mIsShowPop){
			MyPopActivitySelect myPopMainSelect = new MyPopActivitySelect(mContext, mActivity, mListView){
				@Override
				protected void onPopItemClick(int position) {
					Intent intent = new Intent(mContext, SendActivity.class);
					intent.putExtra("code", position);
					// The chosen popup position travels to SendActivity as "code".
					startActivityForResult(intent, INTENT_NEW_ACTIVITY_REQUEST_CODE);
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
				public boolean setShowHuoDong() {
					return true;
				}

				@Override
				public boolean setShowIvBtnRight() {
					return true;
				}
			};
			
			myPopMainSelect.showActivity(false, false);
		}
	};
	
	private void myGetNearActivity(final int page){	
		// myResult reads page, not this field. If another request starts before this one answers,
		// the answer is still handled as its own page.
		mIntLastPage = page;
		new GetCityActivityAtGet(mContext, false) {
			
			@Override
			public void myResult(String result) {
				// Runs for every response, including empty ones and ones that fail to parse, so
				// the refresh indicator always stops.
				mListView.onRefreshComplete();
				
				if(!MyString.isEmptyStr(result)){
					
					try {
						JSONObject mJSONObject = new JSONObject(result);
						// A response without "code" keeps -1 and falls into the same branch as
						// code -1, so it changes nothing.
						int code = -1;
						if(mJSONObject.has("code")){
							code = mJSONObject.getInt("code");
						}
						
						// Only code 0 touches the list. Every other code leaves the data and the
						// header as they were.
						switch (code) {
						case 0:		//值
							// Page 1 is the refresh case, so old rows are dropped and replaced.
							// Later pages append to the rows already loaded.
							if(page == 1){
								mListData.clear();
							}
							if(mJSONObject.has("data")){
								 JSONObject resultInfo = mJSONObject.getJSONObject("data");
								 resultInfo.has("count");
								 
								 JSONArray listArray = null;
								 if(resultInfo.has("list")){
									 listArray = resultInfo.getJSONArray("list");
									 // The list returned by addList becomes mListData. The null
									 // check below covers a null return.
									 mListData = MyMapOrJson.addList(listArray.toString(), mListData);
									 
									 // The empty-state panel shows only for an empty first page.
									 // For example, page 1 with zero items shows it, while a later
									 // page with zero items keeps the earlier rows and hides it.
									 if(page == 1 && (mListData == null || mListData.size() == 0)){
										 mHeadView.mRlDataNull.setVisibility(View.VISIBLE);
									 }else{
										 mHeadView.mRlDataNull.setVisibility(View.GONE);
									 }
									 myActivityListAdapter.mySetList(mListData);
								 }
							}
							break;
						case -1: 	//没有值
							break;
						case 1: 	//服务器端（或者其他）异常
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
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				// The city id is read when the request is built, so each page uses the city
				// current at that moment.
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> requestParamsMap = new HashMap<String, Object>();
				// needCount and needList are both sent as 1 alongside the page number, which is 1
				// for a refresh.
				requestParamsMap.put("needCount", 1);
				requestParamsMap.put("needList", 1);
				requestParamsMap.put("page", page);
				return requestParamsMap;
			}
		}.execute("");
	}
	
}
