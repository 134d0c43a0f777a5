/*
 * Sends a GET request to the GetThingAttentionList endpoint, built from the base address and the
 * subclass's mySetUrlParamasList values. The reply is forwarded to myResult as received. Both
 * store methods return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetThingArrentionListAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	public GetThingArrentionListAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "点赞或报名的人 ");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	public boolean myToFirendDBUserInfo(JSONObject reJson) {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetThingAttentionList;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}
	
	@Override
	protected void result(String result) {
		// Unparsed, so empty text and non-zero codes reach myResult exactly as sent.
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
