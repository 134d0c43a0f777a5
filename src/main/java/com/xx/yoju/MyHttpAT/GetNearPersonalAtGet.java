/*
 * Retrieves nearby people by GET. When "code" is 0 and "data" exists, result adds a "dateTime"
 * entry there, converted from the top-level field, before the text reaches myResult. No progress
 * dialog is requested.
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
 * 获取附近的人
 *
 */
public abstract class GetNearPersonalAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetNearPersonalAtGet(Context context,
			boolean isGetCacheData) {
		super(context, isGetCacheData, "获取附近的人");
	}

	@Override
	protected void result(String result) {
		// Empty responses skip the JSON step. myResult is reached on every path, with the
		// augmented JSON when "data" was updated and the string as received otherwise.
		if(!MyString.isEmptyStr(result)){
			// Replies that lack "code" keep -1 and skip the rewrite.
			int code = -1;
			try {
				JSONObject reJson = new JSONObject(result);
				
				if(reJson.has("code")){
					code = reJson.getInt("code");
				}

				switch (code) {
				case 0:
					// The empty string is what "data" gets when the reply has no "dateTime" or an
					// empty one. For example, {"code":0,"data":{}} becomes
					// {"code":0,"data":{"dateTime":""}}.
					String dateTime = "";
					if(reJson.has("dateTime")){
						dateTime = reJson.getString("dateTime");
						if(!MyString.isEmptyStr(dateTime)){
							dateTime = String.valueOf(MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
						}
					}
					if(reJson.has("data")){
						JSONObject jsonObject = reJson.getJSONObject("data");
						jsonObject.put("dateTime", dateTime);
						result = reJson.toString();
					}
					break;
				default:
					break;
				}
			} catch (JSONException e1) {
				// Malformed JSON, a "code" that cannot be read as an int, or a non-object "data"
				// lands here, and result is then still the original text.
				e1.printStackTrace();
			}
		}
		
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetNearPersonal;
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
