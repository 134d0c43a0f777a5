// Stand-in for Baidu's "my position" layer: keeps the position and marker that the app sets.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {

	private LocationData mData = null;
	private Drawable mMarker = null;
	private boolean mIsCompassEnabled = false;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		mData = data;
	}

	public void setMarker(Drawable marker) {
		mMarker = marker;
	}

	public void enableCompass() {
		mIsCompassEnabled = true;
	}

	/** A tap on the marker; nothing taps a map that draws nothing. */
	protected boolean dispatchTap() {
		return false;
	}
}
