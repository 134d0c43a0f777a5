/*
 * Fetches a user's photo list with a GET request and hands the reply to myResult. The constructor
 * loads the current user's stored record and keeps the requested user id. On a reply with code 0
 * and a data object, result converts the server's dateTime into epoch milliseconds and writes it
 * into data. It then logs whether the list belongs to the current user or to someone else. Every
 * other outcome passes the reply on as received.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：GetUserPicListAtGet
 * 功能：获取用户的照片列表
 * */
public abstract class GetUserPicListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
	private MyUserDbInfo myUserDbInfo = null;
	/**
	 * Id of the user whose photos are requested; result compares it with the stored user's id.
	 */
	private String getUserId="";

	public GetUserPicListAtGet(Context context, boolean isGetCacheData, String strGetUserId) {
		super(context, isGetCacheData, "获取用户的照片列表");
		myUserDbInfo = new MyUserDbInfo(mContextAt);
		myUserDbInfo.myGetUserInfoLast();
		// The id is kept only for the own-versus-friend check in result.
		getUserId=strGetUserId;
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
		String strFinalUrl = MyServletUrls.UrlAddress + MyServletUrls.GetUserPisList;
		return setUrlParamsa(strFinalUrl, mySetUrlParamasList());
	}

	@Override
	protected void result(String result) {
		// Stays -1 when the reply has no code field, so the switch skips all processing.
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
							// For example, a value in yyyy-MM-dd HH:mm:ss form becomes its epoch
							// milliseconds written as a decimal string. A missing or empty
							// dateTime leaves "".
							dateTime = MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss") + "";
						}
					}
					
					if(json.has("data"))
					{
						JSONObject Info=json.getJSONObject("data");
						// put changes the object held inside json. Re-serializing json therefore
						// sends the added dateTime on to myResult.
						Info.put("dateTime", dateTime);
						result = json.toString();
						
						myLogShowD("Info_getUserId = "+getUserId+";");
						
						// Only decides which debug message is logged; both branches go on to the
						// same myResult call.
						if(myUserDbInfo.mStrUserId.equals(getUserId))
						{
							//自己的Info
							myLogShowD("自己的Info");
						}else
						{
							//好友的Info
							myLogShowD("好友的Info");
						}
					}
				// case 0 falls through to here, and this branch only leaves the switch.
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for empty, malformed and non-zero replies too, with the response string exactly
		// as received.
		myResult(result);
	}
	
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		return false;
	}

}
