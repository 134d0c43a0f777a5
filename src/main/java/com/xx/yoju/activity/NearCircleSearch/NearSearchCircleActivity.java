/*
 * Searches circles by name in the current city and shows them in a paged list, with an empty-state
 * layout when nothing matches. The title bar's right button starts a page-1 search, and the
 * adapter asks for further pages through myAddListData. Both paths go through myGetNearCircleData,
 * which records the name and page before sending. The reply handler clears the list for page 1 and
 * appends for other pages. mListData, mLastName and mIntLastPage are shared between the title bar,
 * the adapter callback and the reply handler.
 */
package com.xx.yoju.activity.NearCircleSearch;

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
import com.xx.yoju.listview.MyCirclesAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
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

/**
 * 搜索附近的圈子
 */
public class NearSearchCircleActivity extends MyBaseActivity {
	
	private MyUserDbInfo mMyUserDbInfo = null;
	private ItemMyInculdeInputActivityTitle mItemMyInculdeInputActivityTitle = null;
	private ListView mListView = null;
	private RelativeLayout mRLNullLayout = null;
	private TextView mTvNullText = null;
	private ArrayList<Map<String, Object>> mListData= null;
	private MyCirclesAdapter mMyNearCircleAdapter = null;
	/**
	 * The last searched name, which later pages reuse so they continue the same query.
	 */
	private String mLastName="";
	/**
	 * The last page requested, not the last page received; it starts at 1.
	 */
	private int mIntLastPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearsearchcircle);
		
		myFindView();
		myInitData();
		mySetData();
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void myFindView() {
		mItemMyInculdeInputActivityTitle = new ItemMyInculdeInputActivityTitle(mActivity,R.id.activity_nearsearchcircle_inculde_title) {
			@Override
			public void myOnClickRight() {
				// Trimmed so that input made only of spaces starts no search.
				String name = mItemMyInculdeInputActivityTitle.mEditName.getText().toString().trim();
				if(!MyString.isEmptyStr(name)) {
					myGetNearCircleData(mItemMyInculdeInputActivityTitle.mEditName.getText().toString(), 1);
				}
			}
			@Override
			public void myOnClickLeft() {
				NearSearchCircleActivity.this.finish();
			}
			@Override
			public void myOnClickClean() {
				mItemMyInculdeInputActivityTitle.mEditName.setText("");
				// The emptied list is handed to the adapter so its rows go away; mLastName and
				// mIntLastPage keep their old values.
				mListData.clear();
				mMyNearCircleAdapter.mySetList(mListData);
			}
		};
		mItemMyInculdeInputActivityTitle.myFindView();
		mItemMyInculdeInputActivityTitle.mBtnRight.setBackgroundDrawable(null);
		// Grey is the idle look while the input is empty; the text watcher below switches it to
		// white once there is text.
		mItemMyInculdeInputActivityTitle.mBtnRight.setTextColor(0xff969696);
		
		mListView = (ListView) findViewById(R.id.activity_nearsearchcircle_inculde_listview);
		mRLNullLayout = (RelativeLayout) findViewById(R.id.activity_nearsearchcircle_inculde_rl_null);
		mTvNullText = (TextView) findViewById(R.id.activity_nearsearchcircle_inculde_tv_null);
		
		mItemMyInculdeInputActivityTitle.mEditName.addTextChangedListener(new TextWatcher() {
			
			@Override   
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This only changes the colour; the click handler still checks for empty input on
				// its own.
				if(MyString.isEmptyStr(s.toString().trim())) {
					mItemMyInculdeInputActivityTitle.mBtnRight.setTextColor(0xff969696);
				}else {
					mItemMyInculdeInputActivityTitle.mBtnRight.setTextColor(0xffffffff);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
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
	protected void myOnClivk() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes mListData directly, so this relies on the list matching the
				// adapter's rows.
				Map<String, Object> map = mListData.get(position);
				MyLog.d(this, "map = "+map+";");
				if(map.containsKey("name")) {
					MyToast.showToast(mContext, map.get("name").toString()+"的现场");
				}
				
			}
		});
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		mListData = new ArrayList<Map<String,Object>>();
		
		mMyNearCircleAdapter = new MyCirclesAdapter(mContext,mActivity){
			@Override
			public void myAddListData(int nextPage) {
				// Example: after a search mIntLastPage is 1; a request for page 2 is sent and sets
				// it to 2, and a repeated request for page 2 is ignored until some other page is
				// requested.
				if(mIntLastPage != nextPage) {
					myGetNearCircleData(mLastName, nextPage);
				}
			}
		};
		// mListView must already be found here, so myFindView has to run before myInitData.
		mListView.setAdapter(mMyNearCircleAdapter);
	}

	@Override
	protected void mySetData() {
		
	}

	@Override
	protected void myFormatView() {
		
	}
	
	/**
	 * Stores the query and page before sending, so later pages reuse the same name. The reply
	 * handler reads its own page, not mIntLastPage, so a newer request does not change how an
	 * older reply is treated.
	 */
	protected void myGetNearCircleData(String name, final int page) {
		mIntLastPage = page;
		mLastName = name;
		new GetSearchCircleAtPost(mContext,false) {
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", name);
				// The city id is read when the request map is built, so it reflects the location
				// at send time.
				map.put("cityId",MyBDLocationInfo.mStrCityId);
				map.put("page", page);
				return map;
			}
			@Override
			public void myResult(String result) {
				// An empty reply leaves the list and views unchanged.
				if(MyString.isEmptyStr(result)) {
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A missing code stays -1 and falls to the default branch, which does nothing.
					int code = -1;
					if(jsonObject.has("code")) {
						code = jsonObject.getInt("code");
					}
					switch (code) {
					case 0:
						// first page replaces the list, later pages append
						if(page == 1) {
							mListData.clear();
						}
						if(jsonObject.has("data")) {
							JSONObject jsonData = jsonObject.getJSONObject("data");
							// Without a "list" key the empty array is used, so a page-1 reply with
							// no list clears the list and shows the empty layout.
							JSONArray jsonArrayData = new JSONArray();
							if(jsonData.has("list")) {
								jsonArrayData = jsonData.getJSONArray("list");
							}
							// addList's return value replaces mListData, so the field is
							// reassigned with each reply.
							mListData = MyMapOrJson.addList(jsonArrayData.toString(), mListData);
							MyLog.d(this, "mListData = "+String.valueOf(mListData));
							
							
							// Example: page 1 with zero items shows the empty text, but a later
							// page with zero items keeps the earlier rows visible because the list
							// is not empty.
							if(mListData != null && mListData.size() >0 ) {
								mMyNearCircleAdapter.mySetList(mListData);
								mRLNullLayout.setVisibility(View.INVISIBLE);
								mListView.setVisibility(View.VISIBLE);
							}else {
								mTvNullText.setText("这个，真！没有。");
								mRLNullLayout.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.INVISIBLE);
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
			@Override
			public boolean isToSPData() {
				return false;
			}
		}.execute("");
	}
}
