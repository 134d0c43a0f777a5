// Stand-in for Baidu's location fix: the place that LocationClient reads from the settings.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	double mLatitude;
	double mLongitude;
	String mCity;
	/** app.cityCode; no caller reads it back */
	String mCityCode;
	String mAddress;
	String mProvince;
	String mDistrict;
	String mTime;
	float mRadius;
	float mDerect;
	int mLocType;

	public String getCity() {
		return mCity;
	}

	public String getAddrStr() {
		return mAddress;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getTime() {
		return mTime;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getRadius() {
		return mRadius;
	}

	public float getDerect() {
		return mDerect;
	}

	public int getLocType() {
		return mLocType;
	}

	/** The stand-in finds no points of interest. */
	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}
}
