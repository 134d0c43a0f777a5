// Stand-in for WeChat's API: what WXAPIFactory.createWXAPI gives.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	void registerApp(String appId);

	void sendReq(BaseReq req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	int getWXAppSupportAPI();

	void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
