/*
 * Reports the daily login that raises a user's charm, with a POST request to the UserLogin path.
 * The task shows no progress dialog and no network toast. It supplies no parameter list and
 * forwards the reply to myResult unparsed.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登陆加魅力
 */
public abstract class LoginEveryDayAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {
	
	public LoginEveryDayAtPost(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "用户每天登录增加魅力");
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}
	
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	/**
	 * Turns off the base task's network toast so this background call stays silent on failure.
	 */
	@Override
	protected boolean isNetToastShow() {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.UserLogin;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
	@Override
	public ArrayList<String> mySetUrlParamasList() {
		// null parameter list: getUrl hands null to setUrlParamsa for this request.
		return null;
	}
}
