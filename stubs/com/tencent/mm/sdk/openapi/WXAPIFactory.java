// Stand-in for WeChat sign-in and share: the answer comes back the way WeChat returns it, through the app's <package>.wxapi.WXEntryActivity; a user who cancels, unless a test handed over a sign-in code (setNextAuthCode) or a user (setNextUser, whom WXHttpApi then answers with), or made the next share done (setNextShareDone).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXAPIFactory {

	private static final String EXTRA_ERR_CODE = "stand_in_wx_err_code";
	private static final String EXTRA_AUTH = "stand_in_wx_auth";
	private static final String EXTRA_TOKEN = "stand_in_wx_token";
	private static final String EXTRA_STATE = "stand_in_wx_state";
	private static final String EXTRA_TRANSACTION = "stand_in_wx_transaction";

	private static String sNextAuthCode = null;
	private static boolean sNextShareDone = false;
	private static final Map<String, JSONObject> sUsers = new HashMap<String, JSONObject>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new MyWXAPI(context);
	}

	/** For tests only: the next sign-in answers ERR_OK with this code. */
	public static synchronized void setNextAuthCode(String code) {
		sNextAuthCode = code;
	}

	/**
	 * For tests only: the next sign-in answers ERR_OK with a code, and WeChat's web API (WXHttpApi) answers that code with
	 * this user.
	 */
	public static synchronized void setNextUser(String openId, String unionId, String nickName, int sex, String headImgUrl) {
		sNextAuthCode = "code-" + openId;
		try {
			sUsers.put(sNextAuthCode, new JSONObject().put("openid", openId).put("unionid", unionId).put("nickname", nickName)
					.put("sex", sex).put("headimgurl", headImgUrl).put("province", "").put("city", "").put("country", ""));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** For tests only: the next share answers ERR_OK (shared). */
	public static synchronized void setNextShareDone() {
		sNextShareDone = true;
	}

	private static synchronized boolean myTakeNextShareDone() {
		boolean done = sNextShareDone;
		sNextShareDone = false;
		return done;
	}

	/** The user that setNextUser handed over with this code, or null. */
	static synchronized JSONObject myUserOfCode(String code) {
		return sUsers.get(code);
	}

	private static synchronized String myTakeNextAuthCode() {
		String code = sNextAuthCode;
		sNextAuthCode = null;
		return code;
	}

	private static class MyWXAPI implements IWXAPI {

		private final Context mContext;

		MyWXAPI(Context context) {
			mContext = context;
		}

		/**
		 * Registers nothing, whereas WeChat's registerApp registers the app id with WeChat.
		 */
		@Override
		public void registerApp(String appId) {
		}

		/**
		 * Always true here whatever the device holds; WeChat's checks that the app is installed.
		 */
		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		/** The level from which sharing to the timeline works. */
		@Override
		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		/**
		 * WeChat's sendReq returns whether the request was sent; this one returns nothing and
		 * never opens WeChat.
		 */
		@Override
		public void sendReq(BaseReq req) {
			Intent intent = new Intent();
			intent.setClassName(mContext, mContext.getPackageName() + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				String code = myTakeNextAuthCode();
				intent.putExtra(EXTRA_AUTH, true);
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
				intent.putExtra(EXTRA_TOKEN, code);
				intent.putExtra(EXTRA_ERR_CODE, code == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
			} else {
				intent.putExtra(EXTRA_ERR_CODE, myTakeNextShareDone() ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
			}
			mContext.startActivity(intent);
		}

		@Override
		public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return;
			}
			BaseResp resp;
			if (intent.getBooleanExtra(EXTRA_AUTH, false)) {
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.token = intent.getStringExtra(EXTRA_TOKEN);
				authResp.state = intent.getStringExtra(EXTRA_STATE);
				resp = authResp;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
		}
	}
}
