/*
 * Handles app-level broadcasts: boot completion is only logged, the app-start action clears the
 * app's notifications, and a connectivity change triggers a refresh when the network is up. On
 * reconnect it re-requests the Baidu location if no city is known and, if myDataAll.getInfo(3) is
 * empty, fetches DataAll. When that returns and the update time for index 1 has timed out, it
 * requests location codes from a fixed start up to that stored update time. ACTION_MULTBLE_LOGIN
 * is the action MyBaseTabActivity listens for.
 */
package com.xx.yoju.base.BroadcastReceivers;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xx.yoju.MyHttpAT.DataAllAtGet;
import com.xx.yoju.MyHttpAT.UpDateLocationCodeAtGet;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DataAll.MyDataAll;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开机启动
 */
public class MyBaseBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Static so it outlives each receiver instance; set to 1 when the network is lost and
	 * otherwise only logged.
	 */
	private static int mIntNetWorkChange = 0;

	public static final String ACTION_APP_START = MyServletUrls.ProjectPageName + ".ACTION_APP_START";// App启动
	public static final String ACTION_MULTBLE_LOGIN = MyServletUrls.ProjectPageName + ".ACTION_MULTBLE_LOGIN";// 多地登陆
	public static final String ACTION_APP_EXIT = MyServletUrls.ProjectPageName + ".ACTION_APP_EXIT";// App退出

	public static final String ACTION_MESSAGE_RECIVE = MyServletUrls.ProjectPageName + ".ACTION_MESSAGE_RECIVE";// 消息推送接受
	public static final String ACTION_STATUS_RECIVE = MyServletUrls.ProjectPageName + ".ACTION_STATUS_RECIVE";// 动态推送接受
	public static final String ACTION_SEND_NEWS = MyServletUrls.ProjectPageName + ".ACTION_SEND_NEWS";

	private String PAGETAG = "MyBaseBroadcastReceiver";
	private String action = "";

	private Context mContext = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field because the async callbacks below build MyDataAll and the follow-up
		// request from it after onReceive returns.
		mContext = context;
		action = intent.getAction();
		MyLog.d(PAGETAG, "action = " + action + ";");

		// 开机启动
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			MyLog.d(PAGETAG, "系统开机");
		}

		// Application开启
		else if (action.equals(ACTION_APP_START)) {
			MyLog.d(PAGETAG, "开启_OpenFireService");
			// 清除所有的通知栏通知
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted.
			nm.cancelAll();

		}

		// 网络变化
		else if (action
				.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
			MyLog.d(PAGETAG, "网络状态变更");
			myNetWorkChange(context);

		}
	}

	/**
	 * 网络状态变化
	 */
	protected void myNetWorkChange(Context context) {
		MyLog.d(PAGETAG, "网络状态变更:mIntNetWorkChange = " + mIntNetWorkChange
				+ ";");

		// 网络正常
		if (MyNetWork.isNetworkAvailable(context)) {
			MyLog.d(PAGETAG, "网络状态变更:正常");

			// 网络正常时，如果百度定位信息为空的，则再次主动获取
			if (MyString.isEmptyStr(MyBDLocationInfo.mStrCity)) {
				MyLog.d(PAGETAG, "网络状态变更:正常重新获取百度Location");
				MyAppLication.getInstance().myGetBaiduLocationNow(null);
			}

			myCkeckDataAll();

			// 记录异常状态
		} else {
			MyLog.d(PAGETAG, "网络状态异常:，记录异常状态");
			mIntNetWorkChange = 1;
		}
	}

	/**
	 * 检测数据表是否存在_没有则请求接口
	 */
	private void myCkeckDataAll() {
		MyDataAll myDataAll = new MyDataAll(mContext);

		// 初始化不存在
		String strDataAll = myDataAll.getInfo(3);
		if (MyString.isEmptyStr(strDataAll)) {
			// 不存在就请求接口
			myDataAllAtGet();
		}
	}

	protected void startApp(Context context) {

		MyLog.d(PAGETAG, "网络正常，开启 " + MyServletUrls.ProjectPageName + " 包名的app;");
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(MyServletUrls.ProjectPageName);
		context.startActivity(intent);

	}

	/**
	 * app是否位于堆栈的顶层
	 * 
	 * @param context
	 * @return 是否位于堆栈的顶层
	 */
	protected boolean isTopActivity(String appPackAge, Context context) {
		boolean isTopActivity = false;
		MyLog.d(PAGETAG, "App是否位于堆栈的顶层:即为前台");
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// find the top activity list in current running task
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		// getRunningTasks(1) asks for at most the most recent task; an empty list leaves the
		// result false.
		if (tasksInfo.size() > 0) {
			isTopActivity = appPackAge
					.equals(tasksInfo.get(0).topActivity.getPackageName());
		}
		return isTopActivity;
	}

	/**
	 * 请求DataAll接口，返回后按需更新地区编码
	 */
	private void myDataAllAtGet() {
		new DataAllAtGet(mContext, false) {
			@Override
			public void myResultFail() {
			}

			@Override
			public void myResult(String result) {
				MyDataAll myDataAll = new MyDataAll(MyBaseBroadcastReceiver.this.mContext);
				// Location codes are fetched only when the updatedAt stored for index 1 has timed
				// out, and that value becomes the end of the request window.
				if (myDataAll.isUpdatedAtTimeOut(1)) {
					myUpDataLocationCode(myDataAll.getUpdatedAt(1));
				}
			}
		}.execute("");
	}

	private void myUpDataLocationCode(final String endTime) {
		new UpDateLocationCodeAtGet(mContext, false) {

			@Override
			public boolean isToSPData() {
				return false;
			}

			@Override
			public void myResult(String result) {

			}

			@Override
			protected Map<String, Object> getMapRequest() {
				Map<String, Object> map = new HashMap<String, Object>();
				// Fixed start, so each request covers everything from that instant up to endTime.
				map.put("beginTime", "2014-01-01 00:00:00");
				map.put("endTime", endTime);
				return map;
			}
		}.execute("");
	}

}
