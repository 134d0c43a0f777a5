/*
 * Sets up a Baidu map view with one location overlay and an optional location client, and keeps
 * both in step with the activity lifecycle. A subclass assigns mMapView and may fill
 * mStrLocationName and mStrLocationAddress. It then calls myInitDBMap to center the map and add
 * the overlay, and may call mySetLocationClientOption to start getting fixes. Each fix is written
 * into the shared mLocationData, pushed to the overlay and shown by refreshing the map, so
 * myInitDBMap must run before the first fix arrives. onPause and onResume stop and restart the map
 * view, the static mBMapMan and the client.
 */
package com.xx.yoju.base.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationClientOption;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfoMap;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationListener;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationOverlay;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

/**
 * <p>百度地图、定位的 抽象类<br>
 * <br>
 */
public abstract class MyBaseBDMapActivity extends MyBaseActivity implements View.OnClickListener
{
	// 定位组件
	protected LocationClient mLocClient;
	/**
	 * Shared by myInitDBMap, which seeds it from the given point, and by the location callback,
	 * which overwrites it with each fix.
	 */
	protected LocationData mLocationData = null;
	protected LocationClientOption mLocationClientOption = null;
	protected MyBDLocationOverlay mMyBDLocationOverlay = null;
	
	protected MyBaiDuMapView mMapView = null;
	protected Button mBtnGetLocation = null;
	protected MapController mMapController = null;
	
	/**
	 * A subclass sets this to make the next fix animate the map to the new position, and the
	 * callback clears it after use.
	 */
	protected boolean isRequest = false;// 是否手动触发请求定位
	/**
	 * Makes the first fix animate the map even without a request. It is cleared after a fix only
	 * when the client was started with _blStartPoint true.
	 */
	protected boolean isFirstLoc = true;// 是否首次定位
	
