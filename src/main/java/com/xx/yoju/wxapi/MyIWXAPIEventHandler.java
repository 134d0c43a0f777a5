/*
 * Handles the WeChat SDK's reply to an authorization request. On consent it runs two steps in a
 * chain: the returned code is exchanged for an access token, then that token and the openid fetch
 * the user profile. Each step stores its parsed fields in static fields of WxLoginUtil, and later
 * code reads the login state from there. Subclasses learn the outcome through shouQuan
 * (authorization), getUserInfo (profile) and onFinish. Both requests are asynchronous, so on the
 * success path onFinish comes only after the profile request completes.
 */
package com.xx.yoju.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

import org.json.JSONObject;

public abstract class MyIWXAPIEventHandler implements IWXAPIEventHandler {
	private final String TAG = "MyIWXAPIEventHandler___";

	/**
	 * Hands the intent to the SDK, which reports back to this object through onReq or onResp.
	 */
	public MyIWXAPIEventHandler(Intent intent) {
		WxLoginUtil.getIWXAPI().handleIntent(intent, this);
	}

	public void onNewIntent(Intent intent) {
		WxLoginUtil.getIWXAPI().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) 
	{
		MyLog.d(this, TAG + "onReq()");
	}

	@Override
	public void onResp(BaseResp resp) 
	{
		MyLog.d(this, TAG + "onResp()");
		String result = "";
		// Denial maps to shouQuan(-2), cancel to -1, and any other error to 0. Consent makes no
		// call here; it leads to 1 or 0 later, from the token request.
		switch (resp.errCode) { //返回值 -4：用户拒绝授权，-2：用户取消 0：成功，
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "用户拒绝授权";  
			shouQuan(-2); 
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:      
			result = "用户取消"; 
			shouQuan(-1); 
			break;
		case BaseResp.ErrCode.ERR_OK: 
			try { 
				// A consent reply is expected to be a SendAuth.Resp. If the cast or the logging
				// throws, the code sets WxLoginUtil.isWXShareOk and ends without any network
				// request.
				SendAuth.Resp sendAuth_Resp = ((SendAuth.Resp) resp);  
				MyLog.d(this, TAG + "onResp()___expireDate = " + sendAuth_Resp.expireDate + ", resultUrl = " + sendAuth_Resp.resultUrl + ", state = " + sendAuth_Resp.state + ", token = " + (sendAuth_Resp.token == null ? null : "***") + ", userName = " + sendAuth_Resp.userName + ", errCode = " + sendAuth_Resp.errCode + ", errStr = " + sendAuth_Resp.errStr + ", transaction = " + sendAuth_Resp.transaction + ";");
				MyLog.d(this, TAG + "onResp___用户同意");  
				getWxAccessToken(sendAuth_Resp);
			} catch (Exception e) {
				WxLoginUtil.isWXShareOk = true;
				onFinish();
				break;
			}
			// Returns instead of reaching onFinish below, because the flow must stay open until
			// the asynchronous token and profile requests report back.
			return;
		default:
			result = "错误"; 
			shouQuan(0); 
			break;
		}  
		MyLog.d(this, TAG + "onResp()___result = " + result);
		onFinish();
	}

	/** 微信接口地址：设置了 app.wechat.api（系统属性）时用它（本地替身），否则用微信的地址 */
	private static String myWxApi() {
		return System.getProperty("app.wechat.api", "https://api.weixin.qq.com");
	}

