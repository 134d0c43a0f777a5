// Stand-in for Baidu's driving-route result (MKSearch never finds one).
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {

	private final List<MKRoutePlan> mPlans = new ArrayList<MKRoutePlan>();
	private MKPlanNode mEnd = null;

	public MKRoutePlan getPlan(int index) {
		return mPlans.get(index);
	}

	public MKPlanNode getEnd() {
		return mEnd;
	}
}
