// Stand-in for WeChat's answer, handed to the app's IWXAPIEventHandler; ErrCode holds the answer codes.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

	/**
	 * Fewer codes than WeChat's ErrCode, which also names failures such as ERR_COMM.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;
}
