/*
 * Holds a named place with an address and a Baidu GeoPoint, keeping the point's integer E6
 * coordinates alongside it.
 */
package com.xx.yoju.utils.Baidu.Location;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyGeoPointInfo {

	
	/**
	 * Both coordinates start at -1, and the GeoPoint starts at null, until setGeoPoint is called.
	 */
	private int    mIntLongitude1E6 = -1; //经度1Ｅ6    
	private int    mIntLatitude1E6  = -1; //纬度1Ｅ6    
	private String mStrName = "";
	private String mStrAddres = "";
	private GeoPoint mGeoPoint = null;
	
	public int getIntLongitude1E6() {
		return mIntLongitude1E6;
	}
	public int getIntLatitude1E6() {
		return mIntLatitude1E6;
	}
	public String getStrName() {
		return mStrName;
	}
	public String getStrAddres() {
		return mStrAddres;
	}	
	
	public GeoPoint getGeoPoint() {
		return mGeoPoint;
	}
	public void setStrName(String strName) {
		mStrName = strName;
	}
	public void setStrAddres(String strAddres) {
		mStrAddres = strAddres;
	}
	/**
	 * Arguments come latitude first, as GeoPoint's constructor takes them. For example,
	 * setGeoPoint(39915000, 116404000) stores 39.915 degrees latitude and 116.404 degrees
	 * longitude.
	 */
	public void setGeoPoint(int latitude1E6, int longitude1E6) {
		mIntLongitude1E6 = longitude1E6;
		mIntLatitude1E6 = latitude1E6;
		mGeoPoint = new GeoPoint(mIntLatitude1E6, mIntLongitude1E6);
	}
	
	
	

}
