package com.xx.yoju.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.easemob.applib.DefaultHXSDKModel;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.Chat.ChatMessageAnalysis;
import com.xx.yoju.utils.Chat.PushMessageAnalysis;
import com.xx.yoju.utils.Chat.ThingMessageAnalysis;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信：初始化、登录账号、退出，连接状态以 ACTION_STATUS_RECIVE 广播（type 0 连接中，1 已连接，2 未连接），
 * 收到的消息按 type 交给聊天、推送、动态三个解析类。
 */
public class MyHXSDKHelper {

	private static MyHXSDKHelper instance = null;

	private Context appContext = null;
	private DefaultHXSDKModel hxModel = null;
	private String hxId = null;
	private String password = null;

	/** 收到的消息在主线程交给解析类 */
	private static final EMMessageListener MESSAGE_LISTENER = new EMMessageListener() {
		@Override
		public void onMessage(final EMMessage message) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					myAnalysis(message);
				}
			});
		}
	};

	public MyHXSDKHelper() {
		instance = this;
	}

	public static synchronized MyHXSDKHelper getInstance() {
		if (instance == null) {
			new MyHXSDKHelper();
		}
		return instance;
	}

	/** 只初始化一次；之后再调用直接返回 true */
	public synchronized boolean onInit(Context context) {
		if (hxModel != null) {
			return true;
		}
		appContext = context.getApplicationContext();
		hxModel = new MyHXSDKModel(appContext);
		MyLog.d("My_HxSDK", "init " + hxModel.getAppProcessName() + " debug=" + hxModel.isDebugMode());
		// 监听只注册一次：LiXianMsgService 另建的 MyHXSDKHelper 再 onInit 时不重复收消息
		EMChatManager.getInstance().addMessageListener(MESSAGE_LISTENER);
		return true;
	}

	/** 消息交给解析类：2001-2008、1005、1006、1260 聊天；1007、1200-1205、1251 动态；其余推送 */
	private static void myAnalysis(EMMessage message) {
		Context context = MyAppLication.getInstance();
		String txt = CommonUtils.getMessage(message);
		int type = -1;
		try {
			type = new JSONObject(txt).getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 消息属于环信上登录的账号，即库里最后登录的用户（刚切换账号时 mStrUserID 可能还是上一个用户）
		MyUserDbInfo myUserDbInfo = new MyUserDbInfo(context);
		myUserDbInfo.myGetUserInfoLast();
		String userId = myUserDbInfo.mStrUserId;
		myUserDbInfo.myHuiShou();
		boolean qianTai = MyAppLication.isAppQianTai;
		if ((type >= 2001 && type <= 2008) || type == 1005 || type == 1006 || type == 1260) {
			new ChatMessageAnalysis(context, userId).analysis(txt, message.getMsgId(), message.getMsgTime(), qianTai, true, false, false);
		} else if (type == 1007 || (type >= 1200 && type <= 1205) || type == 1251) {
			new ThingMessageAnalysis(context, userId).analysis(txt, message.getMsgId(), message.getMsgTime(), qianTai, true, false);
		} else {
			new PushMessageAnalysis(context, userId).analysis(txt, message.getMsgId(), message.getMsgTime(), qianTai, true, false);
		}
	}

	public boolean isLogined() {
		return hxId != null && password != null;
	}

	/** 登录成功后记下账号，并广播已连接；退出后置 null */
	public void setHXId(String hxId) {
		this.hxId = hxId;
		if (hxId != null) {
			mySendStatus(1);
		}
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void logout(final EMCallBack callback) {
		hxId = null;
		password = null;
		EMChatManager.getInstance().logout(callback);
		mySendStatus(2);
	}

	private void mySendStatus(int type) {
		Intent intent = new Intent(MyBaseBroadcastReceiver.ACTION_STATUS_RECIVE);
		intent.putExtra("type", type);
		MyAppLication.getInstance().sendBroadcast(intent);
	}
}
