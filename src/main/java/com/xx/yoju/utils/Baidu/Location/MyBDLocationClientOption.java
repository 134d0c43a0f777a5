/*
 * Builds Baidu LocationClientOption objects that differ only in scan interval: one hour, 500 ms or
 * five minutes. Each getter creates a fresh option through getLocationClientOption, with GPS off,
 * bd09ll coordinates, full address data, network-first priority, up to ten POIs and caching
 * disabled.
 */
package com.xx.yoju.utils.Baidu.Location;

import com.baidu.location.LocationClientOption;

/**
 * 定位的参数
 */

public class MyBDLocationClientOption {

	/**
	 * Intervals are in milliseconds: 1000 * 60 * 5 = 300000 for five minutes and 1000 * 60 * 60 =
	 * 3600000 for one hour.
	 */
	private static int mIntGetLocationTime500ms = 500;
	private static int mIntGetLocationTime5m = 1000 * 60 * 5;
	private static int mIntGetLocationTime1h = 1000 * 60 * 60;

	 protected static LocationClientOption getLocationClientOption(int times) {
		    LocationClientOption mOption = new LocationClientOption();
		    mOption.setOpenGps(false);//关闭gps
		    mOption.setCoorType("bd09ll"); //设置坐标类型
			mOption.setAddrType("all");
			mOption.setScanSpan(times); //设置发起定位请求的间隔时间
			mOption.setServiceName("com.baidu.location.service_v2.9");
			mOption.setPriority(2); // 设置定位模式：网络优先
			mOption.setPoiNumber(10); //最多返回POI个数	
			mOption.disableCache(true);//禁止启用缓存定位
	        
			return mOption;
	 }
	 
	 public static LocationClientOption getOption() {	
		 return  getLocationClientOption(mIntGetLocationTime1h);
	}
	 
	 public static LocationClientOption getOption500ms(){
		 return  getLocationClientOption(mIntGetLocationTime500ms);
	 }
	 
	 public static LocationClientOption getOption5m() {	
		 return  getLocationClientOption(mIntGetLocationTime5m);
	}
}
