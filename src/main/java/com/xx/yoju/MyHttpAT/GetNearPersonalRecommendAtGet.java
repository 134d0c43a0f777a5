/*
 * Loads the recommended nearby people by GET and passes the reply to myResult. Before that, it
 * adds to the "data" object of a code 0 reply a "dateTime" converted from the top-level field. URL
 * parameters come from mySetUrlParamasList.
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
 * 用户推荐附近的人
 *
 */
public abstract class GetNearPersonalRecommendAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetNearPersonalRecommendAtGet(Context context,
			boolean isGetCacheData) {
		super(context, isGetCacheData, "用户推荐附近的人");
	}

	@Override
	protected void result(String result) {
		// No parsing for an empty response. myResult is then called with the received string,
		// rewritten when "data" receives the dateTime.
		if(!MyString.isEmptyStr(result)){
			// Any value other than 0, including this -1 for a missing "code", leaves the reply
			// unchanged.
			int code = -1;
			try {
				JSONObject reJson = new JSONObject(result);
				
				if(reJson.has("code")){
					code = reJson.getInt("code");
				}

				switch (code) {
				case 0:
					String dateTime = "";
					if(reJson.has("dateTime")){
						dateTime = reJson.getString("dateTime");
						if(!MyString.isEmptyStr(dateTime)){
							// MyTimes.getMillisFromDate reads the text with pattern yyyy-MM-dd
							// HH:mm:ss, and String.valueOf turns the returned number into the
							// string stored in "data".
							dateTime = String.valueOf(MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
						}
					}
					if(reJson.has("data")){
						JSONObject jsonObject = reJson.getJSONObject("data");
						// put overwrites any "dateTime" already inside "data".
						jsonObject.put("dateTime", dateTime);
						result = reJson.toString();
					}
					break;
				default:
					break;
				}
			} catch (JSONException e1) {
				// Parse failures are only printed, and myResult still runs below with the received
				// text.
				e1.printStackTrace();
			}
		}
		
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetNearPersonalRecommend;
		return setUrlParamsa(url,mySetUrlParamasList());
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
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
