/*
 * Older receiver with the same action scheme plus restart and push actions; on boot it calls
 * startApp, on app start it clears the app's notifications, and on a connectivity change it calls
 * myNetWorkChange. startApp, myNetWorkChange, startService and the restart branch are empty or
 * only log, so apart from clearing notifications the receiver's effect is logging. isTopActivity
 * checks whether the given package owns the top activity of the most recent task. A MyHandler
 * field handles the OPENFIRE_RESTART message by logging.
 */
package com.xx.yoju.base.BroadcastReceivers;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.List;

/**
 * 开机启动
 */
public class MyOldBroadcastReceiver extends BroadcastReceiver {
	private static int mIntNetWorkChange = 0;

	public static final String ACTION_APP_START = MyServletUrls.ProjectPageName + ".ACTION_APP_START";// App启动
	public static final String ACTION_APP_RESTART = MyServletUrls.ProjectPageName + ".ACTION_APP_RESTART";// App重启
	public static final String ACTION_APP_EXIT = MyServletUrls.ProjectPageName + ".ACTION_APP_EXIT";// App退出
	public static final String ACTION_MULTBLE_LOGIN = MyServletUrls.ProjectPageName + ".ACTION_MULTBLE_LOGIN";// 多地登陆

	public static final String ACTION_MESSAGE_RECIVE = MyServletUrls.ProjectPageName + ".ACTION_MESSAGE_RECIVE";// 消息推送接受
	public static final String ACTION_MSG_FUWUSHANG = MyServletUrls.ProjectPageName + ".ACTION_MSG_FUWUSHANG";// 服务商推送接受
	public static final String ACTION_MSG_LIAOTIAN_CHEYOU = MyServletUrls.ProjectPageName + ".ACTION_MSG_LIAOTIAN_CHEYOU";// 车友聊天

	private String PAGETAG = "MyBroadcastReceiver";
	private String action = "";

	private Context mContext = null;

	private final int OPENFIRE_RESTART = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		// The action is compared against each branch in turn; the first match runs and unmatched
		// actions only get the log line.
		action = intent.getAction();
		MyLog.d(PAGETAG, "action = " + action + ";");

		// 开机启动
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			MyLog.d(PAGETAG, "系统开机");
			// startApp only logs; it launches nothing.
			startApp(mContext);
		}

		// Application开启
		else if (action.equals(ACTION_APP_START)) {
			MyLog.d(PAGETAG, "开启_OpenFireService");
			// 清除所有的通知栏通知
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancelAll();

		}

		// 网络变化
		else if (action.equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
			MyLog.d(PAGETAG, "网络状态变更");
			myNetWorkChange(context);

		} else if (action.equals(ACTION_APP_RESTART)) {

		}
	}

	/**
	 * 网络状态变化
	 */
	private void myNetWorkChange(Context context) {
	}

	private void startApp(Context context) {
		MyLog.d(PAGETAG, "网络正常，开启“com.cheltong”包名的");
	}

	private void startService(Context context) {
	}

	/**
	 * app是否位于堆栈的顶层
	 * 
	 * @param context
	 * @return 是否位于堆栈的顶层
	 */
	public boolean isTopActivity(String appPackAge, Context context) {
		boolean isTopActivity = false;
		MyLog.d(PAGETAG, "appApp是否位于堆栈的顶层:即为前台");
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// find the top activity list in current running task
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		// Only the top activity of the most recent task is checked, so an app running behind
		// another task gives false.
		if (tasksInfo.size() > 0) {
			isTopActivity = appPackAge.equals(tasksInfo.get(0).topActivity.getPackageName());
		}
		return isTopActivity;
	}

	private MyHandler mHandlerSafe = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == OPENFIRE_RESTART is recognized, and it only logs; any other message
			// falls to default and is ignored.
			switch (msg.what) {
			case OPENFIRE_RESTART:
				MyLog.d(MyOldBroadcastReceiver.this.PAGETAG, "最后：10秒到了，重启服务OpenFireService.start()");

				break;

			default:
				break;
			}
		}
	};

}
