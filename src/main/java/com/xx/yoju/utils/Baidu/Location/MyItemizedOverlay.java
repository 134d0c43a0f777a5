/*
 * Map marker overlay for a single MyGeoPointInfo: tapping the marker draws the point's name onto
 * an inflated button and shows it as a popup bitmap at the point, and tapping elsewhere on the map
 * hides it.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyBitMapUtils;
import com.xx.yoju.utils.Log.MyLog;

public class MyItemizedOverlay extends ItemizedOverlay
{
	private View viewCache;
	private Button mBtnPopupText;
	private PopupOverlay pop;
	private MyGeoPointInfo mGeoPointInfo;

	public MyItemizedOverlay(Activity mActivity, Drawable makerDrawable, MapView mapView, PopupOverlay popupOverlay, MyGeoPointInfo geoPointInfo)
	{
		super(makerDrawable, mapView);
		viewCache = null;
		mBtnPopupText = null;
		pop = null;
		mGeoPointInfo = null;

		mGeoPointInfo = geoPointInfo;

		// 点击弹出气泡的处理
		viewCache = mActivity.getLayoutInflater().inflate(R.layout.location_custom_text_view, null);

		mBtnPopupText = (Button)viewCache.findViewById(R.id.location_custom_btn_textcache);

		pop = popupOverlay;
	}

	@Override
	public boolean onTap(int index)
	{
		MyLog.d(MyBDMapManager.TAG, "MyItemizedOverlay_pop.showPopup()、弹出泡泡点击事件");

		try
		{
			// The tapped index is not used, so every marker shows the one name given to the
			// constructor; errors while building or showing the popup are printed and the tap is
			// still consumed by returning true.
			mBtnPopupText.setText(mGeoPointInfo.getStrName());
			pop.showPopup(MyBitMapUtils.getBitmapFromView(mBtnPopupText), mGeoPointInfo.getGeoPoint(), 8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView)
	{
		// 隐藏泡泡
		if (pop != null)
		{
			pop.hidePop();
			mMapView.removeView(viewCache);
		}

		// Returning false leaves the tap for other map handlers.
		return false;
	}
}
