/*
 * Builds and runs a GET request for the list of new things from friends, followed users and the
 * user, and hands the reply text to myResult unchanged. Being abstract, it is used through a
 * subclass, and the query parameters come from mySetUrlParamasList.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 获取好友、关注的人和自己的新鲜事列表
 * 
 *
 */
public abstract class  GetFriendNewThingAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetFriendNewThingAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取好友、关注的人和自己的新鲜事列表");
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	protected String getUrl() {
		// The endpoint is the shared server address joined with the list path, and setUrlParamsa
		// then attaches the parameters.
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetFriendNewThingList;
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}


	@Override
	protected boolean isFirst() {
		return false;
	}


	
}
