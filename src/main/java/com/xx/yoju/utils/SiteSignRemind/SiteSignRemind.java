/*
 * Runs a timer for an on-site sign-in. Starting stores the current time in preferences, sets a
 * static display flag to 1 and writes the shop and sign details into the last user row of the
 * local database. Stopping resets the stored time to -1, sets the flag to a caller-given value and
 * clears the shop id and name. hasSiteCircleRemind compares elapsed time with a minute limit read
 * from MyDataAll and stops the timer itself once that limit is reached.
 */
package com.xx.yoju.utils.SiteSignRemind;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import com.xx.yoju.MyHttpAT.UpDataUserSceneSignAtPost;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Preference.MyPreference;
import com.xx.yoju.utils.String.MyString;

public class SiteSignRemind {
	private static String PAGETAG = SiteSignRemind.class.getSimpleName();

	/**
	 * Static, so shared by all callers; -1 until a start or stop sets it, 1 after startRemind, 0
	 * after an expiry stop.
	 */
	private static int mIsShowSiteTimeOut = -1;// 是否显示 现场计时圈 ；

	/*** 取出 是否显示 现场计时圈 */
	public static int getShowSiteTimeOut() {
		return mIsShowSiteTimeOut;
	}

	/*** 设置 是否显示 现场计时圈 整型 */
	public static void setShowSiteTimeOut(int isShow) {
		MyLog.d(PAGETAG, "setShowSiteTimeOut_isShow = " + isShow + ";");
		mIsShowSiteTimeOut = isShow;
	}

	/***
	 * 开始 现场计时 ;
	 *
	 * @return ture 成功
	 */
	public static boolean startRemind(Context context, UpDataUserSceneSignAtPost.CircleSignInfo circleSignInfo) {
		boolean isOK = false;
		// The preference time and flag are written before the database step, so they stay changed
		// even when a SQLException makes this return false.
		try {
			// 保存 当前时间 到sp系统中
			MyPreference.getInstance(context).setSiteSignCircleTime(System.currentTimeMillis());

			setShowSiteTimeOut(1);

			MyDBAdapter myDBAdapter = new MyDBAdapter(context);
			myDBAdapter.open();
			ContentValues values = new ContentValues();
			values.put("user_shopId", circleSignInfo.mLongShopId);
			values.put("user_shopName", circleSignInfo.mStrShopName);
			values.put("user_signedAt", circleSignInfo.mStrSignedAt);
			values.put("user_signInfo", circleSignInfo.mStrSignInfo);
			myDBAdapter.updateLastUserTableUser(values);
			MyLog.d(PAGETAG, "strShopId = " + circleSignInfo.toString() + ";");
			myDBAdapter.close();
			isOK = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isOK;
	}

	/***
	 * 停止 现场计时 ；
	 *
	 * @return ture 成功
	 */
	public static boolean stopRemind(Context context, int setShowSiteTimeOut, String tag) {
		MyLog.d(PAGETAG, " tag = " + tag + "、setShowSiteTimeOut = " + setShowSiteTimeOut + ";");
		boolean isOK = false;
		try {
			// 清除 sp系统中保存的时间
			MyPreference.getInstance(context).setSiteSignCircleTime(-1);

			setShowSiteTimeOut(setShowSiteTimeOut);

			MyDBAdapter myDBAdapter = new MyDBAdapter(context);
			myDBAdapter.open();
			ContentValues values = new ContentValues();
			// Only shop id and name are reset; the signedAt and signInfo columns keep what
			// startRemind wrote.
			values.put("user_shopId", -1);
			values.put("user_shopName", "");
			myDBAdapter.updateLastUserTableUser(values);
			MyLog.d(PAGETAG, "strShopId = -1 ;");
			myDBAdapter.close();
			isOK = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isOK;
	}

	/***
	 * 查询超时多久停止现场签到 计时器 ；
	 * @return ture :需要 提示结束计时 ；
	 */
	public static boolean hasSiteCircleRemind(Context context) {
		boolean isOK = false;

		// Stays -1 when the stored limit string is null or empty, which skips the check and
		// returns false; a limit of 0 skips it too.
		Integer updataOutTime = -1;
		String strUpdataOutTime = new MyDataAll(context).getInfo(2);
		if (!MyString.isEmptyStr(strUpdataOutTime)) {
			updataOutTime = Integer.valueOf(strUpdataOutTime);
		}
		if (updataOutTime != -1 && updataOutTime != 0) {
			// Minutes to milliseconds, e.g. a limit of 30 gives 30 * 60 * 1000 = 1,800,000 ms.
			long updataOutTimeMs = updataOutTime * 60 * 1000; // 多久后提示用户 现场签到结束；

			long now = System.currentTimeMillis();

			long timeSiteTemp = MyPreference.getInstance(context).getSiteSignCircleTime();
			// A stored time of -1 means no timer is running; with a 30-minute limit and a start at
			// time t, any check at t + 1,800,000 ms or later returns true.
			if (timeSiteTemp != -1 && (now - timeSiteTemp) >= updataOutTimeMs) {
				isOK = true;
				MyLog.d(PAGETAG, "getShowSiteTimeOut = " + getShowSiteTimeOut() + ";");
				// This resets the stored time to -1, so later checks return false until
				// startRemind runs again.
				SiteSignRemind.stopRemind(context, 0, "现场签到到期 ");
			}
		}
		return isOK;
	}


}
