package com.xx.yoju.application;

import android.app.Application;
import android.content.Intent;

import com.baidu.mapapi.BMapManager;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xx.yoju.Service.AppStatusService;
import com.xx.yoju.Service.LiXianMsgService;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;
import com.xx.yoju.utils.Baidu.Location.MyBDMapManager;
import com.xx.yoju.utils.Baidu.Location.MyGetBDLocation;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.SDCard.MySDCard;
import com.xx.yoju.utils.Servlet.MyServletUrlAddress;
import com.xx.yoju.utils.SharedPreferences.MySPDataAllUpDataTime;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Umeng.MyUmeng;

/**
 * 应用：当前用户、前台标志、服务器地址、图片加载、百度定位与地图、环信、友盟，启动两个服务。
 */
public class MyAppLication extends Application {

	private static MyAppLication instance = null;

	public static String mStrUserID = "";
	public static String mStrUuID = "";
	/** 异地登录/封号提示只弹一次：为 true 时可以弹 */
	public static boolean isLogOut = true;
	public static boolean isLogin = false;
	public static boolean isAppQianTai = false;
	/** true 表示已经去服务器更新过用户信息 */
	public static boolean mHasUpdataUserInfo = false;
	/** 有新版本 */
	public static boolean mHasUpDataVision = false;
	public static BMapManager mBMapMan = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		MyLog.init();
		new MyServletUrlAddress().setYuMing(MyLog.getIntWangLuo());
		MySDCard.initFile();
		// 省市编码表从未取过时，以编码请求的起始时间为本地更新时间，DataAll 的编码表时间更新时就会去取
		MySPDataAllUpDataTime upDataTime = new MySPDataAllUpDataTime(this);
		if (MyString.isEmptyStr(upDataTime.getString("1"))) {
			upDataTime.putUpdatedTiemId(1, "2014-01-01 00:00:00").commit();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		mBMapMan = MyBDMapManager.getInstance(this);
		myGetBaiduLocationNow(null);
		MyHXSDKHelper.getInstance().onInit(this);
		MyUmeng.onCreate(this);
		startService(new Intent(this, LiXianMsgService.class));
		startService(new Intent(this, AppStatusService.class));
		sendBroadcast(new Intent(MyBaseBroadcastReceiver.ACTION_APP_START));
	}

	public static MyAppLication getInstance() {
		return instance;
	}

	/** dp 转 px */
	public static int getMyDp(double dp) {
		return (int) (dp * instance.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Object getCurrentActivity() {
		return AppManager.getAppManager().currentActivity();
	}

	/** 单次定位，callback 可为 null */
	public void myGetBaiduLocationNow(MyGetBDLocation.MyGetBDLocationCallback callback) {
		new MyGetBDLocation().startTemp(callback);
	}

	/** 退出环信，callback 可为 null */
	public void logout(EMCallBack callback) {
		MyHXSDKHelper.getInstance().logout(callback);
	}

	public void setUserName(String userName) {
		MyHXSDKHelper.getInstance().setHXId(userName);
	}

	public void setPassword(String password) {
		MyHXSDKHelper.getInstance().setPassword(password);
	}
}
