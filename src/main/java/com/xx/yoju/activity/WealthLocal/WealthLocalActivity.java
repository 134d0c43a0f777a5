/*
 * Shows the local wealth ranking: the same pull-to-refresh list and three-slot header as the
 * global screen, but the request's only URL parameter is the city id held in
 * MyBDLocationInfo.mStrCityId. onCreate binds views, creates the header and adapter, asks for page
 * 1, and then attaches header tap handlers, which need the header views built in myInitData. Each
 * reply is parsed in myResult, which clears rows on page 1, appends the parsed list, and shows
 * either the list or the empty layout. Head entries handed to mySetHeadView are stored in
 * mListHead and used to open a profile when a slot is tapped.
 */
package com.xx.yoju.activity.WealthLocal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.MyHttpAT.GetUserWealthListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeHeadViewList;
import com.xx.yoju.include.ItemMyIncludeHeadViewListFirst;
import com.xx.yoju.listview.MyListAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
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

public class WealthLocalActivity extends MyBaseActivity{
	
	private PullToRefreshListView mListView=null;
	private RelativeLayout mRLNullLayout=null;//为空时，展示View
	
	/**
	 * Page of the latest request; myResult reads it to choose between replacing rows (page 1) and
	 * appending them.
	 */
	private int mIntLastPage=1;//最后一页
	/**
	 * Rows accumulated across replies and passed to the adapter.
	 */
	private ArrayList<Map<String,Object>> mListDataLocal=new ArrayList<Map<String,Object>>();
	private MyListAdapter mMyWealthListlAdapterLocal=null;//Adapter
	
	private ItemMyIncludeHeadViewList mMyIncludeHeadViewList=null;
	/**
	 * Null until mySetHeadView runs, which makes header taps no-ops before head data arrives.
	 */
	private List<Map<String,Object>> mListHead=null;//头标
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_wealthchild);
		
		// Views must be found first because myInitData attaches the header and adapter to
		// mListView; click wiring comes last since the header slots are created in myInitData.
		myFindView();
		myInitData();
		myGetUserWealthListDataLocal(1);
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
		
		mMyWealthListlAdapterLocal=new MyListAdapter(mContext,mActivity) {
			@Override
			public void myAddListData(int page) {
			}
			@Override
			public void mySetHeadView(final List<Map<String, Object>> listHead) {
				WealthLocalActivity.this.mListHead=listHead;
				// Indexes 0, 1 and 2 fill the first, second and third slots; fewer entries leave
				// later slots untouched and extra entries are skipped.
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
			private void setHeadViewData(int i,ItemMyIncludeHeadViewListFirst myHeadViewChildView) {
				Map<String,Object> mapHeadData=WealthLocalActivity.this.mListHead.get(i);
				
				myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);
				myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);
				myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);
				
				// isBlock equal to 1 swaps in the illegal-user image; otherwise the avatar loads
				// from "pic" if present, and without it the icon is left unchanged.
				if(mapHeadData.containsKey("isBlock")&&MyMapOrJson.getInt(mapHeadData,"isBlock")==1){
					myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);
				}else{
					if(mapHeadData.containsKey("pic")){
						// The sex value falls back to "0" when the key is missing.
						MyImageDownLoader.displayImage(mapHeadData.get("pic").toString(), myHeadViewChildView.mIvIcon, 0, true,mapHeadData.containsKey("sex")?mapHeadData.get("sex").toString():"0");
					}
				}
				// The VIP badge shows for every isVip value except "0" and is hidden when the key
				// is absent.
				if(mapHeadData.containsKey("isVip")&&!"0".equals(mapHeadData.get("isVip").toString())){
					myHeadViewChildView.mIvVip.setVisibility(View.VISIBLE);
					myHeadViewChildView.mIvVip.setBackgroundDrawable(mDrawableVip);
				} else {
					myHeadViewChildView.mIvVip.setVisibility(View.GONE);
				}
				if(mapHeadData.containsKey("name")){
					myHeadViewChildView.mTvName.setText(mapHeadData.get("name").toString());
				}
				if(mapHeadData.containsKey("costPrice")){
					// costPrice is read as a double and cast to int, dropping the fraction, e.g.
					// "88.6" shows as 土豪值88; a non-numeric value throws NumberFormatException.
					myHeadViewChildView.mTvInfo.setText("土豪值"+(int)Double.parseDouble(mapHeadData.get("costPrice").toString()));
				}
			}
		};
		mListView.setAdapter(mMyWealthListlAdapterLocal);
		mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh requests page 1, so a successful reply replaces what is shown.
				myGetUserWealthListDataLocal(1);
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
		// Ignores taps on slots with no matching head entry, and on entries without an "id".
		if(mListHead!=null&&mListHead.size()>positon){
			if(mListHead.get(positon).containsKey("id")){
				Map<String,Object> map=mListHead.get(positon);
				ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
			}
		}
	}
	private void myGetUserWealthListDataLocal(final int page){
		mIntLastPage=page;
		new GetUserWealthListAtGet(mContext, true, "本地财富榜") {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				//本地
				ArrayList<String> list=new ArrayList<String>();
				// The city id is read when the request is built, so a refresh uses whatever value
				// the field holds at that moment.
				list.add(MyBDLocationInfo.mStrCityId);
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
				// Stops the refresh indicator first so it ends on every reply, including empty or
				// malformed ones.
				mListView.onRefreshComplete();
				// An empty reply changes nothing on screen.
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject=new JSONObject(result);
						int intCode=-1;//错误标记
						// Without a code the value stays -1 and, like any code other than 0, leads
						// to no update.
						if(jsonObject.has("code")){intCode=jsonObject.getInt("code");}
						switch (intCode) {
						case 0://获取数据成功code为0
							if(mIntLastPage==1){mListDataLocal.clear();}
							
							if(jsonObject.has("data")){
								JSONObject jsonData=jsonObject.getJSONObject("data");
								// A missing "list" yields an empty array; on page 1 that leaves no
								// rows and shows the empty-state layout.
								JSONArray jsonArrayData=new JSONArray();
								if(jsonData.has("list")){
									jsonArrayData=jsonData.getJSONArray("list");
								}
								mListDataLocal=MyMapOrJson.addList(jsonArrayData.toString(), mListDataLocal);
								MyLog.d(this, "mListDataLocal = "+mListDataLocal);
								
								if(mListDataLocal.size()>0){
									mMyWealthListlAdapterLocal.mySetList(mListDataLocal);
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
						// JSON errors are only printed.
						e.printStackTrace();
					}
				}
			}
			
		}.execute("");
	}
	
	
}
