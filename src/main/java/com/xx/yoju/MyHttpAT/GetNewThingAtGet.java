/*
 * Requests the new-things list by GET and hands the raw reply to myResult. Query parameters come
 * from mySetUrlParamasList through setUrlParamsa.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 获取新鲜事列表
 *
 */
public abstract class GetNewThingAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetNewThingAtGet(Context context, boolean isGetCacheData) {
		// Passes this request's descriptive label to the base.
		super(context, isGetCacheData, "获取新鲜事列表");
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetNewThingList;
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

	@Override
	protected boolean getIsShowProgressDialog() {
		// Returns false here, whereas GetPersonalDataNewsAtGet and GetPersonalThingAtGet return
		// true.
		return false;
	}


	@Override
	protected boolean isFirst() {
		return false;
	}


	
}
