/*
 * Sends a gift to another user with a POST request built by MyBaseHttpPostAsyncTask. The URL is
 * the server base address plus the GiftSend path. This class supplies no parameter list, and
 * result forwards the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能：赠送礼物
 * */
public abstract class GiftSendAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {

	public GiftSendAtPost(Context context, boolean isGetCacheData) {
		// The title passed to the base task ends with a space.
		super(context, isGetCacheData, "赠送礼物 ");
	}
	
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.GiftSend;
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
	@Override
	public ArrayList<String> mySetUrlParamasList() {
		// Returns null, so getUrl passes null as the parameter list to setUrlParamsa.
		return null;
	}
}
