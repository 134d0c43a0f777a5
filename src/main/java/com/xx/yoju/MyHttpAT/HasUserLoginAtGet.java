/*
 * Logs in with a third-party account through a GET request to the UserHas path, using a login type
 * and token given at construction. On code 0 with a data object, result checks the block flag
 * first. A blocked user's reply goes straight to myResult and nothing is stored. Otherwise the
 * server time is converted to epoch milliseconds, added to data, and the record is saved through
 * MyUserDbInfo.mySetUserInfoLast with the type and token. myResult then receives the reply string
 * as received.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>name : HasUserLoginAtGet</br>
 * <br>目的:第三方账号登录</br>
 */
public abstract class HasUserLoginAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
	
	private ArrayList<String> listUrl = null;
	
	private int mIntType = -1;
	/**
	 * The login type and token are not sent by this class; they are only saved alongside the user
	 * record.
	 */
	private String mStrToken = "";

	public HasUserLoginAtGet(Context context, boolean isGetCacheData, int type, String strToken) {
		super(context, isGetCacheData, "第三方账号登录");
		mIntType = type;
		mStrToken = strToken;
	}
	@Override
	protected boolean isFirst() {
		return false;
	}
	
	@Override
	protected boolean isShowCode1000() {
		return false;
	}
	
	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}
	
	@Override
	protected String getUrl() {
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.UserHas;
		// Keeps the parameter list built for this request in listUrl.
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
						
						// isBlock equal to 1 ends processing early with the original reply. No
						// dateTime is added, nothing is saved, and the final myResult call is
						// skipped, so myResult still runs only once.
						if(data.has("isBlock")&&Integer.valueOf(data.getInt("isBlock"))==1)
						{
							//用户被禁用了 
							myResult(result); 
							return;
						}
						
						// Converted server time, such as epoch milliseconds as text, or "" when
						// the reply had none.
						data.put("dateTime", dateTime);//保存请求数据的最后有效时间
						
						MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContextAt);
						// getJSONObject returns the same data object that just received dateTime,
						// so the saved record includes it.
						myUserDbInfo.mySetUserInfoLast(json.getJSONObject("data"), mIntType, mStrToken);
					}
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// result is never reassigned here, so callers get the server's text without the added
		// dateTime even after a successful save.
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}
}
