/*
 * Receives Baidu MKSearch results for a map screen. Only driving routes are drawn: a successful
 * result replaces all overlays with the first route of the first plan, marks start and end, and
 * moves the camera to the end point. It then calls the subclass's popupShowEndPoint. Address, POI,
 * bus line, suggestion, POI detail and share URL results only refresh the map view. Transit and
 * walking results are ignored. Handlers that touch the map do nothing when no map view was given.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.app.Activity;
import android.content.Context;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

public abstract class MyBDMKSearchListener implements MKSearchListener {

	private Context mContext = null;
	private Activity mActivity = null;
	private MyBaiDuMapView mMapView = null;

	public MyBDMKSearchListener(Context context,Activity activity,MyBaiDuMapView mapView) {
		mContext = context;
		mActivity = activity;
		mMapView = mapView;
	}
	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// 错误号可参考MKEvent中的定义
		if (error != 0 || res == null) {
			MyToast.showToast(mContext,"抱歉，未找到结果");
			return;
		}
		// 此处仅展示一个方案作为示例
		
		if (mMapView != null) {
			
			RouteOverlay routeOverlay = new RouteOverlay(mActivity, mMapView);
			routeOverlay.setData(res.getPlan(0).getRoute(0));//设置驾车路线数据
			routeOverlay.setEnMarker(mActivity.getResources().getDrawable(R.drawable.lacation_icon));
			routeOverlay.setStMarker(mActivity.getResources().getDrawable(R.drawable.location_myself));
			// Clearing first removes any earlier route or other overlay, so this route is the only
			// overlay left.
			mMapView.getOverlays().clear();
			mMapView.getOverlays().add(routeOverlay);
			mMapView.invalidate();
			mMapView.getController().animateTo(res.getEnd().pt);
			mMapView.refresh();
			// This runs last, after the overlay, invalidate, animateTo and refresh calls.
			popupShowEndPoint();
		}
	}
	
	protected abstract void popupShowEndPoint();

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		
	}
	
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		if (mMapView == null) {
			return;
		}
		
		mMapView.refresh();
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int arg1, int arg2) {
		// Logs the concrete subclass's class name after passing it through
		// MyString.subFromEndToStart with ".".
		MyLog.d(MyBDMapManager.TAG, "MyBDMKSearchListener_onGetPoiResult_" + MyString.subFromEndToStart(getClass().getName(), ".") + ";");
		
		if (mMapView == null) {
			return;
		}

		mMapView.refresh();		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
		
		if (mMapView == null) {
			return;
		}
		
		mMapView.refresh();	
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		if (mMapView == null) {
			return;
		}
		
		mMapView.refresh();	
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		
		if (mMapView == null) {
			return;
		}
		mMapView.refresh();	
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
		if (mMapView == null) {
			return;
		}
		
		mMapView.refresh();	
	}
}
