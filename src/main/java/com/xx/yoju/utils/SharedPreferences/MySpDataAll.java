/*
 * Keeps two strings in the MyDataAll table: the full data and its update times. The put methods
 * return this for chaining and do not commit, and the getters read the same keys back through
 * getData as a JSONObject.
 */
package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

import org.json.JSONObject;

/**
 * 存储DataAll 的 SharedPreferences 的单元。
 */
public class MySpDataAll extends MySpUtils {
	
	private String MyDataAll_Info 	= "MyDataAll_Info";
	private String MyDataAll_UpdatedAt 	= "MyDataAll_UpdatedAt";

	public MySpDataAll(Context context) {
		super(context,MySPTableName.MyDataAll);
	}
	
	/**
	 * 存储
	 */
	public MySpDataAll putStringInfo(String dataAllInfo){
		putString(MyDataAll_Info,dataAllInfo);
		return this;
	}
	
	/**
	 * 存储
	 */
	public MySpDataAll putStringUpdatedAt(String dataAllUpdatedAt){
		putString(MyDataAll_UpdatedAt,dataAllUpdatedAt);
		return this;
	}
	
	public JSONObject getUpdatedAt(){
		return getData(MyDataAll_UpdatedAt);
	}
	
	public JSONObject getInfo(){
		return getData(MyDataAll_Info);
	}
}
