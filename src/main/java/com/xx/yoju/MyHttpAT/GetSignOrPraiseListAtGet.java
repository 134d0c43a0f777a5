/*
 * Sends a GET request to the GetSignOrPraiseList endpoint, with parameters from the subclass's
 * mySetUrlParamasList. The reply goes to myResult unparsed, and myToDBUserInfo returns false
 * without storing anything.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetSignOrPraiseListAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {

	public GetSignOrPraiseListAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "点赞或报名的人");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetSignOrPraiseList;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		// No parsing or time conversion is done, so empty or error replies reach myResult
		// unchanged.
		myResult(result);
	}
	@Override
	protected boolean getIsShowProgressDialog() {
		// This request returns true for the progress-dialog flag, whereas the other requests in
		// this package return false.
		return true;
	}
	@Override
	protected boolean isFirst() {
		return false;
	}
}
