/*
 * Reads typed values from the current row of a cursor, where each column name is the stored prefix
 * followed by the key. The caller must position the cursor first, and close releases it.
 */
package com.xx.yoju.utils.DB.Info;

import android.database.Cursor;

public class MyDbGetUtils {

	private Cursor cursor = null;
	
	private String DbStr = null;
	
	public MyDbGetUtils(Cursor cursor,String DbStr){
		this.cursor = cursor;
		this.DbStr =DbStr;
	}
	
	public void close(){
		if(null!=cursor){
			cursor.close();
			}
	}
	
	public String getStrFromDb(String jsonKey){

		if(null==cursor){
			// A missing cursor gives the -1 sentinel of the matching type in every getter.
			return "-1";
		}
		
		// With prefix "everyDayData_" and key "userId", this reads column "everyDayData_userId". A
		// null cell also comes back as "-1", so it cannot be told apart from a stored "-1".
		String strDb = cursor.getString(cursor.getColumnIndex(DbStr+jsonKey));
		if(null==strDb){
			strDb = "-1";
		}
		
		return strDb;
	}
	
	public int getIntFromDb(String jsonKey){

		if(null==cursor){
			return -1;
		}
		
		int intDb = cursor.getInt(cursor.getColumnIndex(DbStr+jsonKey));
	
		return intDb;
	}
	
	public long getLongFromDb(String jsonKey){

		if(null==cursor){
			return -1l;
		}
		
		long longDb = cursor.getLong(cursor.getColumnIndex(DbStr+jsonKey));
	
		return longDb;
	}
	
	public double getDoubleFromDb(String jsonKey){

		if(null==cursor){
			return -1d;
		}
		
		double doubleDb = cursor.getDouble(cursor.getColumnIndex(DbStr+jsonKey));
	
		return doubleDb;
	}
}
