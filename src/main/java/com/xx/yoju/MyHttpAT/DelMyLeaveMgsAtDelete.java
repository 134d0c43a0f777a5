/*
 * Deletes one of the user's comments with a DELETE request. getUrl joins the server address, the
 * DelUserLeaveMgs path and the subclass's mySetUrlParamasList parameters, and result hands the raw
 * reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 
 * 功能： 删除用户的评论
 *
 */
public abstract class DelMyLeaveMgsAtDelete extends MyBaseHttpDeleteAsyncTask implements MyBaseHttpATInterface  {

	public DelMyLeaveMgsAtDelete(Context mContext_, boolean isGetCacheData_) {
		super(mContext_, isGetCacheData_, "删除用户的评论");
	}

	@Override
	protected boolean isFirst() {
		return false;
	}

	@Override
	protected String getUrl() {
		return setUrlParamsa(MyServletUrls.UrlAddress
				+ MyServletUrls.DelUserLeaveMgs, mySetUrlParamasList());
	}

	/**
	 * Runs without a progress dialog, and myToDBUserInfo below always returns false.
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
