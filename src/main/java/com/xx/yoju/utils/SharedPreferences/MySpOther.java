/*
 * Binds MySpUtils to the MyOther table and adds nothing of its own.
 */
package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

/**
 * 存储其他相关的 SharedPreferences 的单元。
 */
public class MySpOther extends MySpUtils {

	public MySpOther(Context context) {
		super(context,MySPTableName.MyOther);
	}
	
}
