/*
 * Wraps one Baidu LocationClient that either keeps reporting a position for as long as the app
 * runs (startApp) or takes a single fix and stops (startTemp). Both entry points go through
 * startBaiduLocation. It picks an option set, swaps in a fresh listener so that only one is
 * registered, and then starts the client. The listener reports success to an optional callback.
 * When logging is on, it also writes the data held by MySetBDLocationInfo to a log file at most
 * once every 30 seconds.
 */
package com.xx.yoju.utils.Baidu.Location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Log.MyLogFile;
import com.xx.yoju.utils.Times.MyTimes;

public class MyGetBDLocation
{
	private String PAGETAG = "MyGetBaiduLocation_";

	private LocationClient mLocClient = null;

	private Context mContext = null;

	/**
	 * Time of the last logged fix in milliseconds, shared by the continuous and single-shot
	 * listeners; starting at 0 means the first fix is always logged.
	 */
	private long lastTimeM;

	/**
	 * Kept so the next start can unregister it; without this, each start would add another
	 * listener to the same client.
	 */
	private MyBDLocationListener mLastLocationListener = null;

	public MyGetBDLocation()
	{
		super();

		lastTimeM = 0;

		mContext = MyAppLication.getInstance();
		mLocClient = new LocationClient(mContext);
	}

	public void startApp()
	{
		MyLog.i(MyBDMapManager.TAG, PAGETAG + "App开启时持续的定位");

		startBaiduLocation(true, null);
	}

	public void startTemp(MyGetBDLocationCallback callback)
	{
		MyLog.i(MyBDMapManager.TAG, PAGETAG + "当前单次定位数据位");

		startBaiduLocation(false, callback);
	}

	private void startBaiduLocation(final boolean isLong, final MyGetBDLocationCallback callback)
	{
		LocationClientOption mOption;
		// Only the (true, null) call from startApp gets the regular option; startTemp, or any call
		// with a callback, uses the 500 ms option.
		if (isLong && callback == null)
		{
			mOption = MyBDLocationClientOption.getOption();
		}
		else
		{
			mOption = MyBDLocationClientOption.getOption500ms();
		}

		mLocClient.setLocOption(mOption);
		mLocClient.requestLocation();

		MyBDLocationListener mLocationListener = new MyBDLocationListener(mContext, mLocClient.getVersion())
		{
			@Override
			protected void myOnReceiveLocation(MyBDLocationInfoMap myBDLocationInfoMap)
			{
				if (callback != null)
				{
					callback.hasLocation(super.isReveiveLocationOk());
				}

				if (isLong)
				{
					if (MyLog.getIsLogShow())
					{
						long lastTimeL = System.currentTimeMillis();

						// Throttle example: with the last write at 0 s, a fix at 20 s is skipped
						// and one at 31 s is written.
						if ((lastTimeL - lastTimeM) > 30 * 1000)
						{
							lastTimeM = lastTimeL;

							String strTime = MyTimes.getCalendarFromMillis(lastTimeL, "yyyy-MM-dd HH:mm:ss");

							MyLogFile.saveFileStartAppLocation(strTime + "_" + MySetBDLocationInfo.myInfoToString());

							MyLog.i("StartAppLocation", strTime + "_" + MySetBDLocationInfo.myInfoToString());
						}
					}
				}
				else
				{
					if (MyLog.getIsLogShow())
					{
						long lastTimeL = System.currentTimeMillis();

						if ((lastTimeL - lastTimeM) > 30 * 1000)
						{
							lastTimeM = lastTimeL;

							String strTime = MyTimes.getCalendarFromMillis(lastTimeL, "yyyy-MM-dd HH:mm:ss");

							MyLogFile.saveFileStartTempLocation(strTime + "_" + MySetBDLocationInfo.myInfoToString());

							MyLog.i("StartTempLocation", strTime + "_" + MySetBDLocationInfo.myInfoToString());
						}
					}

					// Ends single-shot mode after the first result; because the client is shared,
					// this also halts updates begun by startApp.
					MyGetBDLocation.this.stop();
				}
			}
		};
		if (mLastLocationListener != null)
		{
			mLocClient.unRegisterLocationListener(mLastLocationListener);
		}
		mLastLocationListener = mLocationListener;
		mLocClient.registerLocationListener(mLocationListener);
		mLocClient.start();

		MyLog.d(MyBDMapManager.TAG, PAGETAG + "startBaiduLocation()");
	}

	public void stop()
	{
		if (mLocClient != null)
		{
			mLocClient.stop();
		}
	}

	public interface MyGetBDLocationCallback
	{
		public void hasLocation(boolean isOK);
	}
}
