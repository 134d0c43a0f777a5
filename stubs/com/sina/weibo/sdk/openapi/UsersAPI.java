// Stand-in for Weibo's user lookup: answers with the profile of a user that a test's sign-in identity named, an empty answer otherwise.
package com.sina.weibo.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

public class UsersAPI {

	private static final Map<String, String> sUsers = new HashMap<String, String>();

	private final Oauth2AccessToken mAccessToken;

	public UsersAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	/** SsoHandler.setNextUser registers the user's profile (JSON) here. */
	public static synchronized void addUser(String uid, String json) {
		sUsers.put(uid, json);
	}

	private static synchronized String myGetUser(String uid) {
		return sUsers.get(uid);
	}

	/**
	 * Asks no server; a bad token or unknown uid answers an empty text instead of the SDK's
	 * onWeiboException.
	 */
	public void show(long uid, final RequestListener listener) {
		final String json = mAccessToken != null && mAccessToken.isSessionValid() ? myGetUser(String.valueOf(uid)) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(json == null ? "" : json);
			}
		});
	}
}
