// Stand-in for QQ's profile request: answers with the signed-in identity (nickname, figureurl_qq_2, gender), or as a cancel without one.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	private final QQToken mToken;

	public UserInfo(Context context, QQToken token) {
		mToken = token;
	}

	/**
	 * Makes no network request, unlike the SDK; the answer is built from the token alone.
	 */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject user = mToken == null ? null : mToken.getUser();
				if (user == null) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject(user, new String[] { "nickname", "figureurl_qq_2", "gender" }));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
