// Stand-in for Weibo's app registration (key, redirect address, scope), handed to SsoHandler.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	/**
	 * Keeps none of its arguments, unlike the SDK's, which signs in with them.
	 */
	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}
}
