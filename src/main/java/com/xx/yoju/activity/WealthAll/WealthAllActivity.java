/*
 * Shows a pull-to-refresh wealth ranking fetched with GetUserWealthListAtGet using "-1" as its
 * only URL parameter, with a three-slot header for the leading entries. onCreate binds views,
 * builds the header and adapter, requests page 1, then wires header taps; each step uses fields
 * the one before it set, so the order matters. Pulling to refresh requests page 1 again. The
 * request callback parses the JSON reply, replaces or appends rows, and switches between the list
 * and the empty-state layout. Head entries passed to mySetHeadView are kept so that a header tap
 * can open that user's profile.
 */
package com.xx.yoju.activity.WealthAll;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetUserWealthListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeHeadViewList;
import com.xx.yoju.include.ItemMyIncludeHeadViewListFirst;
import com.xx.yoju.listview.MyListAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WealthAllActivity extends MyBaseActivity{
	
	private PullToRefreshListView mListView=null;
	private RelativeLayout mRLNullLayout=null;//为空时，展示View
	
	/**
	 * Page of the latest request; myResult reads it to decide whether to drop old rows first, so
	 * page 1 replaces the list and any other page appends to it.
	 */
	private int mIntLastPage=1;//最后一页
	/**
	 * Rows rebuilt from each reply by MyMapOrJson.addList and handed to the adapter.
	 */
	private ArrayList<Map<String,Object>> mListDataAll=new ArrayList<Map<String,Object>>();
	private MyListAdapter myListAdapter=null;//Adapter
	

	private ItemMyIncludeHeadViewList mMyIncludeHeadViewList=null;
	/**
	 * Filled in mySetHeadView and null until then, so header taps made before head data arrives do
	 * nothing.
	 */
	private List<Map<String,Object>> mListHead=null;//头标
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_wealthchild);
		
		// myFindView must come before myInitData, which adds the header and adapter to mListView;
		// myOnClivk must follow myInitData because the header slot views exist only after it runs.
		myFindView();
		myInitData();
		myGetUserWealthListDataAll(1);
		myOnClivk();
	}
	@Override
	protected void myFindView() {
		mListView=(PullToRefreshListView) mActivity.findViewById(R.id.activity_wealthchild_listview);
		mRLNullLayout=(RelativeLayout) mActivity.findViewById(R.id.activity_wealthchild_rl_null);
	}
	@Override
	protected void mySetData() {
		
	}
	@Override
	protected void myFormatView() {
	}
	@Override
	protected void myInitData() {
		mMyIncludeHeadViewList=new ItemMyIncludeHeadViewList(mContext,R.layout.include_list_headview_item);
		mMyIncludeHeadViewList.myFindView();
		mListView.addHeaderView(mMyIncludeHeadViewList.myGetView());
		
		myListAdapter=new MyListAdapter(mContext,mActivity) {
			@Override
			public void myAddListData(int page) {
			}
			@Override
			public void mySetHeadView(List<Map<String, Object>> listHead) {
				WealthAllActivity.this.mListHead=listHead;
				
				// Only indexes 0 to 2 have a slot: with two entries the third slot is left as it
				// was, and entries past the third are ignored.
				for(int i=0;i<listHead.size();i++){
					switch (i) {
					case 0:
						setHeadViewData(i, mMyIncludeHeadViewList.mViewFirst);
						break;
					case 1:
						setHeadViewData(i, mMyIncludeHeadViewList.mViewSecond);
						break;
					case 2:
						setHeadViewData(i, mMyIncludeHeadViewList.mViewThird);
						break;
					default:
						break;
					}
				}
			}
			private void setHeadViewData(int i,ItemMyIncludeHeadViewListFirst  myHeadViewChildView) {
				Map<String,Object> map=WealthAllActivity.this.mListHead.get(i);

				myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);
				myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);
				myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);
				// A blocked user gets the fixed illegal-user image in place of the avatar; with no
				// "pic" the icon keeps whatever it showed before.
				if(map.containsKey("isBlock")&&MyMapOrJson.getInt(map,"isBlock")==1){
					myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);
				}else{
					if(map.containsKey("pic")){
						// When "sex" is absent, "0" is passed.
						MyImageDownLoader.displayImage(map.get("pic").toString(), myHeadViewChildView.mIvIcon, 0, true,map.containsKey("sex")?map.get("sex").toString():"0");
					}
				}
				// Any isVip value other than "0" shows the VIP badge; a missing key hides it.
				if(map.containsKey("isVip")&&!"0".equals(map.get("isVip").toString())){
					myHeadViewChildView.mIvVip.setVisibility(View.VISIBLE);
					myHeadViewChildView.mIvVip.setBackgroundDrawable(mDrawableVip);
				} else {
					myHeadViewChildView.mIvVip.setVisibility(View.GONE);
				}
				if(map.containsKey("name")){
					myHeadViewChildView.mTvName.setText(map.get("name").toString());
				}
				if(map.containsKey("costPrice")){
					// costPrice is parsed as a double and truncated toward zero, e.g. "1520.9"
					// shows as 土豪值1520; a non-numeric value throws NumberFormatException.
					myHeadViewChildView.mTvInfo.setText("土豪值"+(int)Double.parseDouble(map.get("costPrice").toString()));
				}
			}
		};
		mListView.setAdapter(myListAdapter);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts at page 1, so a successful reply replaces the current rows.
				myGetUserWealthListDataAll(1);
			}
		});
	}
	@Override
	protected void myOnClivk() {
		mMyIncludeHeadViewList.mViewFirst.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,"mViewFirst-------------");
				myToPersonalData(0);
			}
		});
		mMyIncludeHeadViewList.mViewSecond.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,"mViewSecond-------------");
				myToPersonalData(1);
			}
		});
		mMyIncludeHeadViewList.mViewThird.mRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this,"mViewThird-------------");
				myToPersonalData(2);
			}
		});
		
		
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void myGetData(){
		
	}
	/**
	 * 到对应的个人信息界面
	 * @param positon
	 */
	private void myToPersonalData(int positon) {
		// Skips taps on a slot beyond the supplied head entries and on entries without an "id".
		if(mListHead!=null&&mListHead.size()>positon){
			if(mListHead.get(positon).containsKey("id")){
				Map<String,Object> map=mListHead.get(positon);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}
		}
	}
	//全国
	private void myGetUserWealthListDataAll(final int page){
		mIntLastPage=page;
		new GetUserWealthListAtGet(mContext, true, "全球财富榜") {
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list=new ArrayList<String>();
				list.add("-1");
				return list;
			}
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String,Object> map=new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}
			@Override
			public boolean isToSPData() {
				return false;
			}
			@Override
			public void myResult(String result) {
				// The refresh indicator is stopped before any parsing, so it also stops on empty
				// or unparsable replies.
				mListView.onRefreshComplete();
				// An empty reply leaves the rows and both views unchanged.
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject=new JSONObject(result);
						int intCode=-1;//错误标记
						// A missing code stays -1 and falls to default, like any non-zero code:
						// nothing is updated.
						if(jsonObject.has("code")){intCode=jsonObject.getInt("code");}
						switch (intCode) {
						case 0://获取数据成功code为0
							if(mIntLastPage==1){mListDataAll.clear();}
							
							if(jsonObject.has("data")){
								JSONObject jsonData=jsonObject.getJSONObject("data");
								// With no "list" key an empty array is appended; after a page-1
								// clear this leaves no rows and shows the empty-state layout.
								JSONArray jsonArrayData=new JSONArray();
								if(jsonData.has("list")){
									jsonArrayData=jsonData.getJSONArray("list");
								}
								mListDataAll=MyMapOrJson.addList(jsonArrayData.toString(), mListDataAll);
								MyLog.d(this, "mListDataAll = "+mListDataAll);
								
								if(mListDataAll!=null&&mListDataAll.size()>0){
									myListAdapter.mySetList(mListDataAll);
									mRLNullLayout.setVisibility(View.INVISIBLE);
									mListView.setVisibility(View.VISIBLE);
								}else{
									mRLNullLayout.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.INVISIBLE);
								}
								
							}
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						// Parse errors only print the stack trace.
						e.printStackTrace();
					}
				}
			}
			
		}.execute("");
	}
	


}
