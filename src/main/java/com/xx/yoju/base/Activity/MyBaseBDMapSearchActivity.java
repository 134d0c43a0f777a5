/*
 * Shows two points on a Baidu map, with search and tap handling. The start point comes from the
 * last stored location and later fixes, and the end point is supplied by a subclass. onCreate
 * seeds mGeoPointInfoStart from the static MyBDLocationInfo fields and leaves mGeoPointInfoEnd
 * empty for the subclass to fill. myInitDBMap centers the map, adds the location overlay labelled
 * with the end point's text, then calls myInitOverlayItem. That method adds a marker at the end
 * point, starts MKSearch and registers the tap listener. Fixes from mySetLocationClientOption move
 * the start point and the overlay, and taps near either point call the subclass's popup methods.
 */
package com.xx.yoju.base.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationClientOption;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfoMap;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationListener;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationOverlay;
import com.xx.yoju.utils.Baidu.Location.MyBDMKSearchListener;
import com.xx.yoju.utils.Baidu.Location.MyGeoPointInfo;
import com.xx.yoju.utils.Baidu.Location.MyItemizedOverlay;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

/**
 * <p>百度地图、定位、检索的 抽象类<br>
 * <br>
 */
public abstract class MyBaseBDMapSearchActivity extends MyBaseActivity implements View.OnClickListener
{
	// 定位组件
	protected LocationClient mLocClient;
	
	/**
	 * Created by myInitDBMap and then overwritten in place by each location fix.
	 */
	protected LocationData mLocationData = null;
	protected LocationClientOption mLocationClientOption = null;
	
	protected MyBDLocationOverlay mMyBDLocationOverlay = null;
	/**
	 * Set from the location overlay's toCenterPoint hook and passed to MyItemizedOverlay.
	 */
	protected PopupOverlay mPopupOverlay = null;
	protected MyBaiDuMapView mMapView = null;
	protected Button mBtnGetLocation = null;
	protected MapController mMapController = null;
	
	protected boolean isRequest = false;// 是否手动触发请求定位
	protected boolean isFirstLoc = true;// 是否首次定位
	
	/**
	 * The start point tracks the device location. The end point is empty after onCreate, and the
	 * subclass must fill it before myInitDBMap, because the bubble text and the marker read it.
	 */
	protected MyGeoPointInfo mGeoPointInfoStart = null;
	protected MyGeoPointInfo mGeoPointInfoEnd = null;
	protected MKSearch mSearch = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 处理当前位置
		mGeoPointInfoStart = new MyGeoPointInfo();
		
		// 当前位置，即开始点
		mGeoPointInfoStart.setStrAddres(MyBDLocationInfo.mStrAddress);
		MyLog.d(this, "mStrLocationName = " + MyBDLocationInfo.mStrAddress + ";");
		// The name is given the address as well, so both fields hold the same text.
		mGeoPointInfoStart.setStrName(MyBDLocationInfo.mStrAddress);
		// Coordinates are micro-degrees, taken as they stand from the stored location.
		mGeoPointInfoStart.setGeoPoint(MyBDLocationInfo.mIntGeoPointLatitude, MyBDLocationInfo.mIntGeoPointLongitude);
		
