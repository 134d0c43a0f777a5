/*
 * Polls once a second, on a background thread, whether this app's own process is listed as
 * foreground by ActivityManager, and publishes the answer in the static flag mIsQianTai.
 * onStartCommand stores the ActivityManager and package name in static fields and starts the poll
 * thread once; later start commands leave a live thread running. onDestroy interrupts the thread,
 * so its sleep throws and the loop ends.
 */
package com.xx.yoju.Service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.xx.yoju.utils.Log.MyLog;

import java.util.List;

/**
 * 
 * 每秒判断当前程序是否在前台
 *
 */
public class AppStatusService extends Service {
	
	private static final String TAG = "AppStatusService";
	/**
	 * Written only by the poll thread and read elsewhere without synchronization; it stays false
	 * until the first poll, about one second after start.
	 */
	public static boolean mIsQianTai = false;
	private static ActivityManager activityManager;
	private static String packageName ;
	private Thread mPollThread;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (mPollThread != null) {
			mPollThread.interrupt();
			mPollThread = null;
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		packageName = this.getPackageName();
		if (mPollThread != null && mPollThread.isAlive()) {
			return super.onStartCommand(intent, flags, startId);
		}
		mPollThread = new Thread() {
			public void run() {
				try {
					while (true) {
						Thread.sleep(1000);
						if (isAppOnForeground()) {
							mIsQianTai = true;
							MyLog.d(TAG, "packageName = "+packageName+"、"+"true");
						} else {
							mIsQianTai = false;
							MyLog.d(TAG, "packageName = "+packageName+"、"+"false");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		mPollThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns true only when an entry whose process name equals the package name has
	 * IMPORTANCE_FOREGROUND; a null process list counts as background. It reads the static fields
	 * set in onStartCommand, so it needs that method to have run first.
	 */
	public static boolean isAppOnForeground() {
		boolean isContains = false;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();    
        if (appProcesses == null) {    
            return false;    
        }    
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {    
            if (appProcess.processName.equals(packageName)    
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {    
                isContains = true;  
            }    
        }    
        return isContains;    
	}
}
