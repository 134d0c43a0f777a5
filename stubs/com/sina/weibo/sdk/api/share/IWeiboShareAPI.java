// Stand-in for Weibo's share API: what WeiboShareSDK.createWeiboAPI gives.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	void registerApp();

	boolean isWeiboAppInstalled();

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	void sendRequest(SendMultiMessageToWeiboRequest request);

	void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
