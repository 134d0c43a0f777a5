// Stand-in for Baidu's "my position" data, fed to MyLocationOverlay.
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
