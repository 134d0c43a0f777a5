/*
 * Sends a DELETE that removes a news item, activity or message, addressed to the DelReportThing
 * path under the server address with the subclass's mySetUrlParamasList parameters. result hands
 * the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 
 * 功能： 删除新鲜事/活动/留言
 *
 */
public abstract class DelReportThingAtDelete extends MyBaseHttpDeleteAsyncTask implements MyBaseHttpATInterface  {

	public DelReportThingAtDelete(Context mContext_, boolean isGetCacheData_) {
		super(mContext_, isGetCacheData_, "删除新鲜事/活动/留言");
	}

	@Override
	protected boolean isFirst() {
		return false;
	}
	@Override
	protected String getUrl() {
		return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.DelReportThing, mySetUrlParamasList());
	}
	/**
	 * Requests a progress dialog while the delete runs, and myToDBUserInfo below returns false for
	 * any reply.
	 */
	@Override
	protected boolean getIsShowProgressDialog() {
		return true;
	}
	@Override
	protected void result(String baseResult) {
    	myResult(baseResult);
	}
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

}
