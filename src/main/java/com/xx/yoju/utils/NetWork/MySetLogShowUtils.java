/*
 * Counts mySetLog calls in a one-second window opened by the first call. When the delayed message
 * arrives, more than three calls flip MyLog's show flag and toast the new value, and the count
 * resets either way. myToastShow toasts the current MyLog network mode and the log visibility.
 */
package com.xx.yoju.utils.NetWork;

import android.os.Message;

import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

public class MySetLogShowUtils {

	private int mIntCountShowLog = 0;		// 累计
	private final int JiShiKaiShiShowLog = 100001;	// 消息标识
	
	private MyHandler mHandlerSafe = new MyHandler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case JiShiKaiShiShowLog:
				// Four or more calls within the second toggle the flag; three do nothing.
				if (mIntCountShowLog > 3) {
					mySetMyLogIsShowLog();
				}
				mIntCountShowLog = 0;
				break;
			}
		}

	};
	
	
	public MySetLogShowUtils () {
		
	}
	
	
	/**
	 * @Description: 提示当前状态
	 */
	public void myToastShow () {
		String str = "";
		switch (MyLog.getIntWangLuo()) {
		case -1:
			str = "内网";
			break;
		case 0:
			str = "备用";
			break;
		// Any value other than -1 and 0 gets this label.
		default:
			str = "正式";
			break;
		}
		if (MyLog.getIsLogShow()) {
			str = str + ",显示_log";
		}else {
			str = str + ",隐藏_log";
		}
		MyToast.showToast(str);
	}
	
	/**
	 * @Description: 计数
	 */
	public void mySetLog() {
		
		// Only the first call of a window posts the message.
		if (mIntCountShowLog == 0) {
			mIntCountShowLog++;
			mHandlerSafe.sendEmptyMessageDelayed(JiShiKaiShiShowLog, 1000);
		}else {
			mIntCountShowLog++;
		}
	}
	
	/**
	 * @Description: 设置
	 */
	private void mySetMyLogIsShowLog() {
		
		boolean is;
		if (MyLog.getIsLogShow()) {
			is = false;
		}else {
			is = true;
		}
		
		MyLog.setLogShow(is);
		MyToast.showToast("MyLog.isLogShow =" + MyLog.getIsLogShow() + ";");
	}
	
}
