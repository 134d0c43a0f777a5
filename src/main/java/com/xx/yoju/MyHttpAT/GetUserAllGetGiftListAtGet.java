/*
 * Sends a GET request to the UserAllGetGift endpoint, appending the subclass's mySetUrlParamasList
 * values to the base address, and forwards the reply to myResult unparsed. The constructor also
 * builds a MyUserDbInfo from the inherited context. Both store methods return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class GetUserAllGetGiftListAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	private MyUserDbInfo myUserDbInfo = null;
	
	public GetUserAllGetGiftListAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "用户收到的所有礼物列表");
		
		// mContextAt is read only after super(...) has run, and myGetUserInfoLast is called once,
		// at construction.
		myUserDbInfo = new MyUserDbInfo(mContextAt);
		myUserDbInfo.myGetUserInfoLast();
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
		+ MyServletUrls.UserAllGetGift;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}
	
	@Override
	protected void result(String result) {
		// No parsing happens, so empty or error replies reach myResult unchanged.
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
