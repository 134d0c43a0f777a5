/*
 * Computes great-circle distances in meters between longitude/latitude pairs. The pairs can come
 * from two Baidu GeoPoints, from the current position cached as strings in MyBDLocationInfo, or
 * from raw degrees. Every overload converts its inputs to decimal degrees and delegates to the
 * four-double distanceByLngLat, which applies the haversine formula.
 */
package com.xx.yoju.utils.Baidu.Location;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.utils.Log.MyLog;

public class MyBDDistanceUtil {

	public static double distanceByLngLatCurrent(GeoPoint GeoPoinEnd) {

		// The cached current position must already hold numeric text; Double.parseDouble throws
		// NumberFormatException otherwise.
		double lngStart = Double.parseDouble(MyBDLocationInfo.mStrLongitude);
		double latStart = Double.parseDouble(MyBDLocationInfo.mStrLatitude);
		
		// GeoPoint stores degrees times one million, so a value of 39915000 becomes 39.915
		// degrees.
		double lngEnd = GeoPoinEnd.getLongitudeE6() / 1E6;
		double latEnd = GeoPoinEnd.getLatitudeE6() / 1E6;

		return MyBDDistanceUtil.distanceByLngLat(lngStart, latStart, lngEnd, latEnd);
	}

	public static double distanceByLngLatCurrent(double lngEnd, double latEnd) {

		double lngStart = Double.parseDouble(MyBDLocationInfo.mStrLongitude);
		double latStart = Double.parseDouble(MyBDLocationInfo.mStrLatitude);

		return MyBDDistanceUtil.distanceByLngLat(lngStart, latStart, lngEnd, latEnd);
	}

	public static double distanceByLngLat(GeoPoint GeoPoinStart,
			GeoPoint GeoPoinEnd) {

		double lngStart = GeoPoinStart.getLongitudeE6() / 1E6;
		double latStart = GeoPoinStart.getLatitudeE6() / 1E6;
		double lngEnd = GeoPoinEnd.getLongitudeE6() / 1E6;
		double latEnd = GeoPoinEnd.getLatitudeE6() / 1E6;

		return MyBDDistanceUtil.distanceByLngLat(lngStart, latStart, lngEnd, latEnd);
	}

	/**
	 * 计算两个点之间的距离
	 */
	public static double distanceByLngLat(double lngStart, double latStart,
			double lngEnd, double latEnd) {
		MyLog.d(MyBDMapManager.TAG, "MyBDDistanceUtil_distanceByLngLat_[lngStart = " + lngStart + "、latStart = "
				+ latStart + "]," + "[lngEnd = " + lngEnd + "、latEnd = "
				+ latEnd + "];");
		
		double radLat1 = (latStart * Math.PI / 180.0);
		double radLat2 = (latEnd * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lngStart * Math.PI / 180.0) - (lngEnd * Math.PI / 180.0);
		// Gives the haversine central angle in radians. For two points on one meridian one degree
		// of latitude apart, a ≈ 0.017453, b = 0 and s ≈ 0.017453, which times the radius below
		// gives about 111319 m.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		
		s = s * 6378137.0;// 取WGS84标准参考椭球中的地球长半径(单位:m)
		s = Math.round(s * 10000d) / 10000l;

		return s;
	}

}
