// Stand-in for Baidu's marker layer: keeps the items that the app adds.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {

	private final Drawable mMarker;
	private final List<OverlayItem> mItems = new ArrayList<OverlayItem>();

	/**
	 * The map view is ignored here; Baidu's overlay draws its items on it.
	 */
	public ItemizedOverlay(Drawable marker, MapView mapView) {
		mMarker = marker;
	}

	public void addItem(OverlayItem item) {
		mItems.add(item);
	}

	public OverlayItem getItem(int index) {
		return mItems.get(index);
	}

	public boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
