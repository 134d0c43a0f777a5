/*
 * Joins or leaves a party for the user with a POST request to the PartyFocus path, using
 * parameters from mySetUrlParamasList. The same endpoint serves both actions, so the parameters
 * decide which one happens. The reply is forwarded to myResult unparsed.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 	类名：PartyFcousAtPost
 * 功能：用户加入派对/取消加入派对
 * */
public abstract class PartyFcousAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {

	public PartyFcousAtPost(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "用户加入派对/取消加入派对");
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}
	
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.PartyFocus;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		// Whether the join or leave succeeded is judged by the myResult handler from the raw
		// reply.
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
}
