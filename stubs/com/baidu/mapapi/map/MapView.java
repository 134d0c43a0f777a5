// Stand-in for Baidu's map view: a plain ViewGroup that draws no map and keeps the layers, controller and listener the app gives it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private final MapController mController = new MapController();
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private MKMapTouchListener mMapTouchListener = null;
	private boolean mIsBuiltInZoomControls = false;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public MapController getController() {
		return mController;
	}

	public void setBuiltInZoomControls(boolean isOn) {
		mIsBuiltInZoomControls = isOn;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		mOverlays.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * The listener is only stored and nothing here calls it, while Baidu's view reports taps,
	 * double taps and long presses through it.
	 */
	public void regMapTouchListner(MKMapTouchListener listener) {
		mMapTouchListener = listener;
	}

	public GeoPoint getMapCenter() {
		return mController.mCenter;
	}
}
