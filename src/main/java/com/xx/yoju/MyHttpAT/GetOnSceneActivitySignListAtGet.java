/*
 * Fetches the sign-in list of an on-site activity by GET. For a code 0 reply that holds "data",
 * result writes a "dateTime" into that object, converted from the top-level field, and
 * re-serialises the reply before calling myResult. Otherwise the text passes through.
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
 * 获取现场活动的签到列表
 *
 */
public abstract class GetOnSceneActivitySignListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetOnSceneActivitySignListAtGet(Context context,
			boolean isGetCacheData) {
		super(context, isGetCacheData, "获取现场活动的签到列表");
	}

	@Override
	protected void result(String result) {
		// Only a non-empty response is parsed. myResult afterwards gets the string with the data's
		// dateTime when it was added, else exactly as received.
		if(!MyString.isEmptyStr(result)){
			// A reply without "code" keeps -1 and goes to default.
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
							// A non-empty top-level "dateTime" is read as yyyy-MM-dd HH:mm:ss by
							// MyTimes.getMillisFromDate, and the returned number, through
							// String.valueOf, becomes data.dateTime. The top-level field stays as
							// it was.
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
				// Errors are only printed, so myResult below still receives the unchanged text.
				e1.printStackTrace();
			}
		}
		
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetOnSceneActivitySignList;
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
