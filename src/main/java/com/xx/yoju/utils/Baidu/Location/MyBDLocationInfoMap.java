/*
 * A plain value object that MyBDLocationListener fills from the static MyBDLocationInfo fields and
 * hands to myOnReceiveLocation. It carries address text, accuracy radius, direction, and latitude
 * and longitude in degrees.
 */
package com.xx.yoju.utils.Baidu.Location;

public class MyBDLocationInfoMap {
	private String AddrStr = "";
	/**
	 * Radius receives MyBDLocationInfo.mFloatJingQueDu and Derect receives mFloatDerect; every
	 * numeric field stays zero until its setter runs.
	 */
	private float  Radius = 0.0f;
	private float  Derect = 0.0f;
	private double Latitude = 0.0;
	private double Longitude = 0.0;
	
	public MyBDLocationInfoMap() {

	}

	public String getAddrStr() {
		return AddrStr;
	}

	public void setAddrStr(String addrStr) {
		AddrStr = addrStr;
	}

	public float getRadius() {
		return Radius;
	}

	public void setRadius(float radius) {
		Radius = radius;
	}

	public float getDerect() {
		return Derect;
	}

	public void setDerect(float derect) {
		Derect = derect;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	
	
}
