// Stand-in for Baidu's route layer: keeps the route and the start and end markers that the app sets.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {

	private MKRoute mRoute = null;
	private Drawable mStMarker = null;
	private Drawable mEnMarker = null;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		mRoute = route;
	}

	public void setStMarker(Drawable marker) {
		mStMarker = marker;
	}

	public void setEnMarker(Drawable marker) {
		mEnMarker = marker;
	}
}
