/*
 * Shows a paged, pull-to-refresh list of people fetched for the locally stored user, with an
 * empty-state panel, a footer total and a tap handler per row. onCreate binds the views,
 * myInitData loads the stored user and wires the adapter, footer and refresh listener, and then
 * page 1 is requested. Pull-down refresh reloads page 1, and the adapter's myAddListData loads
 * later pages. myResult adds each reply to mListData and gives that list to the adapter, while
 * mIntLastPage records the last page asked for. A tapped row is passed to ToPersonalOtherOrMain
 * only if it has an id.
 */
package com.xx.yoju.activity.PersonalILike;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.UpDateMyLovePeopleListAtGet;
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

public class PersonalILikeActivity extends MyBaseActivity {
	private MyUserDbInfo mMyUserDbInfo=null;
	private PullToRefreshListView mListView=null;
	private RelativeLayout mRLNullLayout=null;
	private TextView mTvNullText=null,mTvCount=null;
	private int mIntLastPage=1;//当前页
	/**
	 * Accumulated rows across pages. Page 1 clears it, later pages add to it, and its size is the
	 * footer total.
	 */
	private ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String,Object>>();
	private MyCircleUsersAdapter mPersonalILikeAdapter=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_charmchild);
        myFindView();
		// Must follow myFindView, since myInitData uses mListView.
		myInitData();
		myUpDataMyLovePeopleList(1);
		myOnClivk();
	}

	@Override
	protected void myFindView() {
		mListView=(PullToRefreshListView)mActivity.findViewById(R.id.activity_charmchild_listview);
		mRLNullLayout=(RelativeLayout)mActivity.findViewById(R.id.activity_charmchild_rl_null);
		mTvNullText=(TextView)mActivity.findViewById(R.id.activity_charmchild_tv_null);
		mTvNullText.setText("");
	}

	@Override
	public void onClick(View arg0) {}

	@Override
	protected void myOnClivk() {}

	@Override
	protected void myFormatView() {}

	@Override
	protected void myGetData() {}

	@Override
	protected void myInitData() {
		mMyUserDbInfo=new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		mPersonalILikeAdapter=new MyCircleUsersAdapter(mContext, mActivity) {
			@Override
			public void myAddListData(int page) {
				// Ignores a request for the same page as the last one sent. For example, after
				// page 3 was requested, another call with 3 does nothing.
				if(mIntLastPage!=page){
					myUpDataMyLovePeopleList(page);
				}
			}
			@Override
			protected void mySetItemOnClick(int mIntresId,int position) {
				// Rows without an id key are not passed on, so tapping them does nothing.
				if (mList.get(position).containsKey("id")) {
					Map<String, Object> mItemMap=mList.get(position);
					ToPersonalOtherOrMain.toActivity(mActivity,mContext, mItemMap);
				}
			}
		};
		
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		mTvCount=new TextView(mContext);
		mTvCount.setTextColor(0xff969696);
		mTvCount.setTextSize(16);
		mTvCount.setGravity(Gravity.CENTER);
		mTvCount.setPadding(0, 12, 0, 12);
		mTvCount.setLayoutParams(param);		
		mListView.addFooterView(mTvCount);
		
		mListView.setAdapter(mPersonalILikeAdapter);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myUpDataMyLovePeopleList(1);
			}
		});
	}

	@Override
	protected void mySetData() {}

	private void myUpDataMyLovePeopleList(final int page){

		// Set when the request is sent, not when it returns. The load-more guard reads this
		// value; the page-1 clear in myResult reads page.
		mIntLastPage=page;
		UpDateMyLovePeopleListAtGet mUpDateMyLovePeopleListAtGet=new UpDateMyLovePeopleListAtGet(mContext, false) {

			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mStrList = new ArrayList<String>();
				mStrList.add(mMyUserDbInfo.mStrUserId);
				// A second URL parameter after the user id, sent with every page.
				mStrList.add("attention");
				return mStrList;
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> mParamMap = new HashMap<String, Object>();
				mParamMap.put("page", page);
				return mParamMap;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// Called first so the refresh indicator stops even when the reply is empty or
				// unparsable.
				mListView.onRefreshComplete();
				if(MyString.isEmptyStr(result))return;
				try {
					JSONObject mJsonObject = new JSONObject(result);
					int code=-1;
					// A missing code stays -1 and hits default, so nothing on screen changes.
					if(mJsonObject.has("code"))code=mJsonObject.getInt("code");
					switch (code) {
					case 0:
						if(page==1){
							// Only a successful page-1 reply drops the old rows, so an error
							// during refresh keeps them.
							mListData.clear();
						}
						if(mJsonObject.has("data")){
							JSONObject jsonData=mJsonObject.getJSONObject("data");
							JSONArray jsonArrayData=new JSONArray();
							// A data object without a list is treated as an empty page, so an
							// empty page-1 reply reaches the empty-state branch.
							if(jsonData.has("list"))jsonArrayData=jsonData.getJSONArray("list");
							mListData=MyMapOrJson.addList(jsonArrayData.toString(), mListData);
							MyLog.d(this, "mListData = "+mListData);
							if(null!=mListData&&mListData.size()>0){
								// The total is shown only after a page with fewer than 20 rows.
								// For example, pages of 20 and 5 rows give a footer of 25. Full
								// pages leave the footer text as it was.
								if(jsonArrayData.length()<20){
									mTvCount.setText("共有"+mListData.size()+"位我喜欢的人");
								}
								mPersonalILikeAdapter.mySetList(mListData);
								mRLNullLayout.setVisibility(View.INVISIBLE);
								mListView.setVisibility(View.VISIBLE);
							}else{
								mTvCount.setText("共有0位我喜欢的人");
								mTvNullText.setText("你这么高冷，你家里人造么？");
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
		};
		mUpDateMyLovePeopleListAtGet.execute("");
	}
}