	private void getWxAccessToken(SendAuth.Resp sendAuth_Resp) 
	{
		MyLog.d(this, TAG + "getWxAccessToken()___获取微信的access_token;");
		// The code parameter carries sendAuth_Resp.token, the authorization code that this
		// endpoint exchanges for an access token.
		String url = myWxApi() + "/sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code="
				+ sendAuth_Resp.token + "&grant_type=authorization_code";
		MyHttpGetAsyncTask myHttpGetAsyncTask = new MyHttpGetAsyncTask(url, "getWxAccessToken()___获取微信的access_token") {
			@Override
			protected void result(String strJson) {
				if (TextUtils.isEmpty(strJson)) {
					MyToast.showToastImage("网络有点问题 ", R.drawable.totis_lose);
					MyLog.w(this, TAG + "getWxAccessToken()___获取微信的access_token: Other_Ok;");
					shouQuan(0);
					onFinish();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(strJson);
						// Each field is copied only if it is present, so a reply without, say,
						// refresh_token leaves the earlier static value in place.
						if (jsonObject.has("access_token")) {
							WxLoginUtil.mStrAccessToken = jsonObject.getString("access_token").toString();
						}
						if (jsonObject.has("refresh_token")) {
							WxLoginUtil.mStrRefreshToken = jsonObject.getString("refresh_token").toString();
						}
						if (jsonObject.has("openid")) {
							WxLoginUtil.mStrOpenID = jsonObject.getString("openid").toString();
						}
						if (jsonObject.has("expires_in")) {
							WxLoginUtil.mStrExpiresIn = jsonObject.getString("expires_in").toString();
						}
						if (jsonObject.has("scope")) {
							WxLoginUtil.mStrScope = jsonObject.getString("scope").toString();
						}
						MyLog.d(this, TAG + "getWxAccessToken()___获取微信的access_token: Ok;");
						shouQuan(1);
						// The profile request reads the access token and openid stored just above,
						// so it must start only after they are written.
						getWxUserInfo();
					} catch (Exception e) {
						MyLog.e(this, TAG + "getWxAccessToken()___获取微信的access_token: Data_Err;");
						e.printStackTrace();
						shouQuan(0);
						onFinish();
					}
				}
			}
		};
		myHttpGetAsyncTask.execute(new String[] { "" });
	}

	private void getWxUserInfo() 
	{
		MyLog.d(this, TAG + "getWxUserInfo()___获取微信的UserInfo___;");
		String url = myWxApi() + "/sns/userinfo?access_token=" + WxLoginUtil.mStrAccessToken + "&openid="
				+ WxLoginUtil.mStrOpenID;
		MyHttpGetAsyncTask myHttpGetAsyncTask = new MyHttpGetAsyncTask(url, "getWxUserInfo()___获取微信的UserInfo___") {
			@Override
			protected void result(String strJson) {
				boolean isOk = false;
				if (TextUtils.isEmpty(strJson)) {
					MyToast.showToastImage("网络有点问题 ", R.drawable.totis_lose);
					MyLog.w(this, TAG + "getWxUserInfo()___获取微信的UserInfo___ : Other_Ok;");
				} else {
					try {
						JSONObject jsonObject = new JSONObject(strJson);
						if (jsonObject.has("unionid")) {
							WxLoginUtil.mStrUnionID = jsonObject.getString("unionid").toString();
						}
						if (jsonObject.has("openid")) {
							WxLoginUtil.mStrOpenID = jsonObject.getString("openid").toString();
						}
						if (jsonObject.has("nickname")) {
							WxLoginUtil.mStrNickName = jsonObject.getString("nickname").toString();
						}
						if (jsonObject.has("sex")) {
							// sex is read as an int while the other fields are strings; a
							// non-numeric value throws, and the whole profile reply then counts as
							// failed.
							WxLoginUtil.mIntSex = jsonObject.getInt("sex");
						}
						if (jsonObject.has("headimgurl")) {
							WxLoginUtil.mStrHeadImgUrl = jsonObject.getString("headimgurl").toString();
						}
						if (jsonObject.has("province")) {
							WxLoginUtil.mStrProvince = jsonObject.getString("province").toString();
						}
						if (jsonObject.has("city")) {
							WxLoginUtil.mStrCity = jsonObject.getString("city").toString();
						}
						if (jsonObject.has("country")) {
							WxLoginUtil.mStrCountry = jsonObject.getString("country").toString();
						}
						isOk = true;
						MyLog.d(this, TAG + "getWxUserInfo()___获取微信的UserInfo___ : Ok;");
					} catch (Exception e) {
						isOk = false;
						MyLog.e(this, TAG + "getWxUserInfo()___获取微信的UserInfo___ : err;");
						e.printStackTrace();
					}
				}
				// An empty or unparseable reply reports 0 and a parsed reply reports 1; the flow
				// ends here in both cases.
				getUserInfo(isOk ? 1 : 0);
				onFinish();
			}
		};
		myHttpGetAsyncTask.execute(new String[] { "" });
	}

	protected abstract void shouQuan(int paramInt);

	protected abstract void getUserInfo(int paramInt);

	abstract void onFinish();
}
