/*
 * Runs a GET against the GetNearSitesActivitys endpoint and forwards the reply text to myResult
 * with no parsing. The URL is the server address plus that path, with parameters from
 * mySetUrlParamasList added by setUrlParamsa, and no progress dialog is requested.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 首页推荐的统计数据
 *
 */
public abstract class GetNearSitesActivitysAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetNearSitesActivitysAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "首页推荐的统计数据");
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetNearSitesActivitys;
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		// Always returns false, and the reply JSON is not used here.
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
