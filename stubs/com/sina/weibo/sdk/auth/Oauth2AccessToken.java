// Stand-in for Weibo's access token, read from the Bundle that a sign-in completes with (uid, access_token, expires_in in seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	private String mUid = "";
	private String mToken = "";
	private long mExpiresTime = 0;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (values != null) {
			token.mUid = values.getString("uid", "");
			token.mToken = values.getString("access_token", "");
			try {
				token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
			} catch (NumberFormatException e) {
				token.mExpiresTime = 0;
			}
		}
		return token;
	}

	public boolean isSessionValid() {
		return mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	public String getToken() {
		return mToken;
	}

	public String getUid() {
		return mUid;
	}
}
