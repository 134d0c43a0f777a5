/*
 * Fetches one user's profile by GET and stores it locally. The constructor records the requested
 * id and loads a record through MyUserDbInfo.myGetUserInfoLast. On a code 0 reply with data,
 * result converts dateTime to milliseconds, then saves through myToDBUserInfo when the ids match
 * or myToFirendDBUserInfo otherwise. A successful save calls the subclass hook dataToDBOk before
 * myResult gets the reply.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;
import android.database.SQLException;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.DB.Info.MyFirendUserDbInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetUserInfoAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	/**
	 * The requested id is compared with myUserDbInfo.mStrUserId in result. A null id never equals
	 * it, so that case takes the friend branch.
	 */
	private String mStrGetUserId = "";
	private MyUserDbInfo myUserDbInfo = null;
	
	public GetUserInfoAtGet(Context context, boolean isGetCacheData, String getUserId){
		super(context, isGetCacheData, "获取个人信息");
		mStrGetUserId = getUserId;
		
		myUserDbInfo = new MyUserDbInfo(mContextAt);
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	public boolean myToDBUserInfo(JSONObject json_parameter) {
		
		// isOk stays false unless every flag and the database write succeed. A missing or
		// non-integer key makes getInt throw, the catch prints it, and flags written before that
		// key stay changed.
		boolean isOk = false;
		
		try {
			// Each flag arrives as an int: 0 becomes false and any other value, e.g. 2, becomes
			// true.
			MyPreference.getInstance(mContextAt).setSettingMessage(json_parameter.getInt("isShowFriendMessage") != 0);
			MyPreference.getInstance(mContextAt).setSettingMsgGift(json_parameter.getInt("isShowGiftMessage") != 0);
			MyPreference.getInstance(mContextAt).setSettingMsgLikeYou(json_parameter.getInt("isShowAttentionMessage") != 0);
			MyPreference.getInstance(mContextAt).setSettingLookGift(json_parameter.getInt("isShowGiftList") != 0);
			MyPreference.getInstance(mContextAt).setSettingWealth(json_parameter.getInt("isShowRichList") != 0);
			MyPreference.getInstance(mContextAt).setSettingMsgSound(json_parameter.getInt("isSound") != 0);
			MyPreference.getInstance(mContextAt).setSettingMsgVibrate(json_parameter.getInt("isShake") != 0);
			MyPreference.getInstance(mContextAt).setSettingSiteMsg(json_parameter.getInt("isReceiveSceneMessage") != 0);
			
			MyUserDbInfo eJinzhuiUserDbInfo = new MyUserDbInfo(mContextAt);
			eJinzhuiUserDbInfo.mySetUserInfoLast(json_parameter, 0, "");
			isOk = true;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isOk;
	}
	
	public boolean myToFirendDBUserInfo(JSONObject json_parameter) {
		MyFirendUserDbInfo firendUserDbInfo = new MyFirendUserDbInfo(mContextAt);
		// Saves the data as another user's record under the loaded user's id, and its return value
		// decides whether dataToDBOk runs.
		return firendUserDbInfo.mySetUserInfo(json_parameter, myUserDbInfo.mStrUserId);
		
	}
	
	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetUserInfo;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		if(MyString.isEmptyStr(result)){
			
		} else {
			
			int intDoFlag = -1;
			try{
				JSONObject reJson = new JSONObject(result);
				if(reJson.has("code")){
					intDoFlag = reJson.getInt("code");
				}
				switch (intDoFlag) {
				case 0:
					// convert the server time to milliseconds and attach it to the data
					String strDateTime = "";
					if(reJson.has("dateTime")){
						strDateTime = reJson.getString("dateTime");
						if(!MyString.isEmptyStr(strDateTime)){
							strDateTime = String.valueOf(MyTimes.getMillisFromDate(strDateTime,"yyyy-MM-dd HH:mm:ss"));
						}
					}
					if(reJson.has("data")){
						// jData is changed in place, but result is never re-serialised, so the
						// added dateTime reaches the database writes only, not myResult.
						JSONObject jData  = reJson.getJSONObject("data");
						jData.put("dateTime", strDateTime);
						
						// own info goes to the user table, anyone else's to the friend table
						if(myUserDbInfo.mStrUserId.equals(mStrGetUserId)){
							myLogShowD("自己的Info");
							// dataToDBOk runs only after a successful write and always before
							// myResult; a false return skips it silently.
							if(myToDBUserInfo(jData)){
								dataToDBOk();
							}
						} else {
							myLogShowD("好友的Info");
							if(myToFirendDBUserInfo(jData)){
								dataToDBOk();
							}
						}
					}
					break;

				default:
					break;
				}
			}catch (JSONException eJSONException) {
				eJSONException.printStackTrace();
			}
			
		}
		
		myResult(result);
	}

	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}

	@Override
	protected boolean isFirst() {

		return false;
	}
	
	protected abstract void dataToDBOk();
}
