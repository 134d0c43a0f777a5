// Stand-in for Baidu's reverse-geocoding result (MKSearch never finds one).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {

	public String strAddr;
	public GeoPoint geoPt;
}
