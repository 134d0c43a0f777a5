/*
 * Requests the activities the user has joined by GET. For a code 0 reply, it writes a converted
 * dateTime into the "data" object before handing the text to myResult. Query parameters come from
 * mySetUrlParamasList.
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
 * 获取个人添加过的活动列表
 *
 */
public abstract class GetMyJoinActivityListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetMyJoinActivityListAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取个人添加过的活动列表");
	}

	@Override
	protected void result(String result) {
		// Empty input bypasses parsing. myResult is still called afterwards in every case.
		if(!MyString.isEmptyStr(result)){
			// This stays -1 when "code" is absent, which takes the default branch and keeps the
			// reply as received.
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
							// A non-empty value is parsed as yyyy-MM-dd HH:mm:ss by
							// MyTimes.getMillisFromDate and stored as that number's decimal
							// string. An absent or empty value leaves "".
							dateTime = String.valueOf(MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
						}
					}
					if(reJson.has("data")){
						// A "data" value that is not an object makes getJSONObject throw, so the
						// catch skips the rewrite.
						JSONObject jsonObject = reJson.getJSONObject("data");
						jsonObject.put("dateTime", dateTime);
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
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetMyJoinActivityList;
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
