/*
 * Keeps the chat SDK logged in while the app is off screen. onCreate registers a
 * RestartServiceBroadcastReceiver for the per-minute time-tick broadcast and initialises the SDK
 * through MyHXSDKHelper. If the local user database has a last logged-in user, it then logs that
 * user in from their stored user id. onDestroy unregisters the receiver, and bound clients reach
 * the service instance through MyBinder.
 */
package com.xx.yoju.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.easemob.chat.MyHXSDKHelper;
import com.xx.yoju.easemob.chat.util.CommonUtils;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;

/***
 * 用来保持离线接收消息
 *  */
public class LiXianMsgService extends Service {
	private String PAGETAG = "HuanXinLiXianMsgService"; 
	public MyHXSDKHelper myHxSDKHelper = null;
	/**
	 * Holds the result of MyHXSDKHelper.onInit from onCreate; here it is only written to the log.
	 */
	public boolean mHxSDKInitOk = false;
	
	private IntentFilter filter = null;
	private RestartServiceBroadcastReceiver receiver = null;
	
	private Context mContext = null;  
	private MyUserDbInfo mMyUserDbInfo = null;
	
    private MyBinder binder = new MyBinder(); 
    
    @Override
    public IBinder onBind(Intent intent) {
        MyLog.d(PAGETAG,"LiXianMsgService onBind" );
        return binder;
    }
	
    /***注册每分钟的TIME_TICK广播以便重启service，并初始化环信SDK*/
	@Override
	public void onCreate() {
		MyLog.d(PAGETAG,"LiXianMsgService onCreate" );
		
    	if(mContext == null){
    		mContext = getApplicationContext();
    	}
    	
        if(filter == null){
			filter = new IntentFilter("android.intent.action.TIME_TICK");
        }
        
        if(receiver == null){
        	receiver = new RestartServiceBroadcastReceiver();
        }
		
		// TIME_TICK is delivered only to receivers registered in code, so registering here lets
		// the receiver run every minute for as long as this service lives.
		this.registerReceiver(receiver, filter);
		
		if(myHxSDKHelper == null){
			myHxSDKHelper = new MyHXSDKHelper();
		}
		
		mHxSDKInitOk = myHxSDKHelper.onInit(mContext);
		
		MyLog.d(PAGETAG,"环信启动离线service初始化是否成功？: "+mHxSDKInitOk);
		
		// The login runs only when the user table reports a last user. myHasDbUserLastLogin also
		// fills mMyUserDbInfo, which reStartLoadingHuanXin reads, so it must be called first.
		if(myHasDbUserLastLogin()){
			reStartLoadingHuanXin();
		}

		super.onCreate();
	}
	
	 /*** 是不是APP之前已经登录过用户*/
    private boolean myHasDbUserLastLogin(){
    	mMyUserDbInfo = new MyUserDbInfo(mContext); 
    	MyLog.d(PAGETAG,"service之前是否有账户登录"+mMyUserDbInfo.myGetUserInfoLast());
		return mMyUserDbInfo.myGetUserInfoLast();
    }
	
	
	 /***如果数据库有最后一位登录用户，进行环信登录
	 *  */
    private void reStartLoadingHuanXin(){
    	MyLog.d(PAGETAG,"reStartLoadingHuanXin" );
		
		// Reads the user id from the same MyUserDbInfo object that myHasDbUserLastLogin created.
		String mLastStrUserId = mMyUserDbInfo.mStrUserId;
		
		// The chat username and password are both derived from the stored user id through
		// CommonUtils.
		String username = CommonUtils.myGetHxLoginUserName(mLastStrUserId);
		String password = CommonUtils.myGetHxLoginPasswd(mLastStrUserId); 

		
		// Login is asynchronous. onSuccess stores the credentials on the application object, while
		// a failure is only logged and is not retried here.
		EMChatManager.getInstance().login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() { 
				MyLog.d(PAGETAG,"service环信登录成功+username:"+username);
				MyAppLication.getInstance().setUserName(username);
				MyAppLication.getInstance().setPassword(password);
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				MyLog.d(PAGETAG,"service登录失败："+message );
			}
		});
    }

	//服务被销毁时会调用
	@Override
	public void onDestroy() {
		MyLog.d(PAGETAG,"service被onDestroy：" );

		if(receiver != null){
			unregisterReceiver(receiver);
		}
		
		if(myHxSDKHelper != null){
			myHxSDKHelper = null;
		}
		super.onDestroy();
	}
	
	@Override
    public void onStart(Intent intent, int startId) {
        MyLog.d(PAGETAG,"service被onStart：" );
        super.onStart(intent, startId);
    }

	@Override
	public boolean onUnbind(Intent intent) {
		MyLog.d(PAGETAG,"service被onUnbind" );
		return super.onUnbind(intent);
	}
 
	@Override
	public void onRebind(Intent intent) {
		MyLog.d(PAGETAG,"service onRebind" );
		super.onRebind(intent);
	}
 
	public class MyBinder extends Binder {  
        public LiXianMsgService getService() {  
            return LiXianMsgService.this;  
        } 
	};
}
