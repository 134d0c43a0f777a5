/*
 * Abstract GET task for a city's activities. getUrl combines the server address, the
 * GetCityActivityList endpoint and the parameters from mySetUrlParamasList(), and result forwards
 * the reply unchanged to myResult. The other four methods each return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * @Title: (获取城市的活动)  
 */
public abstract class GetCityActivityAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetCityActivityAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取城市的活动");
	}

	//准备要提交的参数
	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress
				+ MyServletUrls.GetCityActivityList;
		return setUrlParamsa(url, mySetUrlParamasList());
	}
	
	@Override
	/**
	 * MyBaseHttpAT用到的传值结果
	 */
	protected void result(String result) {
		// No dateTime rewriting is done for this request; the reply text goes through as received.
		myResult(result);
	}

	/**
	 * 数据储存到数据库 储存到当前用户的数据信息中
	 * @param reJson
	 * @return
	 */
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	
	/**
	 * 是否执行数据存储到当前的好友用户信息中
	 * @param reJson
	 * @return
	 */
	public boolean myToFirendDBUserInfo(JSONObject reJson){
		// Ignores reJson and is fixed at false.
		boolean tof = false;

		return tof;
	}
	
	/**
	 * 是否在获取数据的时候显示窗口
	 */
	@Override
	protected boolean getIsShowProgressDialog() {
		boolean isBack = false;
		return isBack;
	}
	
	/**
	 * 是否是第一次执行。
	 * @return
	 */
	protected boolean isFirst(){
		return false;
	}
}
