/*
 * Sends the request that claims a task reward and passes the raw reply to myResult. Parameters
 * come from mySetUrlParamasList, and no progress dialog is requested.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 领取任务奖励
 *
 */
public abstract class GetGoldAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface{

	public GetGoldAtPost(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "领取任务奖励");
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.getTaskGold;
		// The parameters go onto the URL through setUrlParamsa, even though this task extends the
		// POST base.
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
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
