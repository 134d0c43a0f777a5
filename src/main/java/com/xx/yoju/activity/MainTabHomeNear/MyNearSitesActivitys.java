/*
 * Holds nearby activity and person counts plus the recommended activity's and shop's names and
 * ids.
 */
package com.xx.yoju.activity.MainTabHomeNear;

public class MyNearSitesActivitys {
	public int nearActivityCount = 0;
	public int nearPersonCount = 0;
	public String recommendActivityName = null;
	public String recommendActivityThingId = null;
	public long recommendActivityId = 0;
	public String recommendShopName = null;
	public long recommendShopId = 0;
}
