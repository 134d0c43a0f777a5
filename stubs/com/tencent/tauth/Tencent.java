// Stand-in for QQ sign-in and Qzone share: answers as a user who cancels, unless a test handed over an identity for the next sign-in (setNextLogin) or made the next share done (setNextShareDone).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	private static JSONObject sNextLogin = null;
	private static boolean sNextShareDone = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Drops the app id and context, which Tencent's keeps.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** For tests only: the next sign-in completes as this QQ user. */
	public static synchronized void setNextLogin(String openId, String token, String nickName, String avatar, String gender) {
		try {
			sNextLogin = new JSONObject().put("openid", openId).put("access_token", token).put("nickname", nickName)
					.put("figureurl_qq_2", avatar).put("gender", gender);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** For tests only: the next Qzone share completes. */
	public static synchronized void setNextShareDone() {
		sNextShareDone = true;
	}

	private static synchronized boolean myTakeNextShareDone() {
		boolean done = sNextShareDone;
		sNextShareDone = false;
		return done;
	}

	private static synchronized JSONObject myTakeNextLogin() {
		JSONObject login = sNextLogin;
		sNextLogin = null;
		return login;
	}

	/**
	 * Opens no QQ sign-in; only the listener is used, and it hears back later on the main thread.
	 */
	public void loginWithOEM(Activity activity, String scope, final IUiListener listener, String registerChannel,
			String installChannel, String businessId) {
		final JSONObject login = myTakeNextLogin();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (login == null) {
					listener.onCancel();
					return;
				}
				QQToken.signIn(login);
				try {
					listener.onComplete(new JSONObject(login, new String[] { "openid", "access_token" }));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/**
	 * Ignores params and posts nothing to Qzone.
	 */
	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		final boolean done = myTakeNextShareDone();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!done) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
