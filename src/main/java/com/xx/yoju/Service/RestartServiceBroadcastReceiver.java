/*
 * On each per-minute time-tick broadcast, scans the running services for LiXianMsgService by class
 * name and starts it when it is absent.
 */
package com.xx.yoju.Service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xx.yoju.utils.Log.MyLog;

import java.util.List;

/***
 * 每分钟检查LiXianMsgService是否在运行，未运行则重新启动
 *  */
public class RestartServiceBroadcastReceiver extends BroadcastReceiver{
	 
	 private String PAGETAG = "MyHuanXinServiceBroadcastReceiver"; 
	 @Override
	public void onReceive(final Context context, final Intent intent) {
	  // Any other broadcast action is ignored.
	  if(intent.getAction().equals(Intent.ACTION_TIME_TICK)){
		  ActivityManager myManager=(ActivityManager)context.getSystemService (Context.ACTIVITY_SERVICE);
		  System.out.println(PAGETAG);
		  boolean mIsServiceStart = false;
		  // Integer.MAX_VALUE asks for every running service the system will report; the flag
		  // stays false unless one entry's class name matches.
		  List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
		  for (int i= 0 ; i<runningService.size(); i++){
		   if(LiXianMsgService.class.getName().equals(runningService.get(i).service.getClassName().toString())){
			   MyLog.d(PAGETAG, "service正在运行");
				   mIsServiceStart = true;
		   }
		  }
		  
		  if(!mIsServiceStart){
			   MyLog.d(PAGETAG, "service已经重启");
			   Intent i = new Intent(context, LiXianMsgService.class);
			   context.startService(i);
		  }
	  }
 }
}
