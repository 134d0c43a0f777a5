/*
 * Adapts Baidu's BDLocationListener into a callback that hands subclasses a MyBDLocationInfoMap.
 * Each received fix is checked by isDataErr. A good fix is passed to MySetBDLocationInfo and then
 * MySPBDLocation.putLoction runs; a rejected fix makes MySPBDLocation.getLoction run instead.
 * Either way the map is then built from the static MyBDLocationInfo fields, so subclasses receive
 * those shared values rather than the raw BDLocation. POI callbacks are only logged.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SharedPreferences.MySPBDLocation;

public abstract class MyBDLocationListener implements BDLocationListener {

	private String PAGETAG = "MyBDLocationListener_";
	private Context mContext = null;
	private String mStrVersion = null;
	/**
	 * Records whether the most recent onReceiveLocation call passed isDataErr; subclasses read it
	 * through isReveiveLocationOk to tell an accepted fix from a rejected one.
	 */
	private boolean mIsReveiveLocationOk = false;
	
	public MyBDLocationListener(Context context, String version) {
		mContext = context;
		MyLog.d(this, "MyBDLocationListener _ context = " + context + ";");
		mStrVersion = version;
	}
	
	
	protected boolean isReveiveLocationOk() {
		return mIsReveiveLocationOk;
	}


	@Override
	public void onReceiveLocation(BDLocation location) {
		
		if (isDataErr(location)){
			mIsReveiveLocationOk = false;
			MyLog.d(MyBDMapManager.TAG, PAGETAG + "onReceiveLocation()__location == null");
			
			new BDLocation();
			MySPBDLocation  mySpBDLocation = new MySPBDLocation(mContext);
			mySpBDLocation.getLoction();
		}
		else {
			mIsReveiveLocationOk = true;	
			MyLog.d(MyBDMapManager.TAG, PAGETAG + "onReceiveLocation()__location.getCity() = " + location.getCity());
			// The version string given to the constructor is passed on together with the context
			// and the accepted fix.
			MySetBDLocationInfo.myShouDongSetCityAndAddress(mContext, mStrVersion, location);
			MySPBDLocation   mySpBDLocation = new MySPBDLocation(mContext);
			mySpBDLocation.putLoction();
		}
		
		// This is built after either branch, so the subclass callback also runs for rejected
		// fixes, using whatever coordinates MyBDLocationInfo holds at that moment.
		MyBDLocationInfoMap myLocationInfoMap = new MyBDLocationInfoMap();
		myLocationInfoMap.setAddrStr(MyBDLocationInfo.mStrAddress);
		// Coordinates pass through Float.valueOf before widening to double, so they carry float
		// precision of about seven significant digits.
		myLocationInfoMap.setLatitude(Float.valueOf(MyBDLocationInfo.mStrLatitude));
		myLocationInfoMap.setLongitude(Float.valueOf(MyBDLocationInfo.mStrLongitude));
		myLocationInfoMap.setDerect(MyBDLocationInfo.mFloatDerect);
		myLocationInfoMap.setRadius(MyBDLocationInfo.mFloatJingQueDu);
		
		myOnReceiveLocation(myLocationInfoMap);
	}
	
	private boolean isDataErr(BDLocation location){
		
		boolean isErr = false;
		
		// A fix is rejected when it or its city is null, or when the decimal text of latitude or
		// longitude contains "-" or "e". For example, latitude -1.0 prints as "-1.0" and is
		// rejected, so any southern or western coordinate counts as an error.
		if (location == null || 
			location.getCity() == null || 
			String.valueOf(location.getLatitude()).contains("-")
			|| String.valueOf(location.getLatitude()).contains("e")
			|| String.valueOf(location.getLongitude()).contains("-")
			|| String.valueOf(location.getLongitude()).contains("e")){
			isErr = true;
		}
		
		return isErr;
	}

	protected abstract void myOnReceiveLocation(MyBDLocationInfoMap myLocationInfoMap);


	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		
		if (poiLocation == null){
			MyLog.d(MyBDMapManager.TAG, PAGETAG + "onReceivePoi()__poiLocation == null");
		}else{
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(poiLocation.getTime());
			sb.append("\nerror code : ");
			sb.append(poiLocation.getLocType());
			sb.append("\nlatitude : ");
			sb.append(poiLocation.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(poiLocation.getLongitude());
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			// The address line is appended only for network-based fixes.
			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation){
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			} 
			if(poiLocation.hasPoi()){
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			}else{			
				sb.append("noPoi information");
			}
			MyLog.d(MyBDMapManager.TAG, PAGETAG + "onReceivePoi = " + sb.toString() + ";");
		}
	}
}
