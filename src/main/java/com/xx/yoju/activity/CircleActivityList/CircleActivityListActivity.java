/*
 * Shows one circle's activities in a pull-to-refresh list, using circle data read from the intent
 * extras. Every load goes through myGetActivityUsers, which sends the circle id as a URL parameter
 * and the page plus apiVersion 2 in the request map. The adapter requests later pages, while a
 * pull-to-refresh or an OK result from the send or details screens reloads page 1. When page 1
 * comes back empty, a placeholder layout replaces the list. The title's right button opens a
 * pop-up whose items start SendActivity with this circle's id, name and coordinates.
 */
package com.xx.yoju.activity.CircleActivityList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetCircleActivityListAtGet;
import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.ActivityList.MyActivityListAdapter;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleActivityListActivity extends MyBaseActivity
{
	/**
	 * Two request codes tell apart a return from SendActivity and a return from the details
	 * screen; an OK result from either reloads page 1.
	 */
	private final int INTENT_NEW_ACTIVITY_REQUEST_CODE		= 241;
	private final int INTENT_NEW_DETAILS_REQUEST_CODE		= 243;
	private String mStrCircleId 							= "";
	private String mStrCircleName 							= "";
	/**
	 * Both coordinates are stored as the text of a double extra, for example 31.5 becomes "31.5".
	 * They stay "" if the extra is absent and are forwarded as strings to SendActivity.
	 */
	private String mStrLatitude 							= "";
	private String mStrLongitude 							= "";
	private PullToRefreshListView mListView					= null;
	private ArrayList<Map<String,Object>> mListData 		= null;
	private MyActivityListAdapter myActivityListAdapter 	= null;
	/**
	 * Holds the last page requested, so the adapter does not ask for the same page twice in a row.
	 */
	private int mIntLastPage								= 1;
	private MyUserDbInfo mMyUserDbInfo						= null;
	/**
	 * Only the pop-up's show and dismiss callbacks change this flag, and myOnNearCircleSelect
	 * checks it before opening another pop-up.
	 */
	private boolean mIsShowPop 								= false;
	private RelativeLayout mRlNullLayout					= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_circleactivitylist);
		this.myFindView();
		this.myFormatView();
		this.myInitData();
		this.myGetActivityUsers(1);
		this.mySetData();
		this.myOnClivk();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns leave the list as it is.
		if (resultCode == RESULT_OK) 
		{
			switch (requestCode) 
			{
			case INTENT_NEW_ACTIVITY_REQUEST_CODE:// 发活动
				this.myGetActivityUsers(1);
				break;
			case INTENT_NEW_DETAILS_REQUEST_CODE:// 活动详情
				this.myGetActivityUsers(1);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void myOnClivk()
	{
		this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Map<String, Object> map =mListData.get(position);
				MyLog.d(this, "map = "+map+";");
				if (map.containsKey("name"))
				{
					MyToast.showToast(mContext, map.get("name").toString()+"的现场");
				}
			}
		});
		
		this.mTitleViewItem.mTvName.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				// Tapping the title scrolls the list back to its first row.
				mListView.setSelection(0);
			}
		});
	}
	
	@Override
	protected void myFormatView() {

	}

	@Override
	public void onClick(View v) {
	}
	@Override
	protected void myFindView() 
	{
		this.myFindTitleView(
				new ItemMyBaseIncludeActivityTitle(this.mActivity,
				R.id.activity_circleactivitylist_inculde_title)
				{
					@Override
					public void myOnClickLeft() {
						CircleActivityListActivity.this.finish();
					}
					@Override
					public void myOnClickRight()
					{
						myOnNearCircleSelect();
					}
		});
		
		this.mTitleViewItem.mTvName.setText("活动列表");
		this.mTitleViewItem.mBtnRight.setText("");
		this.mTitleViewItem.mBtnRight
		.setBackgroundResource(R.drawable.activity_list_take);
		
		this.mListView = (PullToRefreshListView) findViewById(R.id.activity_circleactivitylist_inculde_listview);
		this.mRlNullLayout = (RelativeLayout) this.findViewById(R.id.activity_circleactivitylist_rl_null);
	}
	
	private void myOnNearCircleSelect()
	{
		// While a pop-up is showing, further taps on the right button do nothing.
		if (!this.mIsShowPop) 
		{
			MyPopActivitySelect myPopMainSelect = new MyPopActivitySelect(
					mContext, mActivity, this.mListView) {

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
					Intent intent = new Intent(mContext, SendActivity.class);
					// The tapped pop-up position is passed on as the "code" extra.
					intent.putExtra("code", position);
					intent.putExtra("name", mStrCircleName);
					intent.putExtra("latitude", mStrLatitude);
					intent.putExtra("longitude", mStrLongitude);
					intent.putExtra("id", mStrCircleId);
					CircleActivityListActivity.this.startActivityForResult(intent, INTENT_NEW_ACTIVITY_REQUEST_CODE);
				}

				@Override
				public boolean setShowHuoDong() {
					return true;
				}

				@Override
				protected void onPopShow(boolean isShowPop) {
					mIsShowPop = isShowPop;
				}
			};
			myPopMainSelect.showActivity(false,false);
		}
	}
	
	@Override
	protected void myInitData() {
		this.mMyUserDbInfo = new MyUserDbInfo(this.mContext);
		this.mMyUserDbInfo.myGetUserInfoLast();
		Intent intent = this.getIntent();
		if (intent.hasExtra("circleId")) 
		{
			this.mStrCircleId = intent.getStringExtra("circleId");
		}
		if (intent.hasExtra("name")) 
		{
			this.mStrCircleName = intent.getStringExtra("name");
		}
		if (intent.hasExtra("latitude")) 
		{
			// A latitude extra is read as a double, so if it is present the field holds its text
			// form, for example "-1.0" when the default is used.
			this.mStrLatitude = intent.getDoubleExtra("latitude", -1) + "";
		}
		if (intent.hasExtra("longitude")) 
		{
			this.mStrLongitude = intent.getDoubleExtra("longitude", -1) + "";
		}
		this.mListData = new ArrayList<Map<String,Object>>();
		this.myActivityListAdapter = new MyActivityListAdapter(mContext,mActivity,2) {
			@Override
			public void myAddListData(int pages) {
				// A request is skipped when the adapter asks for the page already recorded.
				if (mIntLastPage != pages)
				{
					myGetActivityUsers(pages);
				}
			}
			@Override
			protected void myItemClick(int position, boolean isLeaveMsg) {

				Map<String, Object> map = this.mList.get(position);
				Intent intent = new Intent(mContext,MyActivityDetailsActivity.class);
				intent.putExtra("isLeaveMsg", isLeaveMsg);
				// Each item needs an "id" entry, which is sent as "thingId".
				intent.putExtra("thingId",map.get("id").toString());
				intent.putExtra("intType", 2);
				mActivity.startActivityForResult(intent, INTENT_NEW_DETAILS_REQUEST_CODE);
			}
		};
		this.mListView.setAdapter(myActivityListAdapter);
		
		this.mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				// Pulling down always reloads from page 1, which clears the list when the response
				// succeeds.
				myGetActivityUsers(1);
			}
		});
	}

	private void myGetActivityUsers(final int page)
	{
		// Records the last requested page. The response handler checks its own page argument to
		// decide between clearing and appending.
		this.mIntLastPage = page;
		new GetCircleActivityListAtGet(mContext,false){
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mStrCircleId);
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				map.put("apiVersion", 2);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String result) {
				// The refresh indicator is stopped first, so it ends for every response, including
				// empty ones and ones that fail to parse.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result))
				{
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = -1;
						if (jsonObject.has("code"))
						{
							code = jsonObject.getInt("code");
						}
						switch (code) {
							case 0:
								// Page 1 clears the old items as soon as the code is 0, before
								// "data" or "list" is checked.
								if (page == 1) {
									mListData.clear();
								}
								if (jsonObject.has("data")) {
									JSONObject data = jsonObject.getJSONObject("data");
									data.has("count");
									if (data.has("list")) {
										JSONArray list = data.getJSONArray("list");
										mListData = MyMapOrJson.addList(list.toString(), mListData);
										MyLog.d(this, "mListCircle = " + mListData + ";");
										// The placeholder appears only when page 1 is empty.
										// Example: page 1 with 0 items hides the list, while page
										// 2 with 0 items keeps it visible.
										if (page == 1 && (mListData==null || mListData.size()==0) )
										{
											mRlNullLayout.setVisibility(View.VISIBLE);
											mListView.setVisibility(View.GONE);
										}else
										{
											mRlNullLayout.setVisibility(View.GONE);
											mListView.setVisibility(View.VISIBLE);
										}
										// The adapter gets the whole merged list each time, not
										// just the new page.
										myActivityListAdapter.mySetList(mListData);
									}
								}
								break;
						default:
							break;
						}
						
					} catch (JSONException e) {
						// Parse errors are only printed. mIntLastPage still holds this page, so
						// the adapter cannot ask for it again until some other page is requested.
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}


	@Override
	protected void mySetData() {

	}


	@Override
	protected void myGetData() {

	}
	

}
