package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

/**
 * 存储Server端返回数据 的 SharedPreferences 的单元。
 */
abstract public class MySpServerData extends MySpUtils {

	public MySpServerData(Context context) {
		super(context, MySPTableName.MyServerData);
	}
	
	/**
	 * 用于是否存有UrlData 的问题。
	 * 	key 有值 --> true
	 * 	key 没有值 --> false
	 */
	public boolean myHasmyHasUrlData(String key){
		return contains(key);
	}
	
	/**
	 * 1、mData 有值，存储并返回 mData，类型 0；<br>
	 * 2、mData 无值，本地有值返回本地值，类型 1；<br>
	 * 3、都无值，返回 ""，类型 -1。<br>
	 */
	public String myToData(String key,String mData){
		MyLog.d("MySpServerData", "key = "+key+";");
		
		// A non-empty mData is committed at once and replaces the stored value.
		if(!MyString.isEmptyStr(mData)){
			putString(key,mData).commit();
			backDataType(0);
		}else{
			if(myHasmyHasUrlData(key)){
				mData = getString(key);
				backDataType(1);
			}else{
				// Every branch reports its type through backDataType before returning: 0 for new
				// data, 1 for stored data, -1 for none.
				backDataType(-1);
				mData = "";
			}
		}
		return mData;
	}
	
	/**
	 * 返回数据类型
	 * @param type
	 */
	abstract protected void backDataType(int type);

}
