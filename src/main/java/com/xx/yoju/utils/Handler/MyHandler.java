/*
 * A Handler bound to the main looper. Calling destroy drops everything already queued and stops
 * dispatch of anything posted afterwards.
 */
package com.xx.yoju.utils.Handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程的“安全”Handler：destroy() 之后清掉排队的消息和 Runnable，也不再分发新的。
 */
public class MyHandler extends Handler {

	private boolean isDestroy = false;

	public MyHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Checked at dispatch time, so messages sent after destroy still queue but are discarded
		// when they come due.
		if (!isDestroy) {
			super.dispatchMessage(msg);
		}
	}

	public void destroy() {
		isDestroy = true;
		removeCallbacksAndMessages(null);
	}
}
