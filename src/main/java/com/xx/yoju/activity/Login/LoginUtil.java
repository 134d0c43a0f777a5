/*
 * Signs a user in to the app server and then to the chat SDK, reporting the outcome through
 * abstract callbacks. login sends the account type and id as URL parameters, and device, location
 * and push data in the body. myResult picks a callback from the reply code; only a non-blocked
 * success goes on to myLoginHxSDK, whose own result gives loginOK or hxLoginError.
 */
package com.xx.yoju.activity.Login;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.xx.yoju.MyHttpAT.HasUserLoginAtGet;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：服务器登录（HasUserLoginAtGet，保存用户），再登录环信。
 * 结果：loginOK 成功；black 账号被禁用；hxLoginError 环信登录失败；
 * toConfirmData 第三方账号没有注册（去填资料）；noUserLog 手机账号不存在或密码错误。onResult 每次有回复都先调用。
 */
public abstract class LoginUtil {

	protected Context mContext = null;

	public LoginUtil(Context context) {
		mContext = context;
	}

	protected abstract void toConfirmData();

	protected abstract void noUserLog();

	protected abstract void black();

	protected abstract void hxLoginError();

	protected abstract void loginOK();

	protected abstract void onResult();

	/**
	 * @param type 1 微信，2 微博，3 QQ（测试账号），4 手机号
	 * @param id openId 或手机号
	 * @param token 第三方 token；手机号登录时为密码
	 * @param needLastInData 调用方都传 false
	 */
	public void login(final int type, final String id, final String token, boolean needLastInData) {
		new HasUserLoginAtGet(mContext, false, type, token) {
			@Override
			public ArrayList<String> mySetUrlParamasList() {
				ArrayList<String> listUrl = new ArrayList<String>();
				// URL parameters in order: the type number, then the id.
				listUrl.add(type + "");
				listUrl.add(id);
				return listUrl;
			}

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {
				// onResult runs before any check, so it fires once per reply. An empty or
				// unparsable reply then gets no further callback.
				onResult();
				if (MyString.isEmptyStr(result)) {
					return;
				}
				try {
					JSONObject reJson = new JSONObject(result);
					// A missing code is treated as -1 and ends in noUserLog.
					int code = reJson.has("code") ? reJson.getInt("code") : -1;
					switch (code) {
					case 0:
						JSONObject data = reJson.getJSONObject("data");
						// isBlock 1 stops here. Any other value, including a missing field,
						// continues to the chat login with the server's id and name.
						if (data.optInt("isBlock") == 1) {
							black();
						} else {
							myLoginHxSDK(data.getString("id"), data.optString("name"));
						}
						break;
					case 1004:
						// Code 1004 depends on type: phone login reports it as noUserLog, and the
						// third-party types as toConfirmData.
						if (type == 4) {
							noUserLog();
						} else {
							toConfirmData();
						}
						break;
					default:
						noUserLog();
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Map<String, Object> getMapRequest() {
				MyUserDbInfo mMyUserDbInfo = new MyUserDbInfo(mContextAt);
				mMyUserDbInfo.myGetUserInfoLast();
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("province", MyBDLocationInfo.mStrSheng);
					jsonObject.put("provinceId", MyBDLocationInfo.mStrShengId);
					jsonObject.put("city", MyBDLocationInfo.mStrCity);
					jsonObject.put("cityId", MyBDLocationInfo.mStrCityId);
					jsonObject.put("longitude", MyBDLocationInfo.mStrLongitude);
					jsonObject.put("latitude", MyBDLocationInfo.mStrLatitude);
					jsonObject.put("softVersion", MyPhoneInfo.mDoubleRuanJianBanBenHao);
					jsonObject.put("phoneVersion", MyPhoneInfo.mStrShouJiXingHao);
					jsonObject.put("systemVersion", MyPhoneInfo.mStrXiTongBanBenHao);
					jsonObject.put("mobileType", 1);
					jsonObject.put("currentLocation", MyBDLocationInfo.mStrAddress);
					jsonObject.put("deviceId", MyPhoneInfo.mStrDeviceId);
					// With no stored push id, or the value "-1", getuiId is left out of the body
					// and the application is flagged to update user info later.
					if (MyString.isEmptyStr(mMyUserDbInfo.mStrGeTuiId) || "-1".equals(mMyUserDbInfo.mStrGeTuiId)) {
						MyAppLication.mHasUpdataUserInfo = true;
					} else {
						MyAppLication.mHasUpdataUserInfo = false;
						jsonObject.put("getuiId", mMyUserDbInfo.mStrGeTuiId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("data", jsonObject);
				// Only phone login (type 4) sends token, as passwd.
				if (type == 4) {
					map.put("passwd", token);
				}
				return map;
			}
		}.execute("");
	}

	/** 环信登录：账号和密码都由用户 id 得出 */
	private void myLoginHxSDK(String userid, final String name) {
		final String username = CommonUtils.myGetHxLoginUserName(userid);
		final String password = CommonUtils.myGetHxLoginPasswd(userid);
		// Any previous chat session is logged out before the new login.
		MyAppLication.getInstance().logout(null);
		EMChatManager.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Credentials are kept in the application only after success; the nickname is set
				// and the global user id updated before loginOK.
				MyAppLication.getInstance().setUserName(username);
				MyAppLication.getInstance().setPassword(password);
				EMChatManager.getInstance().updateCurrentUserNick(name);
				MyAppLication.mStrUserID = userid;
				loginOK();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				MyLog.d("My_HxSDK", "登录失败：" + message);
				hxLoginError();
			}
		});
	}
}
