// Stand-in for Baidu's location client: reports the place that app.latitude, app.longitude, app.city, app.cityCode give (default: the app's own fallback place).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mIsStarted = false;

	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored, so a scan interval never brings repeated fixes; Baidu's client
	 * reports again at each interval while started.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	/** Each start reports one fix, on the main thread, like a device that answers at once. */
	public void start() {
		mIsStarted = true;
		myReport();
	}

	public void stop() {
		mIsStarted = false;
	}

	public void requestLocation() {
		if (mIsStarted) {
			myReport();
		}
	}

	/**
	 * A fixed string; Baidu's client returns its SDK version.
	 */
	public String getVersion() {
		return "stand-in";
	}

	private void myReport() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!mIsStarted) {
					return;
				}
				BDLocation location = myGetLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/** Province, district and street belong to the default place only: a set app.city drops them. */
	private static BDLocation myGetLocation() {
		BDLocation location = new BDLocation();
		location.mLatitude = Double.parseDouble(System.getProperty("app.latitude", "30.23995"));
		location.mLongitude = Double.parseDouble(System.getProperty("app.longitude", "120.018162"));
		location.mCity = System.getProperty("app.city", "杭州市");
		location.mCityCode = System.getProperty("app.cityCode", "1310500");
		if (System.getProperty("app.city") == null) {
			location.mProvince = "浙江省";
			location.mDistrict = "余杭区";
			location.mAddress = "浙江省杭州市余杭区天目山西路";
		} else {
			location.mAddress = location.mCity;
		}
		location.mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		location.mRadius = 40f;
		location.mDerect = -1f;
		location.mLocType = BDLocation.TypeNetWorkLocation;
		return location;
	}
}
