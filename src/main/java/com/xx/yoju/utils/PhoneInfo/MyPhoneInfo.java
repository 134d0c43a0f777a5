/*
 * Gathers device and app facts into public static fields on the first call to getMyPhoneInfo.
 * Later calls skip that work because the model string is no longer empty. myHuiShou puts most of
 * those fields back to empty or -1 values. The remaining static methods are standalone lookups:
 * the first non-loopback local address without "::", the Wi-Fi MAC, system memory state, and a
 * phone-number format check.
 */
package com.xx.yoju.utils.PhoneInfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyPhoneInfo {
	private static String PAGETAG = "MyPhoneInfo";
	// 手机状态栏高度
	public static int mIntZhuangTaiLanGaoDu = -1;
	// 手机宽度
	public static int mIntKuangDu = -1;
	// 手机高度
	public static int mIntGaoDu = -1;
	// 系统版本号
	public static String mStrXiTongBanBenHao = "";
	// 手机型号
	public static String mStrShouJiXingHao = "";
	// 软件版本号
	public static double mDoubleRuanJianBanBenHao = 0;
	// 手机分辨率
	public static String mStrFenBianLv = ""; //当值为 480*800 = 384000
	// 手机设备ID,IMEI.
	public static String mStrDeviceId = "100000000000000";
	public static String mIntMobileType = "1";

	/**
	 * Needs an Activity whose window is attached, because the first value is the top offset of the
	 * decor view's visible display frame.
	 */
	public static void getMyPhoneInfo(Context mContext, Activity mActivity) {
		// The guard is keyed on the model string: once Build.MODEL is stored, every field is kept
		// and later calls do nothing.
		if (MyString.isEmptyStr(mStrShouJiXingHao)) {
			Rect frame = new Rect();
			mActivity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			mIntZhuangTaiLanGaoDu = frame.top;

			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			mIntKuangDu = wm.getDefaultDisplay().getWidth();
			mIntGaoDu = wm.getDefaultDisplay().getHeight();

			mStrXiTongBanBenHao = Build.VERSION.RELEASE;
			mStrShouJiXingHao = Build.MODEL;
			// Double.valueOf throws on the empty string that getAppVersionName returns on failure,
			// and on a name such as "1.2.3"; a name of "1.5" becomes 1.5.
			mDoubleRuanJianBanBenHao = Double.valueOf(getAppVersionName(mContext));

			DisplayMetrics dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			mStrFenBianLv = (dm.heightPixels * dm.widthPixels) + "";

			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Activity.TELEPHONY_SERVICE);
			String strDeviceId = tm.getDeviceId();
			// When MyString.isEmptyStr reports the id empty, the preset default in mStrDeviceId
			// stays.
			if (!MyString.isEmptyStr(strDeviceId)) {
				mStrDeviceId = strDeviceId;
			}

			MyLog.d(PAGETAG, "MyPhoneInfo = 手机信息: 状态栏高度 = " + mIntZhuangTaiLanGaoDu
					+ "、屏幕宽度 = " + mIntKuangDu + "、屏幕高度 = " + mIntGaoDu + "、系统版本号 = "
					+ mStrXiTongBanBenHao + "、手机型号 = " + mStrShouJiXingHao
					+ "、本地软件版本号= " + mDoubleRuanJianBanBenHao + "、屏幕分辨率= "
					+ mStrFenBianLv + "、手机设备ID= " + mStrDeviceId + ";");
		}
	}

	/**
	 * Although this is an instance method, it clears the class-wide static fields. The model
	 * string is not among them, and the device id becomes "" rather than its starting default.
	 */
	public void myHuiShou() {
		mIntZhuangTaiLanGaoDu = -1;
		mIntKuangDu = -1;
		mIntGaoDu = -1;
		mStrXiTongBanBenHao = "";
		mDoubleRuanJianBanBenHao = 0;
		mStrFenBianLv = "";
		mStrDeviceId = "";
	}

	/**
	 * [获取应用程序版本名称信息]
	 * 
	 * @param context
	 * @return 当前应用的版本名称
	 */
	private static String getAppVersionName(Context context) {
		// Stays "" when the package lookup throws, because the caught exception only prints its
		// trace and the initial value is returned.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static String getLocalIpAddress() {
		try {
			// Walks each interface and each of its addresses in enumeration order. It returns the
			// first address that is not loopback and whose text has no "::". It returns null when
			// none qualifies or a SocketException is thrown.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					String tempIP = inetAddress.getHostAddress().toString();
					MyLog.d("WifiPreference IpAddress", "tempIP = {" + tempIP
							+ "} ;");
					if (!inetAddress.isLoopbackAddress()) {
						String mIP = inetAddress.getHostAddress().toString();
						// 跳过IPv6地址
						if (!mIP.contains("::")) {
							return mIP;
						}
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public static String getLocalMacAddress(Context mContext) {
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static ActivityManager.MemoryInfo getDisplayBriefMemory(
			Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();

		activityManager.getMemoryInfo(info);

		// availMem is in bytes, and shifting right by 10 divides by 1024, so 2097152 bytes logs as
		// 2048k.
		MyLog.d(PAGETAG, "系统剩余内存:" + (info.availMem >> 10) + "k");// 剩余内存
		MyLog.d(PAGETAG, "系统是否处于低内存运行：" + info.lowMemory); // true：处于低内存
		MyLog.d(PAGETAG, "当系统剩余内存低于" + info.threshold
				+ "时就看成低内存运行");
		return info;
	}

	/**
	 * 手机号码判断
	 * 
	 * @param mStrPhone
	 *            输入的手机号
	 * @return 号码符合格式时返回true
	 */
	public static boolean checkAccountValid(String mStrPhone) {
		// Eleven digits in total: a three-digit prefix 13x, 15x, 17x, 18x or 19x, then eight more
		// digits. After 15, the class [^4\D] allows any digit except 4, so "15412345678" fails
		// while "15012345678" passes.
		Pattern pattern = Pattern
				.compile("^((13[0-9])|(15[^4\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
		Matcher matcher = pattern.matcher(mStrPhone);
		return matcher.matches();
	}
}
