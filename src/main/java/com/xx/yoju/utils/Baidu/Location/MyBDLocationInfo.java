/*
 * Holds the latest location fix as process-wide static fields that other classes read and write
 * directly. MyBDDistanceUtil parses the latitude and longitude strings with Double.parseDouble,
 * and MyBDLocationListener parses them with Float.valueOf.
 */
package com.xx.yoju.utils.Baidu.Location;

public class MyBDLocationInfo {
	public static String mStrStatus = "";
	public static String mStrGetLocType = "";
	public static String mStrTime = "";
	public static String mStrShiJian = null;
	/**
	 * MyBDLocationListener copies direction and accuracy into MyBDLocationInfoMap as Derect and
	 * Radius; both start at -1.0 here.
	 */
	public static float mFloatDerect = -1.0f;//方向
	public static float mFloatJingQueDu = -1.0f;//精确度/范围
	
	public static String mStrLatitude = "";
	public static String mStrLongitude = "";
	public static int mIntGeoPointLatitude = 0;
	public static int mIntGeoPointLongitude = 0;
	public static String mStrAddress = "";
	public static String mStrSheng = "";
	public static String mStrShengId = "";
	public static String mStrQuXian = "";
	public static String mStrCity = "";
	public static String mStrCityId = "";
	public static String mStrShi = "";
	public static String mStrBaidu_SDK_Version = "";
}
