// Stand-in for Baidu's search: every search answers "no result" (null result, error code set) through the app's listener, on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	/** 未找到结果 */
	private static final int ERROR_NO_RESULT = 100;

	private static int sPoiPageCapacity = 10;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener = null;

	public void init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
	}

	/**
	 * The capacity is only stored here; Baidu's nearby searches return pages of this size.
	 */
	public static void setPoiPageCapacity(int capacity) {
		sPoiPageCapacity = capacity;
	}

	public static int getPoiPageCapacity() {
		return sPoiPageCapacity;
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetDrivingRouteResult(null, ERROR_NO_RESULT);
				}
			}
		});
	}

	public void reverseGeocode(GeoPoint point) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetAddrResult(null, ERROR_NO_RESULT);
				}
			}
		});
	}

	/**
	 * Key, point and radius are ignored here.
	 */
	public void poiSearchNearBy(String key, GeoPoint point, int radius) {
		myNoPoi();
	}

	public void goToPoiPage(int index) {
		myNoPoi();
	}

	private void myNoPoi() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetPoiResult(null, 0, ERROR_NO_RESULT);
				}
			}
		});
	}
}
