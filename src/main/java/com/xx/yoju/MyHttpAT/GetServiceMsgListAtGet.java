/*
 * Sends a GET request to the GetServiceList endpoint, with parameters taken from the subclass's
 * mySetUrlParamasList. The reply reaches myResult without parsing, no progress dialog is
 * requested, and myToDBUserInfo stores nothing.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetServiceMsgListAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {

	public GetServiceMsgListAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "现场服务消息列表");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetServiceList;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		// Forwarded as received, so callers must handle empty text and non-zero codes themselves.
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
