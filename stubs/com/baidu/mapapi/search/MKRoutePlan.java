// Stand-in for one Baidu route plan, a list of routes (the app never names this type).
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {

	private final List<MKRoute> mRoutes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int index) {
		return mRoutes.get(index);
	}
}
