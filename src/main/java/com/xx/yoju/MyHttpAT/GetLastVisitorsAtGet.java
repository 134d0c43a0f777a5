/*
 * Fetches the recent-visitors list by GET. For a code 0 reply, it copies a converted dateTime into
 * the "data" object before myResult sees the text. getUrl joins the server address, the endpoint
 * and the mySetUrlParamasList parameters through setUrlParamsa.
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
 * 最近的访客列表
 *
 */
public abstract class  GetLastVisitorsAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetLastVisitorsAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "最近的访客列表");
	}

	/**
	 * An empty response skips parsing. A code 0 reply with "data" is passed on re-serialised with the
	 * added dateTime; on every other path, including JSON errors, myResult receives the string as it arrived.
	 */
	@Override
	protected void result(String result) {
		if(!MyString.isEmptyStr(result)){
			// The value -1 marks a missing "code" key, which falls to default, so the reply is
			// left alone.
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
							// The text is replaced by String.valueOf of what
							// MyTimes.getMillisFromDate returns for it read as yyyy-MM-dd
							// HH:mm:ss. The top-level "dateTime" keeps its original text.
							dateTime = String.valueOf(MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
						}
					}
					if(reJson.has("data")){
						// Example: {"code":0,"data":{"list":[]}} with no "dateTime" turns into
						// {"code":0,"data":{"list":[],"dateTime":""}}.
						JSONObject jsonObject = reJson.getJSONObject("data");
						jsonObject.put("dateTime", dateTime);
						// Reassigning result is what carries the edit through to myResult.
						result = reJson.toString();
					}
					break;
				default:
					break;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		myResult(result);
	}

	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetLastVisitors;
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
