/*
 * Shows a paged, pull-to-refresh list of entries fetched for the locally stored user, with an
 * empty-state panel and a footer that shows the total. onCreate binds the views, then myInitData
 * loads the stored user and wires the adapter, footer and refresh listener, and then page 1 is
 * requested. Pulling down requests page 1 again, and the adapter's myAddListData requests later
 * pages. Each reply is parsed in myResult, which adds rows to mListCircle and passes that list to
 * the adapter, so mListCircle and mIntLastPage are the state shared between requests and their
 * callbacks.
 */
package com.xx.yoju.activity.PersonalFocusSite;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetUserPartyListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.listview.MyCirclesAdapter;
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

public class PersonalFocusSiteActivity extends MyBaseActivity {
	private MyUserDbInfo mMyUserDbInfo=null;
	private PullToRefreshListView mListView=null;
	private RelativeLayout mRLNullLayout=null;
	private TextView mTvNullText=null,mTvCount=null;
	private int mIntLastPage=1;//当前页
	/**
	 * Rows from every page loaded so far. Page 1 clears it and each later page is added on, so its
	 * size is the running total shown in the footer.
	 */
	private ArrayList<Map<String, Object>> mListCircle = new ArrayList<Map<String,Object>>();
	private MyCirclesAdapter mMyCirclesAdapter=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_charmchild);
        // Views are looked up first because myInitData attaches the footer and adapter to
        // mListView.
        myFindView();
		myInitData();
		myGetUserPatryList(1);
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

		mMyCirclesAdapter=new MyCirclesAdapter(mContext, mActivity) {

			@Override
			public void myAddListData(int page) {
				// Skips a request for the page most recently asked for, so repeated calls for the
				// same page send nothing. For example, after page 2 was requested, a call with 2
				// is ignored and a call with 3 goes out.
				if(mIntLastPage!=page){
					myGetUserPatryList(page);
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
		// The footer stays blank until a page with fewer than 20 rows arrives.
		mListView.addFooterView(mTvCount);
		

		mListView.setAdapter(mMyCirclesAdapter);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				myGetUserPatryList(1);
			}
		});
	}

	@Override
	protected void mySetData() {}

	private void myGetUserPatryList(final int page){
		// Set when the request is sent, not when it returns. The load-more guard reads this
		// value; the page-1 clear in myResult reads page.
		mIntLastPage=page;
		GetUserPartyListAtGet mGetUserPartyListAtGet=new GetUserPartyListAtGet(mContext,false) {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> mStrList = new ArrayList<String>();
				// The user id filled in by myGetUserInfoLast in myInitData, which must have run
				// before any request.
				mStrList.add(mMyUserDbInfo.mStrUserId);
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
				// Ends the refresh indicator before any early return, so it stops even on an empty
				// reply or bad JSON.
				mListView.onRefreshComplete();
				if(MyString.isEmptyStr(result))return;
				try {
					JSONObject reJson = new JSONObject(result);
					int code=-1;
					// A reply without a code keeps -1 and falls to default, leaving the list and
					// views as they were.
					if(reJson.has("code"))code=reJson.getInt("code");
					switch (code) {
					case 0:
						if(page==1){
							// Cleared only on a successful page-1 reply, so a failed refresh keeps
							// the old rows on screen.
							mListCircle.clear();
						}
						if(reJson.has("data")){
							JSONObject data=reJson.getJSONObject("data");
							if(data.has("list")){
								JSONArray jsonArrayData=data.getJSONArray("list");
								mListCircle=MyMapOrJson.addList(jsonArrayData.toString(), mListCircle);
								MyLog.d(this, "mListCircle = "+mListCircle+";");
								if(null!=mListCircle&&mListCircle.size()>0){
									// The total is written only when a page holds fewer than 20
									// rows. For example, pages of 20, 20 and 7 rows show 47 after
									// the third page, while full pages leave the footer text
									// unchanged.
									if(jsonArrayData.length()<20){
										mTvCount.setText("共有"+mListCircle.size()+"个现场");
									}
									mMyCirclesAdapter.mySetList(mListCircle);
									mRLNullLayout.setVisibility(View.INVISIBLE);
									mListView.setVisibility(View.VISIBLE);
								}else{
									mTvCount.setText("共有0个现场");
									mTvNullText.setText("还没有现场");
									mRLNullLayout.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.INVISIBLE);
								}
							}
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.showToast(PersonalFocusSiteActivity.this.mContext, "服务器数据异常！");
				}
			}
		};
		mGetUserPartyListAtGet.execute("");
	}
}
