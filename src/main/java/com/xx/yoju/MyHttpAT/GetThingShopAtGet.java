/*
 * Sends a GET request to the GetThingShop endpoint, appending the subclass's mySetUrlParamasList
 * values to the base address. The reply goes to myResult unparsed. myToDBUserInfo returns false
 * and no progress dialog is requested.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetThingShopAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	public GetThingShopAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "获取现场的签到、留言和活动列表");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		
		return false;
	}

	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetThingShop;

		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		// Empty text and non-zero codes are not filtered here and reach myResult as received.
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
