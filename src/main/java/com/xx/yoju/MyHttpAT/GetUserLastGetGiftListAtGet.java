/*
 * Fetches the list of gifts the current user most recently received, using a GET request run by
 * MyBaseHttpGetAsyncTask. getUrl joins the server base address with the UserLastGetGift path and
 * adds query parameters from mySetUrlParamasList. result hands the reply to myResult without
 * parsing it.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 类  名：GetUserLastGetGiftListAtGet
 * 功  能：用户最近收到的礼物列表
 */
public abstract class GetUserLastGetGiftListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
	/**
	 * Filled with the latest stored user record when the task is built.
	 */
	private MyUserDbInfo myUserDbInfo = null;

	public GetUserLastGetGiftListAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "用户最近收到的礼物列表");
		myUserDbInfo = new MyUserDbInfo(mContextAt);
		// Loads the stored user record at construction, so it is ready before the request runs.
		myUserDbInfo.myGetUserInfoLast();
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		// The request runs in the background with no progress dialog.
		return false;
	}
	
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.UserLastGetGift;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		// Passes the raw reply on untouched; no code, dateTime or data field is read here.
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
