/*
 * Two static, process-wide maps keyed by string, one holding objects and one holding nested maps,
 * with no synchronization or clearing here.
 */
package com.xx.yoju.base.Activity;

import java.util.HashMap;
import java.util.Map;

public class MyBaseActivityData {
	public static Map<String, Object> mMapObj = new HashMap<String, Object>();
	public static Map<String, Map<String, Object>> mMapMap = new HashMap<String, Map<String,Object>>();
}
