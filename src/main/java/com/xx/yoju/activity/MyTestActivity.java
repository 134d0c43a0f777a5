/*
 * Test screen that sets up a title bar, whose left button closes the screen, and looks up a list
 * view. When myGetData runs, it requests page 1 of a circle activity list. myGetActivityUsers
 * records the page and launches a GetCircleActivityListAtGet request whose overrides supply the
 * URL parameter name and the page number. The same overrides parse the JSON reply into mListData.
 */
package com.xx.yoju.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.xx.yoju.MyHttpAT.GetCircleActivityListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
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

public class MyTestActivity extends MyBaseActivity{

    /*** 当前页*/
	private int mIntLastPage = 1;

    /***ListView Item Data*/
	private ArrayList<Map<String,Object>> mListData = new ArrayList<Map<String,Object>>();
	protected ListView mListView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mytest);
		myFindView();
		myInitData();
		myFormatView();
	}
	
	@Override
	protected void myFindView() {
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_mytest_inculde_title) {
			@Override
			public void myOnClickRight() { 
			}
			
			@Override
			public void myOnClickLeft() {
				MyTestActivity.this.finish();
			}
		});
		
		mListView = (ListView)this.findViewById(R.id.activity_mytest_listview);
	}
	
	@Override
	protected void myInitData() {
		
	}

	@Override
	protected void myFormatView() { 
	}

	@Override
	protected void myOnClivk() { 
	}

	@Override
	protected void myGetData() {
		myGetActivityUsers(1);
	}
	
	@Override
	protected void mySetData() {
	}
	
	@Override
	public void onClick(View v) { 
	}
	
	private void myGetActivityUsers(int page){
		// myResult reads mIntLastPage when the reply arrives, and page 1 clears the old items
		// before adding new ones. A second request started before the first reply changes which
		// rule the first reply follows.
		mIntLastPage = page;
		new GetCircleActivityListAtGet(mContext,false) {
			
			/***url参数设置：
			 *1.userId */
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				// Only the parameter name "userId" is listed; filling in its value is left to
				// GetCircleActivityListAtGet.
				ArrayList<String> mListUrlParam = new ArrayList<String>();
				mListUrlParam.add("userId");
				return mListUrlParam;
			}
			
			/***requestMap参数设置：
			 *1.page*/
			@Override
			protected Map<String, Object> getMapRequest() { 
				Map<String, Object> mMapRequest = new HashMap<String, Object>();
				mMapRequest.put("page", page);
				return mMapRequest;
			}

			@Override
			public void myResult(String result) {
				// An empty reply returns early and leaves mListData unchanged.
				if(MyString.isEmptyStr(result)){
					return;
				}
				 
				try {
					JSONObject jo = new JSONObject(result);
					
					// A reply without "code" keeps -1, which matches no case, so it is ignored;
					// only code 0 is handled.
					int code = -1;
					
					if(jo.has("code")){
						 code = jo.getInt("code");
					}
					
					switch(code){
					
					case 0://查询成功
						//加载第一页清空原有数据
						if(mIntLastPage == 1){
							mListData.clear();
						}
						if(jo.has("data")){
							JSONObject jo_data = jo.getJSONObject("data");
							jo_data.has("count");
							if(jo_data.has("list")){
								JSONArray ja_data = jo_data.getJSONArray("list");
								// The list returned by addList replaces the field, so later pages
								// build on whatever addList returns.
								mListData = MyMapOrJson.addList(ja_data.toString(),mListData);
								MyLog.d(this, "mListCircle = "+mListData+";");
								// The empty-result toast appears only for page 1; an empty later
								// page shows nothing.
								if(mIntLastPage == 1 && (mListData == null ||  mListData.size() == 0)){
									MyToast.showToast(MyTestActivity.this.mContext, "该现场还没有活动");
								}
							}
						}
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
