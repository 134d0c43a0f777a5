/*
 * Logs Baidu map SDK status callbacks. Codes 2 and 3 in onGetPermissionState and code 300 in
 * onGetNetworkState get specific messages; other codes get none. MyBDMapManager uses an empty
 * anonymous subclass of it.
 */
package com.xx.yoju.utils.Baidu.Location;

import com.baidu.mapapi.MKGeneralListener;
import com.xx.yoju.utils.Log.MyLog;

public abstract class MyBDMKGeneralListener implements MKGeneralListener {
	
	protected static final String PAGETAG = "MyBDMKGeneralListener_";
	
	public MyBDMKGeneralListener() {
	}

	

	@Override
	public void onGetPermissionState(int iError)
	{
		switch (iError) 
		{
		case 2:
			MyLog.d(MyBDMapManager.TAG, PAGETAG + "onGetPermissionState_百度地图权限监听事件：错误号：网络[连接]错误 ;");
			break;
		case 3:
			MyLog.d(MyBDMapManager.TAG, PAGETAG + "onGetPermissionState_百度地图权限监听事件：错误号：网络[数据]错误 ;");
			break;
		}
	}
	
	@Override
	public void onGetNetworkState(int iError)
	{
		// Every network code is logged here first, so code 300 produces two log lines.
		MyLog.d(MyBDMapManager.TAG, PAGETAG +"onGetNetworkState_百度地图权限监听事件：授权Key错误 " + iError);
		switch (iError) 
		{
		case 300:
			MyLog.d(MyBDMapManager.TAG,PAGETAG +"onGetNetworkState_百度地图权限监听事件：错误号：授权验证失败 ;");
			break;
		}
	}
}
