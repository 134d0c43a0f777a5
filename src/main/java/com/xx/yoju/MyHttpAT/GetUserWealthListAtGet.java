/*
 * Fetches a wealth list with a GET request built from the server base address, the UserWealthList
 * path and the parameters from mySetUrlParamasList. When the reply has code 0 and a data object,
 * result stores the server time in data as epoch milliseconds. It then passes the rewritten JSON
 * to myResult. Any other reply, including one that fails to parse, is passed on unchanged.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetUserWealthListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {

	/**
	 * The caller supplies the task title, unlike the sibling tasks that fix it in their
	 * constructors.
	 */
	public GetUserWealthListAtGet(Context context, boolean isGetCacheData, String strTitle) {
		super(context, isGetCacheData, strTitle);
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
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.UserWealthList;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		// Defaults to -1 so a reply without code is treated as not successful and left as is.
		int intCode = -1;
		JSONObject json;
		String dateTime = "";
		if (!MyString.isEmptyStr(result)) {
			try {
				json = new JSONObject(result);
				if (json.has("code")) {
					intCode = json.getInt("code");
				}
				switch (intCode) {
				case 0://获取网络数据成功
					if (json.has("dateTime")) {
						//解析时间
						dateTime = json.getString("dateTime");
						if (!MyString.isEmptyStr(dateTime)) {
							// Converts the yyyy-MM-dd HH:mm:ss text into epoch milliseconds held
							// as a string. An empty dateTime skips this and stays "".
							dateTime = MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss") + "";
						}
					}
					
					if(json.has("data"))
					{
						JSONObject Info=json.getJSONObject("data");
						Info.put("dateTime", dateTime);
						// Only this path rewrites result. A data value that is not an object
						// throws before this point, and the original string is kept.
						result = json.toString();
					}
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Called once per reply, including after a JSONException.
		myResult(result);
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

}
