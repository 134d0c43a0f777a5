/*
 * Fills a ListView with ad entries for the current city. The constructor reads the last stored
 * user, builds a MyBeowADAdapter whose clicks open each entry's url in MyWebViewActivity, attaches
 * it, and requests page 1. A reply with code 0 resets the list when the latest requested page is
 * 1. It then stores the raw reply under a per-user daily key and hands the data.list items to the
 * adapter through mySetList.
 */
package com.xx.yoju.activity.MainTabLeYou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.xx.yoju.MyHttpAT.UpDateBelowADListAtGet;
import com.xx.yoju.activity.WebView.MyWebViewActivity;
import com.xx.yoju.listview.MyBeowADAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyEveryDataData;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BelowADListViewUtils {
	private Context mContext=null;
	private Activity mActivity=null;
	
	/**
	 * Starts empty, unlike the banner list, and is replaced by the list that addList returns on
	 * each reply with data.list.
	 */
	private ArrayList<Map<String,Object>> mListBelowAD=new ArrayList<Map<String,Object>>();//底部Banner->listview
	private MyUserDbInfo mMyUserDbInfo =null;
	private MyBeowADAdapter myBeowADAdapter=null;
	
	/**
	 * Page of the most recent request. The reply handler checks this field, not its own page
	 * argument.
	 */
	private int mIntLastPage=1;
	public BelowADListViewUtils(Context context,Activity activity,ListView listView){
		mContext=context;
		mActivity=activity;
		mMyUserDbInfo =new MyUserDbInfo(mContext);
		mMyUserDbInfo.myGetUserInfoLast();
		
		myBeowADAdapter=new MyBeowADAdapter(context,activity,listView) {
			@Override
			public void myItemOnClick(View v, int position) {
				// The url is opened exactly as stored. Unlike the top banner, no user id, uuid or
				// time is appended.
				MyLog.d(this,position+"__"+mListBelowAD.get(position).get("url").toString());
				Intent intent=new Intent(mContext,MyWebViewActivity.class);
				intent.putExtra("url", mListBelowAD.get(position).get("url").toString());
				mActivity.startActivity(intent);
			}
			
			@Override
			public int mySetPicMaxCount() {
				// Settings read by the adapter: the value 4 as its picture count and "pic" as the
				// map key for picture urls.
				return 4;
			}
			
			@Override
			public void myAddListData(int pages) {

			}
			
			@Override
			public String mySetPicKey() {
				return "pic";
			}
		};
		listView.setAdapter(myBeowADAdapter);
		
		// The first load is page 1, so the first good reply starts from an empty list.
		myUpDataBelowADList(1);
	}
	
	
	
	
	/******************************************** 底部列表AD *************************************************/
	//获取底部的AD列表
	private void myUpDataBelowADList(int page){
		// This is set before the request starts. If another call changes it before this reply
		// arrives, the clear check uses the newer page.
		mIntLastPage=page;
		new UpDateBelowADListAtGet(mContext, false) {
			
			@Override
			public boolean isToSPData() {
				return false;
			}
			
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> list=new ArrayList<String>();
				// The only URL parameter is the city id from MyBDLocationInfo. The page goes in
				// the request map.
				list.add(MyBDLocationInfo.mStrCityId);
				return list;
			}
			
			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("page", page);
				return map;
			}
			
			@Override
			public void myResult(String result) {
				if(!MyString.isEmptyStr(result)){
					try {
						JSONObject jsonObject=new JSONObject(result);
						// Stays -1 when "code" is absent, so such replies are dropped by default.
						int code=-1;
						if(jsonObject.has("code")){
							code=jsonObject.getInt("code");
						}
						switch (code) {
						case 0:
							// 清空list
							if(mIntLastPage==1){
								mListBelowAD.clear();
							}
							MyEveryDataData myEveryDataData=new MyEveryDataData(mContext);
							// The raw reply is kept under "everyDayData_belowAD" for the current
							// user.
							myEveryDataData.myUpDataEveryDataData(mMyUserDbInfo.mStrUserId, 
									"everyDayData_belowAD", result);
								
							if(jsonObject.has("data")){
								JSONObject jsonObject2=jsonObject.getJSONObject("data");
								if(jsonObject2.has("list")){
									mListBelowAD=MyMapOrJson.addList(jsonObject2.getJSONArray("list").toString(), mListBelowAD);
									// The adapter is given the list only when data.list exists.
									myBeowADAdapter.mySetList(mListBelowAD);
								}
							}	
							
							break;

						default:
							break;
						}
					} catch (JSONException e) {
						// JSON errors are only printed, and the list stays as it was.
						e.printStackTrace();
					}
				}
			}
		}.execute("");
	}
	
	
	
	
	
	
	
	/*************************************************************************************************************/
	
}
