/*
 * Fetches the local talent list with a GET request to the UserLocalTalent path and parameters from
 * mySetUrlParamasList. On code 0 with a data object, result adds the server time to data as epoch
 * milliseconds and hands data to myToDBUserInfo. myResult always receives the reply string
 * unchanged.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <name>LocalTalentAtGet</name>
 * <description>本地达人</description>
 */
public abstract class LocalTalentAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
	
	/**
	 * Holds the parameter list built by the latest getUrl call.
	 */
	private ArrayList<String> listUrl = null;

	public LocalTalentAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "本地达人");
	}
	
	/**
	 * Lets a caller replace the default title with its own.
	 */
	public LocalTalentAtGet(Context context, boolean isGetCacheData, String strTitle) {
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
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.UserLocalTalent;
		// The list is rebuilt on every getUrl call, replacing any earlier one.
		listUrl = mySetUrlParamasList();
		return setUrlParamsa(strFinalUrl, listUrl);
	}

	@Override
	protected void result(String result) {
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
				case 0:
					if (json.has("dateTime")) {
						//解析时间
						dateTime = json.getString("dateTime");
						if (!MyString.isEmptyStr(dateTime)) {
							dateTime = MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss") + "";
						}
					}
					if (json.has("data")) {
						JSONObject data=json.getJSONObject("data");
						// After this, data goes to myToDBUserInfo. Here that method returns false
						// and does nothing unless a subclass overrides it.
						data.put("dateTime", dateTime);//保存请求数据的最后有效时间
						
						//保存到数据库中
						myToDBUserInfo(data);
					}
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// result was not rewritten, so the dateTime added to data does not reach myResult.
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
}
