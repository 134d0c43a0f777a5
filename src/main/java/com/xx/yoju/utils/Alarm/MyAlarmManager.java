package com.xx.yoju.utils.Alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 *  
 *	AlarmManager管理类
 * 
 * 
 */
@SuppressLint("UseSparseArrays")
public class MyAlarmManager {

	/**
	 * 开启烽火
	 */
	public static final int Code_OpenFire 	= 0;

	private static MyAlarmManager mMyAlarmManager 	= null; // 单例设计模式
	private Context mContext 						= null;
	private AlarmManager mAlarmManager				= null;
	private Map<Integer,PendingIntent> mMapPendingIntent =null;

	/**
	 * 单例设计模式
	 * 
	 * @param context
	 */
	private MyAlarmManager(Context context) {
		this.mContext = context;
		this.mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
		mMapPendingIntent = new HashMap<Integer,PendingIntent>();
	}

	/**
	 * 获取AlarmManager管理类的实例
	 * 
	 * @param context
	 */
	public static MyAlarmManager getIntstance(Context context) {
		// Only the first call creates the instance; the context given then is kept, and context
		// arguments on later calls are ignored.
		if (mMyAlarmManager == null) {
			mMyAlarmManager = new MyAlarmManager(context);
		}
		return mMyAlarmManager;
	}
	
	
	/**
	 * 停止烽火
	 */
	public void stopOpenFire(){
		// This cancels only if Code_OpenFire was scheduled through this instance with one of the
		// set methods.
		this.cancel(Code_OpenFire);
	}
	
	
	/**
	 * 设置定时器启动Service任务
	 * @param requestCode	请求代码
	 * @param startTimeMillis	开始时间
	 * @param intervalMillis	间隔时间
	 * @param intent	意图
	 */
	public void setService(int requestCode,long startTimeMillis,long intervalMillis,Intent intent){
		PendingIntent pi = this.myGetService(requestCode, intent);
		this.mySetRepeating(requestCode,startTimeMillis,intervalMillis, pi);
	}
	
	/**
	 * 设置定时器启动Activity任务
	 * @param requestCode	请求代码
	 * @param startTimeMillis	开始时间
	 * @param intervalMillis	间隔时间
	 * @param intent	意图
	 */
	public void setActivity(int requestCode,long startTimeMillis,long intervalMillis,Intent intent){
		PendingIntent pi = this.myGetActivity(requestCode, intent);
		this.mySetRepeating(requestCode,startTimeMillis,intervalMillis, pi);
	}
	
	/**
	 * 设置定时器启动Broadcast任务
	 * @param requestCode	请求代码
	 * @param startTimeMillis	开始时间
	 * @param intervalMillis	间隔时间
	 * @param intent	意图
	 */
	public void setBroadcast(int requestCode,long startTimeMillis,long intervalMillis,Intent intent){
		PendingIntent pi = this.myGetBroadcast(requestCode, intent);
		this.mySetRepeating(requestCode,startTimeMillis,intervalMillis, pi);
	}
	/**
	 * 设置重复闹钟，开始时间为相对开机时间的延迟
	 * @param requestCode	请求代码
	 * @param startTimeMillis	开始时间
	 * @param intervalMillis	间隔时间
	 * @param pi	PendingIntent
	 */
	private void mySetRepeating(int requestCode,long startTimeMillis,long intervalMillis,PendingIntent pi){
		// The start argument is a delay from now on the boot clock: 5000 with elapsedRealtime at
		// 120000 gives a first trigger at 125000. ELAPSED_REALTIME_WAKEUP keeps counting during
		// sleep, wakes the device, and is not moved by wall-clock changes.
		long mStartTime = startTimeMillis+SystemClock.elapsedRealtime();
		// The map holds one entry per request code, so a later set with the same code replaces the
		// stored PendingIntent.
		mMapPendingIntent.put(requestCode, pi);
		mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				mStartTime,intervalMillis, pi);
	}
	
	/**
	 * 删除闹钟PendingIntent
	 * @param requestCode	请求码
	 */
	public void cancel(int requestCode){
		// Only codes scheduled through this instance can be cancelled here. Unknown codes do
		// nothing, and the entry stays in the map after cancelling.
		if(this.mMapPendingIntent.containsKey(requestCode))
		{
			mAlarmManager.cancel(this.mMapPendingIntent.get(requestCode));
		}
	}
	
	/**
	 * 删除闹钟任务(PendingIntent.getService())
	 * @param requestCode	请求码
	 * @param intent	意图
	 */
	public void cancelService(int requestCode ,Intent intent){
		// A rebuilt PendingIntent matches the scheduled one when the request code and the Intent's
		// action, data, type, component and categories agree. Extras are not compared.
		mAlarmManager.cancel(myGetService(requestCode,intent));
	}
	
	/**
	 * 删除闹钟任务(PendingIntent.getActivity())
	 * @param requestCode	请求码
	 * @param intent	意图
	 */
	public void cancelActivity(int requestCode ,Intent intent){
		mAlarmManager.cancel(myGetActivity(requestCode,intent));
	}
	
	/**
	 * 删除闹钟任务(PendingIntent.getBroadcast())
	 * @param requestCode	请求码
	 * @param intent	意图
	 */
	public void cancelBroadcast(int requestCode,Intent intent){
		mAlarmManager.cancel(this.myGetBroadcast(requestCode,intent));
	}
	
	/**
	 * 获取一个Service的PendingIntent, <br>
	 * Service服务将要被启动（该intent.getService）
	 * @param requestCode 请求代码,取消该任务的时候需要用到该代码
	 * @param intent service的intent
	 * @return PendingIntent
	 */
	private PendingIntent myGetService(int requestCode ,Intent intent){
		
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so alarms
		// already set with it deliver the new extras.
		PendingIntent pi = PendingIntent.getService(
				mContext.getApplicationContext(), requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	/**
	 * 获取一个Activity的PendingIntent,<br>
	 * Activity活动将要被启动（该intent.getActivity）
	 * @param requestCode 请求代码,取消该任务的时候需要用到该代码
	 * @param intent	意图
	 * @return PendingIntent
	 */
	private PendingIntent myGetActivity(int requestCode,Intent intent){
		PendingIntent pi = PendingIntent.getActivity(
				mContext.getApplicationContext(), requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
	
	/**
	 * 获取一个广播PendingIntent
	 * @param requestCode 请求代码,取消该任务的时候需要用到该代码
	 * @param intent	意图
	 * @return PendingIntent
	 */
	private PendingIntent myGetBroadcast(int requestCode,Intent intent){
		PendingIntent pi = PendingIntent.getBroadcast(
				mContext.getApplicationContext(), requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		return pi;
	}
}
