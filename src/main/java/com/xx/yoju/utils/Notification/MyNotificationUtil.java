/*
 * Posts status-bar notifications through the system NotificationManager, building each one the
 * same way. A two-second window, timed from the last-ring value in MyPreference, decides whether
 * the user's vibrate and sound settings apply. The notification then gets its time, icon, ticker,
 * auto-cancel flag and tap target. Two of the methods also cancel the posted id one second later
 * on a background thread. The constructor must run first, because it stores the manager in a
 * static field that every method uses and every new instance overwrites.
 */
package com.xx.yoju.utils.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xx.yoju.R;
import com.xx.yoju.utils.Preference.MyPreference;

public class MyNotificationUtil {
	private Context mContext;
	// 添加Notification
	public static NotificationManager mNotificationManager = null;

	// 间隔再次响铃的时间
	public static long mLongRingTime = 2 * 1000;

	public MyNotificationUtil(Context context) {
		mContext = context;
		// 添加Notification
		mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("deprecation")
	public void mySetNotfiy(String ticker, String title, String content,
			int id, Class mIntentClass) {
		Notification notification = new Notification();

		// Example: if the stored time is 1500 ms old, 1500 > 2000 is false and this notification
		// is silent.
		if (System.currentTimeMillis()
				- MyPreference.getInstance().getLastRingTime() > mLongRingTime) {
			// 获取用户设置消息提醒是否带振动
			if (MyPreference.getInstance().getSettingMsgVibrate()) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
				// 第一个参数是不震动的时长（也就是开始震动前的静止），第二个参数是第一阶段震动的时长，第三个参数是第二阶段不震动的时长、、后面依次是震动
				// 震动的时间需要使用权限
				// <uses-permission android:name="android.permission.VIBRATE" />
				notification.vibrate = new long[] { 0, 100, 200, 300 };
			}
			// 获取用户设置消息提醒是否带声音
			if (MyPreference.getInstance().getSettingMsgSound()) {
				// 默认铃声
				notification.defaults = Notification.DEFAULT_SOUND;
			}
		}
		// Refreshed even when nothing rang, so calls arriving every second keep each other silent
		// indefinitely.
		MyPreference.getInstance().setLastRingTime(System.currentTimeMillis());

		// 设置，什么时候出现这个消息
		notification.when = System.currentTimeMillis();
		// 设置，显示的图标
		notification.icon = R.drawable.icon_dada;
		// 可以在收到消息时，显示在屏幕上方的滚动条上
		notification.tickerText = ticker;

		// 当点击时，自动取消此消息
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Tapping launches the activity class passed in by the caller, resolved against the stored
		// context.
		Intent mIntent = new Intent(mContext, mIntentClass);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				mIntent, 0);

		notification.setLatestEventInfo(mContext, title, content, contentIntent);
		// Posting with an id that is already showing replaces that notification instead of adding
		// a second one.
		mNotificationManager.notify(id, notification);
	}

	@SuppressWarnings("deprecation")
	public void myClearNotfiy(String ticker, String title, String content,
			int id) {
		// Same alert rules and fields as mySetNotfiy, but the notification only flashes: it has an
		// empty tap target and is removed after a second.
		Notification notification = new Notification();

		if (System.currentTimeMillis()
				- MyPreference.getInstance().getLastRingTime() > mLongRingTime) {
			if (MyPreference.getInstance().getSettingMsgVibrate()) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
				notification.vibrate = new long[] { 0, 100, 200, 300 };
			}
			if (MyPreference.getInstance().getSettingMsgSound()) {
				notification.defaults = Notification.DEFAULT_SOUND;
			}
		}
		MyPreference.getInstance().setLastRingTime(System.currentTimeMillis());

		// 设置，什么时候出现这个消息
		notification.when = System.currentTimeMillis();
		// 设置，显示的图标
		notification.icon = R.drawable.icon_dada;
		// 可以在收到消息时，显示在屏幕上方的滚动条上
		notification.tickerText = ticker;
		// 标志：当点击时，自动取消此消息
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The Intent has no target component, so tapping has no specific activity to open.
		Intent mIntent = new Intent();
		final PendingIntent contentIntent = PendingIntent.getActivity(mContext,
				0, mIntent, 0);

		notification.setLatestEventInfo(mContext, title, content, contentIntent);
		mNotificationManager.notify(id, notification);

		// 一秒后移除该通知
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					mNotificationManager.cancel(id);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	public void mySetDaoQiTiXingNotfiy(String ticker, String title,
			String content, int id, Class mIntentClass) {

		// Like myClearNotfiy, it is cancelled after one second, but its tap target is the caller's
		// activity class.
		Notification notification = new Notification();

		if (System.currentTimeMillis()
				- MyPreference.getInstance().getLastRingTime() > mLongRingTime) {
			if (MyPreference.getInstance().getSettingMsgVibrate()) {
				notification.defaults = Notification.DEFAULT_VIBRATE;
				notification.vibrate = new long[] { 0, 100, 200, 300 };
			}
			if (MyPreference.getInstance().getSettingMsgSound()) {
				notification.defaults = Notification.DEFAULT_SOUND;
			}
		}
		MyPreference.getInstance().setLastRingTime(System.currentTimeMillis());

		notification.when = System.currentTimeMillis();
		notification.icon = R.drawable.icon_dada;

		notification.tickerText = ticker;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent mIntent = new Intent(mContext, mIntentClass);
		final PendingIntent contentIntent = PendingIntent.getActivity(mContext,
				0, mIntent, 0);
		notification.setLatestEventInfo(mContext, title, content, contentIntent);
		mNotificationManager.notify(id, notification);

		// 一秒后移除该通知
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					mNotificationManager.cancel(id);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
