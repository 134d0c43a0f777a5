/*
 * Fetches nearby shops by GET. A code 0 reply has a converted dateTime put inside its "data"
 * object, and then the text goes to myResult. The URL is the server address plus the endpoint,
 * with parameters from mySetUrlParamasList.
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
 * 获取附近的店铺
 *
 */
public abstract class GetNearCircleAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetNearCircleAtGet(Context context,
			boolean isGetCacheData) {
		super(context, isGetCacheData, "获取附近的店铺");
	}

	@Override
	protected void result(String result) {
		// Parsing happens only for non-empty input. Afterwards myResult gets the string, updated
		// when dateTime was added to "data".
		if(!MyString.isEmptyStr(result)){
			// The default of -1 covers a reply with no "code", which is passed on untouched.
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
							// A present, non-empty "dateTime" is swapped for String.valueOf of
							// MyTimes.getMillisFromDate(text, "yyyy-MM-dd HH:mm:ss"). The original
							// top-level field is not changed.
							dateTime = String.valueOf(MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss"));
						}
					}
					if(reJson.has("data")){
						JSONObject jsonObject = reJson.getJSONObject("data");
						jsonObject.put("dateTime", dateTime);
						// Only this reassignment changes what myResult receives, because
						// serialising reJson includes the edited nested object.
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
		String url = MyServletUrls.UrlAddress + MyServletUrls.GetNearCircle;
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
