/*
 * Fetches the list of parties the user has taken part in, using a GET request run by
 * MyBaseHttpGetAsyncTask. getUrl joins the server base address with the GetUserPartyList path and
 * adds query parameters from mySetUrlParamasList. The reply string goes straight to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 类名：GetUserPartyListAtGet
 * 功能：获取参加过的派对的列表
 */
public abstract class GetUserPartyListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
	private MyUserDbInfo myUserDbInfo = null;

	public GetUserPartyListAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取参加过的派对的列表");
		myUserDbInfo = new MyUserDbInfo(mContextAt);
		// Reads the latest stored user record as soon as the task is built.
		myUserDbInfo.myGetUserInfoLast();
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
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.GetUserPartyList;
		// Query parameters come from mySetUrlParamasList, which is called again each time getUrl
		// runs.
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		// No parsing or database writes happen for this list; callers get the raw reply through
		// myResult.
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

	public boolean myToFirendDBUserInfo(JSONObject reJson) {
		return false;
	}
}
