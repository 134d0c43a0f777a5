/*
 * Sends a GET request to the RecommedList endpoint, built from the base address plus the
 * subclass's mySetUrlParamasList values. The reply is handed on untouched, and no progress dialog
 * is requested.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetRecommendListAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	
	public GetRecommendListAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "获取推荐过的人列表");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		
		return false;
	}

	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.RecommedList;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		// No parsing happens here: empty, failed or non-zero-code replies reach myResult exactly
		// as received, unlike the time-rewriting requests.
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
