/*
 * Shows a toast for timeout events through a single statically registered handler.
 * registerTimeOutHandler must run first: sendTimeOutType stores the context and posts an empty
 * message with the given code, and drops it silently when no handler is set.
 * myTimeOutHandlerMessage maps the three timeout codes to their toast text; ShowBuilder and
 * unknown codes show nothing.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;
import android.os.Message;

import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Toast.MyToast;

/**
 * 类名称：MyTimeOutHandler
 * 功能描述：超时消息处理类
 */
public class MyTimeOutHandler extends MyHandler {
	// 对话框模式，等待对话框模式，不断转的状态
	public final static int ShowBuilder = 1001;
	// 请求连接的过程中超时
	public final static int Connect_TimeOut = 99991;
	// 连接上了，但是因为网络问题响应时间超时
	public final static int NetWork_TimeOut = 99992;
	// 请求超时异常
	public final static int Request_TimeOut = 99990;
	// 请求连接的过程中超时
	public final static String Connect_TimeOut_Exception = "连接超时异常!";
	// 连接上了，但是因为网络问题响应时间超时
	public final static String NetWork_TimeOut_Exception = "网络访问超时!";
	// 请求超时异常
	public final static String Request_TimeOut_Exception = "请求超时异常!";
	// 连接超时40秒钟
	public final static int Connect_TimeOut_Millis = 40000;
	// 等待数据超时50秒钟
	public final static int NetWork_TimeOut_Millis = 50000;
	// 请求超时30秒钟
	public final static int Request_TimeOut_Millis = 30000;

	private static MyHandler mMyTimeOutHandler = null;
	public static Context mContext = null;

	// 超时类型分析处理
	public static void myTimeOutHandlerMessage(Message msg) {
		switch (msg.what) {
		case Request_TimeOut:
			MyToast.showToast(mContext, Request_TimeOut_Exception);
			break;
		case Connect_TimeOut:
			MyToast.showToast(mContext, Connect_TimeOut_Exception);
			break;
		case NetWork_TimeOut:
			MyToast.showToast(mContext, NetWork_TimeOut_Exception);
			break;
		case ShowBuilder:
			break;
		default:
			break;
		}
	};

	/**
	 * 功能描述：超时类型分发
	 * 
	 * @param msgWhatNum
	 *            超时消息类型
	 */
	public static void sendTimeOutType(int msgWhatNum, Context context) {
		// The context is shared static state, so the toast uses whichever context the latest send
		// stored, even for a message queued earlier.
		mContext = context;
		if (mMyTimeOutHandler != null) {
			mMyTimeOutHandler.sendEmptyMessage(msgWhatNum);
		}
	}

	/**
	 * 功能描述：超时Handler初始化
	 */
	public static void registerTimeOutHandler(MyHandler myhandler) {
		mMyTimeOutHandler = myhandler;
	}

}
