// Stand-in for QQ's session token: the identity of this process's QQ sign-in, null while nobody is signed in.
package com.tencent.connect.auth;

import org.json.JSONObject;

/**
 * Carries no app id, open id or access token getters like QQ's.
 */
public class QQToken {

	static JSONObject sUser = null;

	private final JSONObject mUser;

	QQToken(JSONObject user) {
		mUser = user;
	}

	/** Tencent's sign-in hands the signed-in identity over. */
	public static synchronized void signIn(JSONObject user) {
		sUser = user;
	}

	/** The identity that UserInfo answers with. */
	public JSONObject getUser() {
		return mUser;
	}
}
