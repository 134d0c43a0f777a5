// Stand-in for Baidu's map controller: keeps the centre and zoom that the app sets.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	GeoPoint mCenter = null;
	private float mZoom = 0;
	private boolean mIsClickEnabled = false;

	public void enableClick(boolean isEnable) {
		mIsClickEnabled = isEnable;
	}

	public void setCenter(GeoPoint point) {
		mCenter = point;
	}

	public void setZoom(float zoom) {
		mZoom = zoom;
	}

	/** Without a renderer there is nothing to animate: the point becomes the centre. */
	public void animateTo(GeoPoint point) {
		mCenter = point;
	}
}
