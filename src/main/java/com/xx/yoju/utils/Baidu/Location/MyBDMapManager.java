/*
 * Keeps one static BMapManager for the app. On first call, getInstance creates it and initialises
 * it with the key from ThirdPartyUtils and a logging MyBDMKGeneralListener. destroy releases it
 * and clears the field, so a later getInstance builds a new one.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.content.Context;

import com.baidu.mapapi.BMapManager;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

public class MyBDMapManager {

	public static String TAG = "MyBDLocation";
	private static BMapManager mBMapMan = null;
	
	/**
	 * The constructor only fills the static field; the MyBDMapManager object it creates is
	 * discarded.
	 */
	private MyBDMapManager(Context context){
		
		//百度地图“管理器”类，BMapManager.init(String key, MKGeneralListener listener)，密钥授权监听
		mBMapMan = new BMapManager(context);
		mBMapMan.init(ThirdPartyUtils.mStrBaiDuMapKey, new MyBDMKGeneralListener()
                            {});
	}
	
	/**
	 * getInstance 获取百度地图“管理器”类
	 */
	public static BMapManager getInstance(Context context){
		
		if (mBMapMan == null) {
			new MyBDMapManager(context);
		}
		
		return mBMapMan;
	}

	
	
	/** 
	* destroy 销毁百度地图“管理器”类
	*/
	public static void destroy()
	{
		if (mBMapMan!= null) 
		{
			mBMapMan.destroy();//释放sdk空间
			mBMapMan = null;
		}
	}
}
