/*
 * Caches per-user daily data in the EVERYDAYDATA table: two ad strings, each with a last-change
 * time. Every update or read opens its own MyDBAdapter and closes it before returning. A read
 * loads the row for a user id into the public string fields through MyDbGetUtils with the
 * "everyDayData_" prefix. myHuiShou clears those fields afterwards.
 */
package com.xx.yoju.utils.DB.Info;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;

import com.xx.yoju.utils.DB.MyDBAdapter;

/**每日数据缓存*/
public class MyEveryDataData {
	
	public final String Key_userId = "everyDayData_userId";
	public final String Key_aboveAD = "everyDayData_aboveAD";
	public final String Key_aboveADTime = "everyDayData_aboveADTiem";
	public final String Key_belowADTime = "everyDayData_belowADTiem";
	public final String Key_belowAD = "everyDayData_belowAD";
	
	private Context myContex = null;
	
	public MyEveryDataData(Context mContext){
		myContex = mContext;
	}
	
	/**修改每日数据*/
	public void myUpDataEveryDataData(String strUserId,String strKey,String strData){
		try {

			MyDBAdapter dbAdapter = new MyDBAdapter(myContex);
			dbAdapter.open();
			ContentValues c = new ContentValues();
			
			c.put(Key_userId, strUserId);
			
			// Any key other than Key_aboveAD, not only Key_belowAD, stamps the below-ad time.
			if(Key_aboveAD.equals(strKey)){
				c.put(Key_aboveADTime, System.currentTimeMillis());
			}else{
				c.put(Key_belowADTime, System.currentTimeMillis());
			}
			
			c.put(strKey, strData);
			// sqlEscapeString quotes and escapes the id as a SQL string literal. String.valueOf
			// turns a null id into the text "null".
			dbAdapter.update("EVERYDAYDATA", c,Key_userId + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(strUserId)));
			dbAdapter.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**通过userId获得每日数据*/
	public void myGetEveryDataData(String myradomstr){
		try {
			MyDBAdapter dbAdapter = new MyDBAdapter(myContex);
			dbAdapter.open();
			String searchSql = "select * from EVERYDAYDATA where "
					+ Key_userId +" = "+ DatabaseUtils.sqlEscapeString(String.valueOf(myradomstr));

			Cursor cursor = dbAdapter.search(searchSql, null);
			// When no row matches, the fields keep whatever values they held before.
			if (cursor.getCount() > 0) {
				getDBdata(cursor);
			}
			cursor.close();
			dbAdapter.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * These start empty, become "-1" for null cells after a read, and become null after myHuiShou.
	 */
	public String mStrUserId = "";//用户id
	public String mStrAboveAD = "";
	public String mStrBelowAD = "";
	
	private void getDBdata(Cursor maCursor) {
		MyDbGetUtils myDbGetUtils = new MyDbGetUtils(maCursor, "everyDayData_");
		// With several matching rows, the last row's values are the ones kept.
		for (maCursor.moveToFirst(); !maCursor.isAfterLast(); maCursor
				.moveToNext()) {
			
			mStrUserId = myDbGetUtils.getStrFromDb("userId");
			mStrAboveAD = myDbGetUtils.getStrFromDb("aboveAD");
			mStrBelowAD = myDbGetUtils.getStrFromDb("belowAD");
			
		}
		myDbGetUtils.close();
	}
	
	public void myHuiShou(){
		this.mStrUserId = null;
		this.mStrAboveAD = null;
		this.mStrBelowAD = null;
	}
}
