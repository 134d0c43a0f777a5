// Stand-in for Baidu's point-of-interest search result (MKSearch never finds one).
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {

	private final ArrayList<MKPoiInfo> mAllPoi = new ArrayList<MKPoiInfo>();

	public ArrayList<MKPoiInfo> getAllPoi() {
		return mAllPoi;
	}
}
