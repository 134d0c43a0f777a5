/*
 * Static visitor-list fields, a new-visitor flag and a picture string, shared without any
 * instance.
 */
package com.xx.yoju.activity.LastVisitorsList;

import java.util.ArrayList;
import java.util.Map;

public class MyLastVisitorsListInfo {
	/**
	 * 访客列表
	 */
	public static String mStrVisitorsResult = "";
	public static ArrayList<Map<String, Object>> mListVisitors = new ArrayList<Map<String,Object>>();
	
	/**
	 * 是否有新的访客
	 */
	public static boolean mHasLastVisitors = false;
	public static String mStrLastFriendThingPic = "";

}
