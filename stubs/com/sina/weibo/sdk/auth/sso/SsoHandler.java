// Stand-in for Weibo sign-in: answers as a user who cancels, unless a test handed over an identity for the next sign-in (setNextUser).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoHandler {

	private static Bundle sNextValues = null;

	public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
	}

	/** For tests only: the next sign-in completes as this Weibo user (uid numeric, gender "m" or "f"); UsersAPI then shows its profile. */
	public static synchronized void setNextUser(String uid, String token, String screenName, String avatarLarge, String gender) {
		try {
			UsersAPI.addUser(uid, new JSONObject().put("id", uid).put("screen_name", screenName)
					.put("avatar_large", avatarLarge).put("gender", gender).toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		sNextValues = new Bundle();
		sNextValues.putString("uid", uid);
		sNextValues.putString("access_token", token);
		sNextValues.putString("expires_in", "86400");
	}

	private static synchronized Bundle myTakeNextValues() {
		Bundle values = sNextValues;
		sNextValues = null;
		return values;
	}

	/**
	 * Opens neither the Weibo app nor its web sign-in as the SDK does; the listener hears back
	 * later on the main thread.
	 */
	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = myTakeNextValues();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (values == null) {
					listener.onCancel();
				} else {
					listener.onComplete(values);
				}
			}
		});
	}

	/** authorize has answered already: nothing waits for the activity result. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
