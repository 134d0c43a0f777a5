/*
 * Invites another user to a match-up pairing with a POST request to the InviteOther path, using
 * parameters from mySetUrlParamasList. The reply is passed to myResult without parsing.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 功能：邀请用户缘分配对
 * */
public abstract class InviteOtherAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {

	public InviteOtherAtPost(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "邀请用户缘分配对");
	}
	
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		// This task, unlike most of its siblings, asks the base task to show a progress dialog
		// while the request runs.
		return true;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.InviteOther;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
}
