/*
 * Persists the log-display switch in the MyLog table, built with a null context. A missing key
 * reads as MyLog.getIsLogShow(), so until a value is stored the current runtime setting is
 * returned.
 */
package com.xx.yoju.utils.SharedPreferences;

import com.xx.yoju.utils.Log.MyLog;

/**
 * 存储Log 的 SharedPreferences 的单元。
 */
public class MySPLog extends MySpUtils {
	
	private String MyLog_isLogShow 	= "MyLog_isLogShow";

	public MySPLog() {
		super(null,MySPTableName.MyLog);
	}
	
	/**
	 * 获取
	 */
	public boolean getIsShowLog(){
		return getLogBoolean(MyLog_isLogShow);
	}
	
	/**
	 * 获取，没有时默认为 MyLog.getIsLogShow() 的值。
	 */
	public boolean getLogBoolean(String key){
		return sharedPreferences.getBoolean(key, MyLog.getIsLogShow());
	}
	
	/**
	 * 存储是否显示 Log。
	 */
	public MySPLog putIsShowLog(boolean isLogShow){
		putBoolean(MyLog_isLogShow,isLogShow);
		return this;
	}

}
