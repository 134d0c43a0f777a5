/*
 * Stores one update time per data type in the MyDataAllUpdatedTiem table, keyed by the type as a
 * decimal string, so type 3 is saved under "3". The first overload takes the time from MyDataAll,
 * and neither overload commits.
 */
package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

import com.xx.yoju.utils.DataAll.MyDataAll;

/**
 * 存储UpDataTime 的 SharedPreferences 的单元。
 */
public class MySPDataAllUpDataTime extends MySpUtils {
	
	private MyDataAll myDataAll = null;

	public MySPDataAllUpDataTime(Context context) {
		super(context, MySPTableName.MyDataAllUpdatedTiem);
		myDataAll = new MyDataAll(context);
	}
	
	public MySPDataAllUpDataTime putUpdatedTiemId(int type){
		putString(type+"", myDataAll.getUpdatedAt(type));
		return this;
	}
	
	public MySPDataAllUpDataTime putUpdatedTiemId(int type,String upDataTime){
		putString(type+"", upDataTime);
		return this;
	}

}
