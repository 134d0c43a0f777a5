package com.xx.yoju.easemob.applib;

import android.content.Context;

/**
 * 环信 SDK 的设置：是否用环信好友体系、是否调试、应用进程名。MyHXSDKModel 覆盖这些默认值。
 */
public class DefaultHXSDKModel {

	protected Context context = null;

	public DefaultHXSDKModel(Context ctx) {
		context = ctx;
	}

	public boolean getUseHXRoster() {
		return true;
	}

	public boolean isDebugMode() {
		return false;
	}

	public String getAppProcessName() {
		return context.getPackageName();
	}
}
