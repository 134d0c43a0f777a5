// Stand-in for QQ's answer listener: sign-in, profile and share answer through it.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
