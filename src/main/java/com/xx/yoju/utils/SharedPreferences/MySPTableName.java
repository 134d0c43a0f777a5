package com.xx.yoju.utils.SharedPreferences;

/**
 * SharedPreferences 表名。
 * 名字千万千万别随便动。
 */
public class MySPTableName {
	
	/**
	 * 用于存储 Log 相关数据的 SharedPreferences .
	 */
	public static String MyLog 		= "MyLog";
	
	/**
	 * 用于存储 Server 端返回数据的 SharedPreferences .
	 */
	public static String MyServerData = "MyServerData";
	
	/**
	 * 用于存储 DataAll 全部数据的 SharedPreferences .
	 */
	public static String MyDataAll = "MyDataAll";
	
	/**
	 * 用于存储 DataAll 全部数据的上次的更新时间的 SharedPreferences .
	 */
	public static String MyDataAllUpdatedTiem = "MyDataAllUpdatedTiem";
	
	/**
	 * 用于存储 BDLocation 数据的 SharedPreferences .
	 */
	public static String MyBDLocation = "MyBDLocation";
	
	/**
	 * 用于存储 CityByCode 数据的 SharedPreferences .
	 */
	public static String MyCityCode = "MyCityCode";
	
	/**
	 * 用于存储 MyOther 数据的 SharedPreferences .
	 */
	public static String MyOther = "MyOther";

}
