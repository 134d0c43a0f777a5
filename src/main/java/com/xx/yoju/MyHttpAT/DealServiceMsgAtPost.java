/*
 * Posts how a user's on-site service request is handled, to the DealServiceMessages path under the
 * server address with the mySetUrlParamasList parameters. result passes the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 处理用户请求现场服务
 *
 */
public abstract class DealServiceMsgAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface  {

	public DealServiceMsgAtPost(Context mContext_, boolean isGetCacheData_) {
		super(mContext_, isGetCacheData_, "处理用户请求现场服务");
	}

	@Override
	protected boolean isFirst() {
		return false;
	}
	@Override
	protected String getUrl() {
		return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.DealServiceMessages, mySetUrlParamasList());
	}
	/**
	 * No progress dialog is shown, and myToDBUserInfo below returns false for any reply.
	 */
	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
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
