// Stand-in for WeChat's request base: what the app sends through IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	public String transaction;
}
