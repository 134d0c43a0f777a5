// Stand-in for Easemob's callback: how EMChatManager answers a login, logout or send.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
