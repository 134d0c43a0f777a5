// Stand-in for Baidu's popup layer: keeps the bitmap and point of the popup shown, none after hidePop.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

	private final PopupClickListener mListener;
	private Bitmap mBitmap = null;
	private GeoPoint mPoint = null;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		mListener = listener;
	}

	/**
	 * Stores the bitmap and point only; draws nothing and ignores yOffset.
	 */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		mBitmap = bitmap;
		mPoint = point;
	}

	public void hidePop() {
		mBitmap = null;
		mPoint = null;
	}
}
