// Stand-in for one Baidu point of interest.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

	public String uid;
	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public GeoPoint pt;
}
