/*
 * Requests a personal new-things list by GET and forwards the reply to myResult unparsed. Query
 * parameters come from mySetUrlParamasList, and unlike most of these tasks it asks for a progress
 * dialog.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 获取个人新鲜事列表
 *
 */
public abstract class GetPersonalDataNewsAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetPersonalDataNewsAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取个人新鲜事列表");
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetPersonalDataNews;
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

	@Override
	protected boolean getIsShowProgressDialog() {
		// Returns true here, while sibling list tasks such as GetNewThingAtGet and
		// GetFriendNewThingAtGet return false.
		return true;
	}


	@Override
	protected boolean isFirst() {
		return false;
	}


	
}
