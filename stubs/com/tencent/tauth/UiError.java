// Stand-in for QQ's error answer (the stand-in answers complete or cancel, never an error).
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
