/*
 * Requests the user's own new-things list by GET and passes the raw reply to myResult. It asks for
 * a progress dialog, and the parameters come from mySetUrlParamasList.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 获取自己的新鲜事列表
 *
 */
public abstract class GetPersonalThingAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetPersonalThingAtGet(Context context, boolean isGetCacheData) {
		// Uses the same label as GetPersonalDataNewsAtGet, while its URL uses the GetPersonalThing
		// path instead.
		super(context, isGetCacheData, "获取个人新鲜事列表");
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetPersonalThing;
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

	@Override
	protected boolean getIsShowProgressDialog() {
		return true;
	}


	@Override
	protected boolean isFirst() {
		return false;
	}


	
}
