/*
 * Sends a GET request to the GetThingDetails endpoint, appending the subclass's
 * mySetUrlParamasList values to the base address. The reply is forwarded to myResult as received,
 * with no local storage and no progress dialog.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetThingDetailsAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	public GetThingDetailsAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "获取新鲜事、活动、留言、签到的详情");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetThingDetails;
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}
	
	@Override
	protected void result(String result) {
		// Unlike the time-rewriting requests, the reply is not parsed, so any text, including
		// empty, reaches myResult unchanged.
		myResult(result);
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