		// 结束点
		mGeoPointInfoEnd = new MyGeoPointInfo();
		
	}
	
	
	/**
	 * 根据参数，初始化地图图层
	 * 
	 * @param _GeoPoint
	 */
	protected void myInitDBMap(GeoPoint _GeoPoint, float _intZoomLevel)
	{
		// _GeoPoint must not be null here, because it is read for logging, centering and the
		// overlay data.
		MyLog.d(this, "geoPoint_getLatitudeE6 = " + _GeoPoint.getLatitudeE6() + "、" + "getLongitudeE6 = " + _GeoPoint.getLongitudeE6() +";");
		
		mMapController = mMapView.getController(); // 获取到mMapView的控制权,可以控制它的状态和行为。
		mMapController.enableClick(true);	
		mMapController.setCenter(_GeoPoint); // 设置地图中心点
		// Zoom at or below zero falls back to 14.
		if (_intZoomLevel > 0.0f)
		{
			mMapController.setZoom(_intZoomLevel); // 设置地图zoom级别
		}else
		{
			mMapController.setZoom(14.0f); // 设置地图zoom级别
		}	
		mMapView.setBuiltInZoomControls(true); // 显示百度自带的缩放控件
		
		// 显示当前
		mLocationData = new LocationData();
		// 39915000 micro-degrees becomes 39.915 degrees.
		mLocationData.latitude = _GeoPoint.getLatitudeE6() / 1e6;
		mLocationData.longitude = _GeoPoint.getLongitudeE6() / 1e6;
		
		mMyBDLocationOverlay = new MyBDLocationOverlay(mMapView, this)
		{
			
			@Override
			protected void toCenterPoint(PopupOverlay pop, GeoPoint point)
			{
				// Stores the popup the overlay passes in, replacing mPopupOverlay.
				MyBaseBDMapSearchActivity.this.mPopupOverlay = pop;
			}
		};
		
		// 设置定位数据，及气泡
		if (!MyString.isEmptyStr(mGeoPointInfoEnd.getStrAddres()))
		{
			// Bubble text uses the end point's address, or its name when the address is empty. The
			// bubble itself is placed at _GeoPoint.
			mMyBDLocationOverlay.setPointInfo(mGeoPointInfoEnd.getStrAddres(), _GeoPoint);
		} else
		{
			mMyBDLocationOverlay.setPointInfo(mGeoPointInfoEnd.getStrName(), _GeoPoint);
		}
		mMyBDLocationOverlay.setMarker(getResources().getDrawable(R.drawable.location_myself));
		
		mMyBDLocationOverlay.setData(mLocationData);
		mMapView.getOverlays().add(mMyBDLocationOverlay);
		mMyBDLocationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		mMapView.refresh();
		
		// 添加标注到地图
		myInitOverlayItem();
	}
	
	
	/**
	 * 百度地图，刷新视图，显示新的坐标值
	 */
	protected void myRefreshBDMap(MyBDLocationInfoMap myBDLocationInfoMap)
	{
		// The new fix becomes the start point. Its address fills both name and address, and
		// degrees are truncated to micro-degrees, so 39.9150007 gives 39915000.
		mGeoPointInfoStart.setStrAddres(myBDLocationInfoMap.getAddrStr());
		mGeoPointInfoStart.setStrName(myBDLocationInfoMap.getAddrStr());
		mGeoPointInfoStart.setGeoPoint((int)(myBDLocationInfoMap.getLatitude() * 1e6), (int)(myBDLocationInfoMap.getLongitude() * 1e6));
		
		// 显示当前
		mLocationData.latitude = myBDLocationInfoMap.getLatitude();
		mLocationData.longitude = myBDLocationInfoMap.getLongitude();
		
		// 设置定位精度数据
		mLocationData.accuracy = myBDLocationInfoMap.getRadius(); 
		
		// 设定此时的方向
		mLocationData.direction = myBDLocationInfoMap.getDerect(); 
		// Needs mLocationData and the overlay, which myInitDBMap creates.
		mMyBDLocationOverlay.setData(mLocationData);
		mMapView.refresh();
	}
	
	
	/**
	 * 百度地图，初始化标注到 地图
	 */
	protected void myInitOverlayItem()
	{
		// 添加标注到地图
		MyItemizedOverlay itemOverlay = new MyItemizedOverlay(mActivity, getResources().getDrawable(R.drawable.lacation_icon), mMapView
				, mPopupOverlay, mGeoPointInfoEnd);
		
		// Adds one marker at the end point with an empty title and snippet. MyItemizedOverlay also
		// receives the end point info and the value of mPopupOverlay at this moment.
		OverlayItem item1 = new OverlayItem(mGeoPointInfoEnd.getGeoPoint(), "", "");
		itemOverlay.addItem(item1);
		mMapView.getOverlays().add(itemOverlay);
		
		// 搜索显示
		mSearch = new MKSearch();
		// Search callbacks go to MyBDMKSearchListener, and its popupShowEndPoint hook is routed to
		// the subclass's myPopupShowEndPoint.
		mSearch.init(MyAppLication.mBMapMan, new MyBDMKSearchListener(mContext, mActivity, mMapView) {
			
			@Override
			protected void popupShowEndPoint()
			{
				myPopupShowEndPoint();
			}
		});
		
		// 注册地图点击事件监听器
		mMapView.regMapTouchListner(new MKMapTouchListener() {
			// All three touch handlers reuse this to build the log message for the latest touch.
			String myStrInfo = "";
			
			@Override
			public void onMapClick(GeoPoint point)
			{
				// 在此处理地图点击事件
				if (point != null)
				{
					double mDouLon = point.getLongitudeE6() / 1e6;
					double mDouLat = point.getLatitudeE6() / 1e6;
					
					// A tap counts as near a point when both its latitude and its longitude differ
					// from it by under 0.2 degrees. For example, a start at 39.915 and a tap at
					// 39.800 differ by 0.115, so the start popup opens.
					if (Math.abs(mGeoPointInfoStart.getIntLatitude1E6() / 1e6 - mDouLat) < 0.2 && Math.abs(mGeoPointInfoStart
							.getIntLongitude1E6() / 1e6
							- mDouLon) < 0.2)
					{
						myPopupShowStartPoint();
					}
					
					// This check is independent of the one above, so a tap near both points opens
					// both popups, start first.
					if (Math.abs(mGeoPointInfoEnd.getIntLatitude1E6() / 1e6 - mDouLat) < 0.2 && Math.abs(mGeoPointInfoEnd.getIntLongitude1E6()
							/ 1e6 - mDouLon) < 0.2)
					{
						myPopupShowEndPoint();
					}
					
					myStrInfo = "单击、point.getLatitudeE6() = " + point.getLatitudeE6() + "、point.getLongitudeE6() = " + point
							.getLongitudeE6() + ";";
					MyLog.d(this, myStrInfo);
				}
			}
			
			
			@Override
			public void onMapDoubleClick(GeoPoint point)
			{
				// 在此处理地图双击事件
				if (point != null)
				{
					myStrInfo = "双击、point.getLatitudeE6() = " + point.getLatitudeE6() + "、point.getLongitudeE6() = " + point
							.getLongitudeE6() + ";";
					MyLog.d(this, myStrInfo);
				}
			}
			
			
			@Override
			public void onMapLongClick(GeoPoint point)
			{
				// 在此处理地图长按事件
				if (point != null)
				{
					myStrInfo = "长按、point.getLatitudeE6() = " + point.getLatitudeE6() + "、point.getLongitudeE6() = " + point
							.getLongitudeE6() + ";";
					MyLog.d(this, myStrInfo);
				}
			}
		});
	}
	
	
	/**
	 * 百度地图，结束点的气泡显示
	 */
	abstract protected void myPopupShowEndPoint();
	
	
	/**
	 * Called when a tap lands near the start point, and the subclass decides how to show it.
	 */
	abstract protected void myPopupShowStartPoint();
	
	
	/**
	 * <p>类说明: <br>
	 * 设置定位相关的属性
	 * 
	 * @param _intTimeWay 类型
	 */
	protected void mySetLocationClientOption(int _intTimeWay, boolean _blIsStop)
	{
		mLocClient = new LocationClient(this);
		
		// 1 and 2 select the matching presets, and any other value uses the default one.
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
		
		mLocClient.registerLocationListener(new MyBDLocationListener(mContext, mLocClient.getVersion()) {
			
			@Override
			protected void myOnReceiveLocation(MyBDLocationInfoMap myBDLocationInfoMap)
			{
				if (mLocationData == null)
				{
					mLocationData = new LocationData();
				}
				
				// myRefreshBDMap moves the start point and updates the overlay. The lines below
				// set the same fix on mLocationData again before the animation check.
				myRefreshBDMap(myBDLocationInfoMap);
				
				// 显示当前
				mLocationData.latitude = myBDLocationInfoMap.getLatitude();
				mLocationData.longitude = myBDLocationInfoMap.getLongitude();
				mLocationData.accuracy = myBDLocationInfoMap.getRadius(); // 更新精度数据
				mLocationData.direction = myBDLocationInfoMap.getDerect(); // 设定此时的方向
				mMyBDLocationOverlay.setData(mLocationData);
				mMapView.refresh(); // 更新图层数据
				
				// 手动触发请求的时候作用动画
				if ( (isRequest || isFirstLoc))
				{
					// Animates on the first fix or when a subclass has set isRequest. isRequest is
					// then cleared, and isFirstLoc is cleared on every fix.
					mMapController.animateTo(new GeoPoint( (int)(mLocationData.latitude * 1e6), (int)(mLocationData.longitude * 1e6)));
					isRequest = false;
				}
				
				isFirstLoc = false; // 首次定位
				
				// With _blIsStop true the client stops after one fix, and onResume starts it
				// again.
				if (_blIsStop)
					mLocClient.stop(); // 获得位置之后停止定位
			}
		});
		
		mLocClient.start();
		
	}
	
	
	@Override
	protected void onPause()
	{
		if (mMapView != null)
		{
			mMapView.onPause();
		}

		// mBMapMan is a static shared manager, so stopping it here pauses it for all users until
		// onResume.
		if (MyAppLication.mBMapMan != null)
		{
			MyAppLication.mBMapMan.stop();
		}

		// mLocClient is null until mySetLocationClientOption runs.
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
		
		super.onPause();
	}
	
	
	@Override
	protected void onResume()
	{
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
			// The map view saves its own state into the activity's bundle and reads it back in
			// onRestoreInstanceState.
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
