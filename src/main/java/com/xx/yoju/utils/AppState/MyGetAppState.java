/*
 * Reports whether the process named by MyServletUrls.ProjectPageName is running and whether it is
 * in the foreground, by scanning ActivityManager's running processes through the application
 * instance. isGetAppState does the scan and returns both answers in a map keyed "appIsRunning" and
 * "appIsForeGround". The two boolean helpers each call it again and pick one key, so every call
 * queries the system anew.
 */
package com.xx.yoju.utils.AppState;

import android.app.ActivityManager;
import android.content.Context;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGetAppState {

	private static String PAGETAG = "GetAppState";

	
	public static  Map<String, Boolean>  isGetAppState(){

		MyLog.d(PAGETAG, "appIs 正在运行app：mContext = " + MyAppLication.getInstance() + ";");
		Map<String, Boolean> tempMap = new HashMap<String, Boolean>();
		
		ActivityManager am = (ActivityManager) MyAppLication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

		// Both keys are seeded false so the map holds a value for each, even when the process list
		// is null or no process matches.
		tempMap.put("appIsRunning", false);
		tempMap.put("appIsForeGround", false);
		
		if (list != null) 
			for (ActivityManager.RunningAppProcessInfo temp : list) {
				// Matching is by exact process name, and the loop breaks at the first match, so a
				// second process of the same name is never examined.
				if (MyServletUrls.ProjectPageName.equals(temp.processName)) {
					
					MyLog.d(PAGETAG, "appIs" + MyServletUrls.ProjectPageName + "在运行");
				    tempMap.put("appIsRunning", true);
					
					// Only IMPORTANCE_FOREGROUND counts as foreground; any other importance leaves
					// the foreground flag false while running stays true.
					if (android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == temp.importance) {
						MyLog.d(PAGETAG, "appIs" + MyServletUrls.ProjectPageName + "在前台");
					    tempMap.put("appIsForeGround", true);
					}
					break;
				}
			}
		
		MyLog.d(PAGETAG, "appIsQianTai = " + tempMap.get("appIsForeGround") + "前后台;");
		MyLog.d(PAGETAG, "appIsRunning = " + tempMap.get("appIsRunning") + "是否Run;");
		
		return tempMap;
	}
		
	 
	public static boolean appIsForeGround()
	{
		Map<String, Boolean> tempMap  =  isGetAppState();
		boolean appIsForeGround = false;
		
		if (tempMap != null && tempMap.containsKey("appIsForeGround"))
			appIsForeGround = tempMap.get("appIsForeGround");
		
		return appIsForeGround;
	}
	
	public static boolean appIsRunning()
	{
		Map<String, Boolean> tempMap  =  isGetAppState();
		boolean appIsRunning = false;
		
		if (tempMap != null && tempMap.containsKey("appIsRunning"))
			appIsRunning = tempMap.get("appIsRunning");
		
		return appIsRunning;
	}
}
