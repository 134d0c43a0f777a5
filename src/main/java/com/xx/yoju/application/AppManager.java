package com.xx.yoju.application;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity 栈：页面创建时加入、销毁时移除；退出应用时全部结束。
 */
public class AppManager {

	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 栈顶页面，没有时为 null */
	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 移出栈并结束 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			finishActivity(activityStack.lastElement());
		}
	}

	/** 退出应用 */
	public void AppExit(Context context) {
		finishAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
