/*
 * Runs a lottery draw with a POST request to the Lottery path, using parameters from
 * mySetUrlParamasList. No progress dialog is shown, and the reply goes unparsed to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 功能：抽奖
 * */
public abstract class LotteryAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {

	public LotteryAtPost(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "抽奖");
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}
	
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.Lottery;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		// The draw outcome is left entirely to myResult; nothing is parsed or stored here.
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
}