	/**
	 * myInitDBMap reads these to build the marker text, so set them before calling it.
	 */
	protected String mStrLocationName = "";
	protected String mStrLocationAddress = "";
	protected double mDLatitude = 0.0;
	protected double mDLongitude = 0.0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * 根据参数，初始化地图图层
	 * 
	 * @param _GeoPoint
	 */
	protected void myInitDBMap(GeoPoint _GeoPoint, float _intZoomLevel)
	{
		// A null point is allowed. The map then keeps its default center, and the overlay gets no
		// info text and no custom marker.
		if (_GeoPoint != null)
		{
			MyLog.d(PAGETAG, "geoPoint_getLatitudeE6 = " + _GeoPoint.getLatitudeE6() + "、" + "getLongitudeE6 = " + _GeoPoint.getLongitudeE6() +";");
		}
		
		mMapController = mMapView.getController(); // 获取到mMapView的控制权,可以控制它的状态和行为。
		mMapController.enableClick(true);
		
		if (_GeoPoint != null)
		{
			mMapController.setCenter(_GeoPoint); // 设置地图中心点
		}
		
		// Any zoom at or below zero falls back to 14, so 0.0f gives 14 and 16.0f stays 16.
		if (_intZoomLevel > 0.0f)
		{
			mMapController.setZoom(_intZoomLevel); // 设置地图zoom级别
		} else
		{
			mMapController.setZoom(14.0f); // 设置地图zoom级别
		}
		mMapView.setBuiltInZoomControls(true); // 显示百度自带的缩放控件
		
		// 显示当前
		mLocationData = new LocationData();
		
		if (_GeoPoint != null)
		{
			// E6 values are micro-degrees, so 39915000 becomes 39.915 degrees.
			mLocationData.latitude = _GeoPoint.getLatitudeE6() / 1e6;
			mLocationData.longitude = _GeoPoint.getLongitudeE6() / 1e6;
		}
		
		// toCenterPoint is overridden with an empty body, so the overlay's centering hook does
		// nothing in this class.
		mMyBDLocationOverlay = new MyBDLocationOverlay(mMapView, this)
		{
			@Override
			protected void toCenterPoint(PopupOverlay pop, GeoPoint point)
			{
			}
		};
		
		// 设置定位数据
		if (_GeoPoint != null)
		{
			// Bubble text depends on the two strings. If the address equals the name, it is shown
			// once. If they differ, the text is name, newline, address, so "A" and "B" give
			// "A\nB". An empty address shows only the name.
			if (!MyString.isEmptyStr(mStrLocationAddress))
			{
				if (mStrLocationAddress.equals(mStrLocationName))
				{
					mMyBDLocationOverlay.setPointInfo(mStrLocationAddress, _GeoPoint);
				} else
				{
					mMyBDLocationOverlay.setPointInfo(mStrLocationName + "\n" + mStrLocationAddress, _GeoPoint);
				}
			} else
			{
				mMyBDLocationOverlay.setPointInfo(mStrLocationName, _GeoPoint);
			}
		}
		
		mMyBDLocationOverlay.setData(mLocationData);
		if (_GeoPoint != null)
		{
			mMyBDLocationOverlay.setMarker(getResources().getDrawable(R.drawable.lacation_icon));
		}
		mMapView.getOverlays().add(mMyBDLocationOverlay);
		mMyBDLocationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		mMapView.refresh();
	}
	
	
	/**
	 * <p>类说明: <br>
	 * 设置定位相关的属性
	 * 
	 * @param _intTimeWay 类型
	 */
	protected void mySetLocationClientOption(int _intTimeWay, boolean _blStartPoint, boolean _blIsStop)
	{
		mLocClient = new LocationClient(this);
		
		// 1 and 2 pick the matching preset from MyBDLocationClientOption, and any other value uses
		// the default preset.
		switch (_intTimeWay)
		{
			case 1:
				mLocationClientOption = MyBDLocationClientOption.getOption500ms();
				break;
			
			case 2:
				mLocationClientOption = MyBDLocationClientOption.getOption5m();
				break;
			
			default: // 默认
				mLocationClientOption = MyBDLocationClientOption.getOption();
				break;
		}
		mLocClient.setLocOption(mLocationClientOption);
		
		// The callback runs for each fix and uses mMyBDLocationOverlay, mMapView and
		// mMapController, which myInitDBMap sets.
		mLocClient.registerLocationListener(new MyBDLocationListener(mContext, mLocClient.getVersion()) {
			
			@Override
			protected void myOnReceiveLocation(MyBDLocationInfoMap myBDLocationInfoMap)
			{
				if (mLocationData == null)
				{
					mLocationData = new LocationData();
				}

				// With _blStartPoint false the fix does not move the overlay, so the map stays on
				// the point passed to myInitDBMap.
				if(_blStartPoint)
				{
					mLocationData.latitude = myBDLocationInfoMap.getLatitude();
					mLocationData.longitude = myBDLocationInfoMap.getLongitude();
					mLocationData.accuracy = myBDLocationInfoMap.getRadius(); // 更新精度数据
					mLocationData.direction = myBDLocationInfoMap.getDerect(); // 设定此时的方向
					mMyBDLocationOverlay.setData(mLocationData);
					mMapView.refresh(); // 更新图层数据
					// 手动触发请求的时候作用动画
					if ( (isRequest || isFirstLoc))
					{
						// Degrees go back to micro-degrees by truncation, so 39.9150007 becomes
						// 39915000.
						mMapController.animateTo(new GeoPoint((int)(mLocationData.latitude * 1e6), (int)(mLocationData.longitude * 1e6)));
						isRequest = false;
					}
					
					isFirstLoc = false; // 首次定位
				}

				// With _blIsStop true the client stops after the first callback, but onResume
				// starts it again.
				if(_blIsStop)
					mLocClient.stop(); // 获得位置之后停止定位
			}
		});
		
		mLocClient.start();
	}


	@Override
	protected void onPause()
	{
		// isAppQianTai is cleared here and set again in onResume.
		MyAppLication.isAppQianTai = false;
		if (mMapView != null)
		{
			mMapView.onPause();
		}

		// mBMapMan is a static field shared across the app, so stopping it here affects every user
		// until onResume restarts it.
		if (MyAppLication.mBMapMan != null)
		{
			MyAppLication.mBMapMan.stop();
		}

		// mLocClient stays null until mySetLocationClientOption runs, which is why it is checked
		// here, in onResume and in onDestroy.
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
		
		super.onPause();
	}


	@Override
	protected void onResume()
	{
		MyToast.cleanToast();
		MyAppLication.isAppQianTai = true;
		if (mMapView != null)
		{
			mMapView.onResume();
		}

		if (MyAppLication.mBMapMan != null)
		{
			MyAppLication.mBMapMan.start();
		}

		if (mLocClient != null)
		{
			mLocClient.start();
		}
		
		super.onResume();
	}


	@Override
	protected void onDestroy()
	{
		// 退出时销毁定位
		if (mMapView != null)
		{
			mMapView.destroy();
		}

		if (MyAppLication.mBMapMan != null)
		{
			MyAppLication.mBMapMan.stop();
		}

		if (mLocClient != null)
		{
			mLocClient.stop();
		}

		if (mLocationClientOption != null)
		{
			mLocationClientOption = null;
		}
		
		super.onDestroy();
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (mMapView != null)
		{
			// The map view stores its own state in the same bundle as the activity and reads it
			// back in onRestoreInstanceState.
			mMapView.onSaveInstanceState(outState);
		}
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (mMapView != null)
		{
			mMapView.onRestoreInstanceState(savedInstanceState);
		}
	}
}
