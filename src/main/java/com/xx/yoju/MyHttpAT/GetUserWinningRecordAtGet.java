/*
 * Fetches the user's prize-winning records with a GET request to the GetUserWinningRecord path,
 * with parameters from mySetUrlParamasList. result parses the reply. On code 0 with a data object,
 * it stores the server's dateTime in data as epoch milliseconds and re-serializes the JSON.
 * myResult receives that string or, in every other case, the reply as received.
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

/**
 * 功能：获取用户的中奖记录
 */
public abstract class GetUserWinningRecordAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {

	public GetUserWinningRecordAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取用户的中奖记录");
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
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.GetUserWinningRecord;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		int intCode = -1;
		JSONObject json;
		String dateTime = "";
		// Empty replies skip parsing entirely and go straight to myResult.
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
							// For example, a "yyyy-MM-dd HH:mm:ss" time becomes the matching
							// millisecond count followed by "" to make it a string.
							dateTime = MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss") + "";
						}
					}
					
					if(json.has("data"))
					{
						JSONObject Info=json.getJSONObject("data");
						Info.put("dateTime", dateTime);
						// The rewritten JSON replaces result, so downstream code sees
						// data.dateTime in milliseconds.
						result = json.toString();
					}
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs exactly once per reply, after parsing succeeds or a JSONException is caught.
		myResult(result);
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

}
