/*
 * Extends Baidu's MyLocationOverlay with a text bubble for a position. setPointInfo must run
 * first: it inflates the bubble layout, creates a PopupOverlay, registers it on the map view,
 * stores the text and point, and passes the popup to the subclass's toCenterPoint. dispatchTap
 * later writes the stored text into the button, renders the button to a bitmap and shows it at the
 * stored point.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.MyView.MyBaioDuMapView.MyBaiDuMapView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyBitMapUtils;
import com.xx.yoju.utils.Log.MyLog;

public abstract class MyBDLocationOverlay extends MyLocationOverlay {

	private Button mBtnPopupText = null;
	private View viewCache = null;
	private PopupOverlay pop = null;//弹出泡泡图层，浮现在地图上

	
	private String mStrLocationInfo = null;
	private GeoPoint mGeoPoint = null;
	private MyBaiDuMapView mMapView = null;
	private Activity mActivity = null; 
	
	public MyBDLocationOverlay(MyBaiDuMapView mapView, Activity activity) {
		super(mapView);
		mMapView = mapView;
		mActivity = activity;
	}

	public void setPointInfo(String locationInfo, GeoPoint geoPoint) {
		
		//点击弹出气泡
		LayoutInflater layoutInflater = mActivity.getLayoutInflater();
		// Each call inflates a new view and creates a new popup, replacing those from any earlier
		// call.
		viewCache = layoutInflater.inflate(R.layout.location_custom_text_view, null);
		mBtnPopupText = (Button) viewCache.findViewById(R.id.location_custom_btn_textcache);
		
		//点击气泡
		pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				MyLog.d(MyBDMapManager.TAG, "MyBDLocationOverlay_clickapoapo__mPopupOverlay");
			}
		});
		
		mMapView.setPopupOverlay(pop);
		
		this.mStrLocationInfo  =  locationInfo;//附近气泡信息
		MyLog.d(MyBDMapManager.TAG, "MyBDLocationOverlay_mStrLocationInfo = " + locationInfo + ";");
		this.mGeoPoint = geoPoint;
		
		toCenterPoint(pop, geoPoint);
	}


	protected abstract void toCenterPoint(PopupOverlay pop, GeoPoint geoPoint);

	protected boolean dispatchTap() 
	{
		MyLog.d(MyBDMapManager.TAG,"MyBDLocationOverlay_pop.showPopup()、弹出泡泡点击事件______" + mStrLocationInfo + ";");
		// If setPointInfo has not run, the button and popup are still null; the resulting
		// exception is caught and printed here.
		try 
		{
			//设置气泡文字
			mBtnPopupText.setText(mStrLocationInfo);
			//显示气泡
			pop.showPopup(MyBitMapUtils.getBitmapFromView(mBtnPopupText), mGeoPoint, 8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The tap is reported as consumed whether or not the popup appeared.
		return true;
	}
}
