/*
 * Reports connectivity through the platform ConnectivityManager. getConnectState uses the
 * application-wide context and sorts the Wi-Fi and mobile states into WIFI, MOBILE or NONE.
 * isNetworkAvailable checks the active network of the given context, and when no network is
 * available it also sends 99992 through MyTimeOutHandler.
 */
package com.xx.yoju.utils.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.GetServerData.MyTimeOutHandler;
import com.xx.yoju.utils.Log.MyLog;

public class MyNetWork {

	/**
	 * @Description: 网络状态
	 */
	public enum NetWorkState {
		WIFI, MOBILE, NONE
	};

	
	/**
	 * @Description: 查看网络状态
	 * @return NetWorkState  
	 */
	public static NetWorkState getConnectState() {
		// 获得网络连接服务
		ConnectivityManager connManager = (ConnectivityManager) MyAppLication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		connManager.getActiveNetworkInfo();
		// 判断WIFI
		NetworkInfo wifiInfo = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null for a network type the device lacks, so either state may be
		// null.
		NetworkInfo.State wifiS = wifiInfo == null ? null : wifiInfo.getState();
		NetworkInfo mobileInfo = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobileS = mobileInfo == null ? null : mobileInfo.getState();
		
		// The checks run in order: Wi-Fi wins whenever it is connected, even if mobile is
		// connected too; with no mobile info and Wi-Fi down, the last branch gives NONE.
		if ((wifiS != null && mobileS != null)
				&& (NetworkInfo.State.CONNECTED != wifiS) && (NetworkInfo.State.CONNECTED == mobileS)){//wifi没连，移动卡连
			return NetWorkState.MOBILE;
		}else if ((wifiS != null && mobileS != null)
				&& (NetworkInfo.State.CONNECTED != wifiS) && (NetworkInfo.State.CONNECTED != mobileS)){// wifi未连, 移动卡未连
			return NetWorkState.NONE;
		}else if ((wifiS != null) && (NetworkInfo.State.CONNECTED == wifiS)){
			return NetWorkState.WIFI;
		}else {
			return NetWorkState.NONE;
		}
	}
	
	
	/**
	 * 判断网络是否可用
	 * @param ctx
	 * @return 如果没有可用网络则返回<code>false</code>，否则返回<code>true</code>
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean flag = false;
		Context mCtx = ctx;
		try {
			MyLog.d("NetWorkUtil", "mContext = " + ctx + ";");
		    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo info = cm.getActiveNetworkInfo();
		    if (info != null) {
		        flag = info.isAvailable();
		    }
		    else {
		        flag = false;
		    }
		}
		catch (Exception e)
		{
		    // Any failure leaves flag false, so the timeout message is sent as well.
		    e.printStackTrace();
		}

		if (!flag) {
			MyLog.d("NetWorkUtil", "99992;");
			MyTimeOutHandler.sendTimeOutType(99992, mCtx);
		}
		return flag;
	} 	    
	
}
