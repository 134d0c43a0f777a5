// Stand-in for QQ's session: valid after a sign-in that a test's identity completed, until logout.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	/**
	 * Drops the app id and context, which QQ's keeps.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public void logout(Context context) {
		synchronized (QQToken.class) {
			QQToken.sUser = null;
		}
	}

	public boolean isSessionValid() {
		synchronized (QQToken.class) {
			return QQToken.sUser != null;
		}
	}

	public QQToken getQQToken() {
		synchronized (QQToken.class) {
			return new QQToken(QQToken.sUser);
		}
	}
}
