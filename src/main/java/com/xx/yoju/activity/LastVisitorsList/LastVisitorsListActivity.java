/*
 * Shows the users who viewed the current user's profile. An initial list is parsed from a JSON
 * response string passed in the "data" extra and handed to the adapter. onCreate then fetches a
 * fresh list from the server, and pull-to-refresh repeats that fetch. myFindView must run before
 * myInitData, because myInitData attaches the footer and adapter to the list view it binds.
 */
package com.xx.yoju.activity.LastVisitorsList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetLastVisitorsAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.include.ItemMyIncludeFooteriewList;
import com.xx.yoju.listview.MyCircleUsersAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 谁看过我
 *
 */
public class LastVisitorsListActivity extends MyBaseActivity{

    //控件
    protected PullToRefreshListView mListView = null;
    /**
     * Footer row, shown only when the list is long; see myGetData.
     */
    private ItemMyIncludeFooteriewList mFooterView = null;
    /**
     * Backing list for the adapter. Both parse paths replace it with the list returned by
     * MyMapOrJson.addList.
     */
    private ArrayList<Map<String, Object>> mListVisitors = new ArrayList<Map<String, Object>>();
    private MyCircleUsersAdapter mMyNearPersonalAdapter = null;//适配器
    private MyUserDbInfo mMyUserDbInfo = null;
    
    // 无结果布局
  	private RelativeLayout mRLNullLayout = null;
    
    
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_last_visitorslist);
        myFindView();
        myInitData();
		myFormatView();
		myGetData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void myFindView() {
		 //标题栏
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_last_visitorslist_inculde_title) {
			
			@Override
			public void myOnClickRight() {
				
			}
			
			@Override
			public void myOnClickLeft() {
				finish();
			}
		});
        mListView = (PullToRefreshListView) findViewById(R.id.activity_last_visitorslist_listview);
        mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_last_visitorslist_rl_null);
		mFooterView = new ItemMyIncludeFooteriewList(mContext, R.layout.include_layout_footerview_list_item);
        
	}

	@Override
	protected void myInitData() {
		mMyUserDbInfo = new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		Intent intent = getIntent();
		if (intent != null) {
			String mStrVisitorsResult = intent.getStringExtra("data");
			if (!MyString.isEmptyStr(mStrVisitorsResult)) {
		// Same response format as the server call: "code" 0 with data.list holding the entries. A
		// missing code or any other code leaves the list empty.
		int code = -1;
		try {
			JSONObject reJson = new JSONObject(mStrVisitorsResult);
			if (reJson.has("code")) {
				code = reJson.getInt("code");
			} else {
				code = -1;
			}
				switch (code) {
				case 0:
					JSONObject reDataJson = reJson.getJSONObject("data");
					if (reDataJson.has("list")) {
						mListVisitors = MyMapOrJson.addList(reDataJson.getJSONArray("list").toString(), mListVisitors);
					}
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyToast.showToast(mContext, "服务器数据异常！");
		}
			}
		}
			
		mMyNearPersonalAdapter = new MyCircleUsersAdapter(mContext, mActivity) {
			@Override
			public void myAddListData(int pageCurrent) {
				
			}
			
			@Override
			protected void mySetItemOnClick(int id, int position) {
				// Rows without an "id" key do nothing when tapped.
				if (mList.get(position).containsKey("id")) {
					Map<String, Object> mapUser = mList.get(position);
					ToPersonalOtherOrMain.toActivity(mActivity, mContext, mapUser);
				}
			}
		};
        
        // The footer is hidden before it is added, so an empty or short list never shows it.
        myIsShowFooterView(false);
		mListView.addFooterView(mFooterView.myGetView());
        mListView.setAdapter(mMyNearPersonalAdapter);
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetData();
			}
		});
        mMyNearPersonalAdapter.mySetList(mListVisitors);
	}

	private void myIsShowFooterView(boolean isShow) {
		if (isShow) {
			mFooterView.myGetView().setVisibility(View.VISIBLE);
			mFooterView.myGetView().setPadding(0, 0, 0, 0);
		} else {
			mFooterView.myGetView().setVisibility(View.GONE);
			// A negative top padding equal to the footer's height collapses it. Before layout the
			// height is 0, so the padding stays 0.
			mFooterView.myGetView().setPadding(0, -mFooterView.myGetView().getHeight(), 0, 0);
		}
	}
	
	@Override
	protected void myFormatView() {
        //title
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);
        mTitleViewItem.mTvName.setText("谁看过我");
	}

	@Override
	protected void myGetData() {
		GetLastVisitorsAtGet myAtGet = new GetLastVisitorsAtGet(mContext, false) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list = new ArrayList<String>();
				list.add(mMyUserDbInfo.mStrUserId);
				return list;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				return null;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public void myResult(final String result) {
				// The refresh indicator is stopped first, so it ends even when the result is
				// empty, has an error code or fails to parse.
				mListView.onRefreshComplete();
				if (!MyString.isEmptyStr(result)) {
					int code = -1;
					try {
						JSONObject reJson = new JSONObject(result);
						if (reJson.has("code")) {
							code = reJson.getInt("code");
						} else {
							code = -1;
						}
							switch (code) {
							case 0:
								JSONObject jsonData = reJson.getJSONObject("data");
								if (jsonData.has("list")) {
									// The list is cleared before parsing, so a refresh replaces
									// the entries instead of adding to them.
									mListVisitors.clear();
									mListVisitors = MyMapOrJson.addList(jsonData.getJSONArray("list").toString(), mListVisitors);
									// The footer appears only above 9 entries: 10 entries show it,
									// 9 hide it.
									if (mListVisitors.size() > 9) {
										myIsShowFooterView(true);
									 } else {
										myIsShowFooterView(false);
									 }
									// An empty list swaps the list view for the no-result layout.
									// A non-zero code or a missing "list" leaves both views as
									// they were.
									if (mListVisitors != null && mListVisitors.size() > 0) {
										mMyNearPersonalAdapter.mySetList(mListVisitors);
										 mRLNullLayout.setVisibility(View.INVISIBLE);
										mListView.setVisibility(View.VISIBLE);
									} else {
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
						MyToast.showToast(mContext, "服务器数据异常！");
					}
				}
			}
		};
		myAtGet.execute("");

	}

	@Override
	protected void mySetData() {
		
	}

	@Override
	protected void myOnClivk() {
		
	}

}
