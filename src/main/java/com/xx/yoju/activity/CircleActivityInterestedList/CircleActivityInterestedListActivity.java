/*
 * Loads the current user's activities page by page into mListData and shows them through a
 * MyActivitysAdapter. onCreate finds the views, then builds the user record, the list and the
 * adapter, and only then requests page 1. After that, the adapter asks for further pages through
 * myAddListData, and an OK result for request 20001 reloads page 1 with the returned type and
 * sort. myGetNearCircleData and the adapter callback share mIntLastPage, so the same page is not
 * requested twice in a row.
 */
package com.xx.yoju.activity.CircleActivityInterestedList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xx.yoju.MyHttpAT.GetAddActivitysAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleActivityData.CircleActivityDataActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyActivitysAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleActivityInterestedListActivity extends MyBaseActivity
{
	private MyUserDbInfo mMyUserDbInfo 				= null;
	private ListView mListView						= null;
	private ArrayList<Map<String,Object>> mListData= null;
	private MyActivitysAdapter mMyAddActivitysAdapter = null;
	/**
	 * Stays -1 until onActivityResult reads a "selectTepy" extra.
	 */
	private int mIntType							= -1;
	private int mIntSort							= 1;
	/**
	 * Holds the page most recently requested. myAddListData does nothing when asked for this page
	 * again, so repeated calls for a pending page 2 send only one request.
	 */
	private int mIntLastPage						= 1;
	private final int mIntNearCircleSelectActivity	= 20001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_circleactivityinterestedlist);

		myFindView();
		myFormatView();
		myInitData();
		// This must come after myInitData, because the request reads mMyUserDbInfo and the
		// response handler writes into mListData and the adapter, all of which myInitData creates.
		myGetNearCircleData(this.mIntType, this.mIntSort, 1);
		mySetData();
		myOnClivk();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2)
	{
		super.onActivityResult(requestCode, resultCode, arg2);

		switch (requestCode) 
		{
			case mIntNearCircleSelectActivity:
				if (resultCode == RESULT_OK)
				{
					// If an extra is missing, the current value is kept.
					this.mIntType = arg2.getIntExtra("selectTepy", this.mIntType);
					this.mIntSort = arg2.getIntExtra("selectSort", this.mIntSort);
					myGetNearCircleData(this.mIntType, this.mIntSort, 1);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void myOnClivk()
	{
		this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tapped position indexes mListData directly.
				Map<String, Object> map =mListData.get(position);
				MyLog.d(this, "map = "+map+";");
				if (map.containsKey("name"))
				{
					MyToast.showToast(mContext, map.get("name").toString()+"的现场");
				}
			}
		});
	}

	@Override
	protected void myFormatView()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}

	}

	@Override
	protected void myFindView()
	{
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(
				mActivity, R.id.activity_circleactivityinterestedlist_inculde_title) 
		{
			@Override
			public void myOnClickLeft() 
			{	
				finish();
			}

			@Override
			public void myOnClickRight() {
			}
		});

		this.mTitleViewItem.mTvName.setText("感兴趣的活动");
		this.mTitleViewItem.mBtnRight.setVisibility(View.GONE);
		
		this.mListView = (ListView) this
				.findViewById(R.id.activity_circleactivityinterestedlist_inculde_listview);

	}

	@Override
	protected void myInitData()
	{
		this.mMyUserDbInfo = new MyUserDbInfo(this.mContext);
		this.mMyUserDbInfo.myGetUserInfoLast();
		this.mListData = new ArrayList<Map<String,Object>>();
		
		this.mMyAddActivitysAdapter = new MyActivitysAdapter(this.mContext
				, this.mActivity) {
			
			@Override
			public void myAddListData(int pages) 
			{
				if (mIntLastPage != pages) 
				{
					myGetNearCircleData(mIntType, mIntSort, pages);
				}
			}

			@Override
			public String mySetPicKey() {
				
				return null;
			}

			@Override
			public int mySetPicMaxCount() 
			{
				return -1;
			}
			
			@Override
			public void myItemOnClick(View v, int position) 
			{
				// The adapter reads its own mList, which holds whatever mySetList last gave it.
				MyLog.d(this, "mList.get("+position+") = "+this.mList.get(position)+";");
				Map<String, Object> map= this.mList.get(position);
				Intent intent = new Intent(mContext, CircleActivityDataActivity.class);
				// Each item needs "id" and "name" entries; calling toString on a missing entry
				// would throw.
				intent.putExtra("id", map.get("id").toString());
				intent.putExtra("name",map.get("name").toString());
				CircleActivityInterestedListActivity.this.startActivity(intent);
			}
			
		};
		this.mListView.setAdapter(this.mMyAddActivitysAdapter);
	}
	
	/**
	 * Records page as the last requested page before the request is sent. The response handler
	 * reads the page argument, not this field; a failed request puts back the page before it.
	 */
	protected void myGetNearCircleData(final int type, final int sort,final int page)
	{
		// Saved so that a failed load can put the page counter back.
		final int prevPage = mIntLastPage;
		mIntLastPage = page;
		new GetAddActivitysAtGet(mContext,false){
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(String result) {
				boolean loaded = false;
				if (!MyString.isEmptyStr(result))
				{
					try {
						JSONObject reJson = new JSONObject(result);
						int intCode = -1;
						if (reJson.has("code"))
						{
							intCode = reJson.getInt("code");
						}
						switch (intCode) {
						case 0:
							// A first-page response replaces the list, while later pages are added
							// after the existing items.
							if ( page == 1 )
							{
								mListData.clear();
							}
							JSONObject data = reJson.getJSONObject("data");
							data.has("count");
							if (data.has("list"))
							{
								JSONArray list = data.getJSONArray("list");
								// The list returned by addList becomes mListData and is then
								// handed to the adapter.
								mListData = MyMapOrJson.addList(list.toString(), mListData);
								MyLog.d(this, "mListCircle = "+mListData+";");
								if ( page == 1)
								{
									// The empty-list toast shows only for page 1, so an empty
									// later page passes silently.
									if (mListData == null || mListData.size() == 0) 
									{
										MyToast.showToast(mContext, "您还没有参加的活动");
									}
								}
								mMyAddActivitysAdapter.mySetList(mListData);
							}
							// A code of 0 counts as loaded even when "list" is absent. Any other
							// code, an empty result or a JSON error leaves loaded false.
							loaded = true;
							break;
						default:
							break;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
				// The counter is restored only if no newer request has overwritten it. Example:
				// page 3 fails while mIntLastPage is still 3, so it goes back to 2 and a later
				// myAddListData(3) retries; if page 4 was requested meanwhile, the counter stays
				// at 4.
				if (!loaded && mIntLastPage == page) {
					mIntLastPage = prevPage;
				}
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// The page number travels in the request map, while the user id goes in the URL
				// parameter list.
				map.put("page", page);
				return map;
			}
		}.execute("");
	}

	@Override
	protected void mySetData()
	{

	}

	@Override
	protected void myGetData()
	{

	}

}
