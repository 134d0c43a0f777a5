/*
 * Base for tab screens: onCreate records the activity name, reads window info, loads the shared
 * tab icon, adds the activity to AppManager and calls MyUmeng, and onDestroy removes it from
 * AppManager. Between onResume and onPause the activity marks the app as in the foreground and
 * holds a receiver for the multiple-login broadcast, so only the visible tab screen reacts to it.
 * That receiver shows one non-cancelable warning dialog, gated by the shared
 * MyAppLication.isLogOut flag, and logs the user out when it is confirmed. Subclasses supply
 * myFindView and myInitData and build tabs through myAddTab.
 */
package com.xx.yoju.base.Activity;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.activity.Set.Main.SetMainItem;
import com.xx.yoju.application.AppManager;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

/**
 * TabActivity的父类
 * 
 */

public abstract class MyBaseTabActivity extends TabActivity implements
		View.OnClickListener {
	public String TAG = "MyBaseTabActivity";
	public String PAGETAG = "";
	public Context mContext = null;
	public Activity mActivity = null;

	public TitleViewItem mTitleViewItem = null;

	// TabHost 的默认指示文字和图片
	private String mStrTagMoReng = "";
	/**
	 * Null until onCreate loads it, so tabs must be built after super.onCreate has run.
	 */
	private Drawable mDrTagMoReng = null;

	// 多地登录广播接收器
	private MultbleLoginroadcastListener loginroadcastListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PAGETAG = MyString.getActivtyName(this);
		this.mContext = this;
		this.mActivity = this;

		getWindowInfo();

		mDrTagMoReng = getResources().getDrawable(R.drawable.icon_dada);// TabHost 默认图片

		AppManager.getAppManager().addActivity(this);// 将Activity加入到堆栈中统一管理

		MyUmeng.onCreate(this);// 友盟
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MyToast.cleanToast();
		MyAppLication.isAppQianTai = true;
		// Paired with myUnRegisterReceiver in onPause, so the multiple-login receiver is live only
		// while this activity is in front.
		myRegisterReceiver();

	}

	@Override
	protected void onPause() {
		super.onPause();
		MyAppLication.isAppQianTai = false;
		myUnRegisterReceiver();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AppManager.getAppManager().finishActivity(this);// 将Activity从堆栈中移除

	}

	/**
	 * 注册多地重复登录 发送的退出
	 * 
	 */
	private void myRegisterReceiver() {
		// The null check stops a repeated onResume from registering twice; myUnRegisterReceiver
		// clears the field so the next onResume creates a fresh receiver.
		if (loginroadcastListener == null) {
			loginroadcastListener = new MultbleLoginroadcastListener();
			IntentFilter intentFilter = new IntentFilter(
					MyBaseBroadcastReceiver.ACTION_MULTBLE_LOGIN);
			// From Android 13 (API 33) a runtime receiver must state whether it is exported;
			// RECEIVER_NOT_EXPORTED limits it to broadcasts sent by this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				this.registerReceiver(loginroadcastListener, intentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				this.registerReceiver(loginroadcastListener, intentFilter);
			}
		}
	}

	/**
	 * 销毁多地重复登录 接收器
	 * 
	 */
	private void myUnRegisterReceiver() {
		if (loginroadcastListener != null) {
			this.unregisterReceiver(loginroadcastListener);
			loginroadcastListener = null;
		}

	}

	/**
	 * 获取窗口的信息
	 */
	private void getWindowInfo() {
		MyPhoneInfo.getMyPhoneInfo(mContext, mActivity);
	}

	/**
	 * Call after the content view is set, since TitleViewItem looks up its children under the view
	 * with this id.
	 */
	protected void myFindTitleView(int id) {
		mTitleViewItem = new TitleViewItem(id);
	}

	/**
	 * 查找控件并为其设置点击监听
	 * 
	 */
	public View setOnClick(int viewId) {
		View view = null;
		// A missing id gives a null view whose setOnClickListener throws; the exception is printed
		// and null is returned.
		try {
			view = findViewById(viewId);
			view.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Every tab gets the same indicator, the empty label plus the drawable loaded in onCreate;
	 * only the tag tells tabs apart, and the intent's activity fills the content.
	 */
	protected TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(mStrTagMoReng, mDrTagMoReng)
				.setContent(intent);
	}

	protected void myAddTab(TabHost tabHost, String tag, Intent intent) {
		tabHost.addTab(buildTabSpec(tabHost, tag, intent));
	}

	@Override
	public void onClick(View v) {
	}

	protected void myFormatView() {
	}

	protected void myOnClivk() {
	}

	protected void mySetData() {
	}

	protected void myGetData() {
	}

	/**
	 * 按键事件_返回键回到桌面
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sends the user to the home screen, leaving this activity alive
		// instead of finishing it; other keys return false without calling super.
		boolean b = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {// KEYCODE_BACK
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			b = true;
		}

		return b;
	}

	protected abstract void myFindView();

	protected abstract void myInitData();

	/**
	 * Holds the four views of an included title bar; each cast throws if the layout's view at that
	 * id is of another type.
	 */
	public class TitleViewItem {
		public RelativeLayout mRlTitle = null;
		public Button mBtnleft = null;
		public TextView mTvName = null;
		public Button mBtnRight = null;

		public TitleViewItem(int id) {
			View mViewLayout = MyBaseTabActivity.this.findViewById(id);
			mRlTitle = (RelativeLayout) mViewLayout
					.findViewById(R.id.include_activity_title_item_rl_layout);
			mBtnleft = (Button) mViewLayout
					.findViewById(R.id.include_activity_title_item_btn_left);
			mTvName = (TextView) mViewLayout
					.findViewById(R.id.include_activity_title_item_tv_name);
			mBtnRight = (Button) mViewLayout
					.findViewById(R.id.include_activity_title_item_btn_right);
		}
	}

	private class MultbleLoginroadcastListener extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			MyLog.d(this, "异地登录 - " + MyAppLication.isLogOut);

			// isLogOut 为 true 时才响应，防止重复弹框
			try {
				// The flag is static and shared, so once one receiver takes the broadcast, later
				// ones do nothing until it is set true again by the OK button or by the catch
				// below.
				if (MyAppLication.isLogOut) {
					MyAppLication.isLogOut = false;// 退出状态_防止多关闭

					final MyBuilderText.ItemDataMyBuilderText builderText = new MyBuilderText.ItemDataMyBuilderText();
					builderText.myTitle = "警告";
					builderText.myMsg = "你的账号在其他设备登陆，你已经退出约聚！";
					builderText.myOk = "确定";

					// Without a code extra the value stays 0 and the other-device message is kept;
					// only 666 swaps in the replacement message.
					int code = 0;
					if (intent != null && intent.hasExtra("code")) {
						code = intent.getIntExtra("code", 1000);
					}

					// 账号被封禁时提示封禁信息
					if (code == 666) {
						builderText.myMsg = "此账号因违规被封禁，如有疑问请联系客服！解封客服邮箱：service@mail.example";
					}

					// When the in-memory user id is empty, the last stored user is read from the
					// database so the logout call below has an id.
					if (MyString.isEmptyStr(MyAppLication.mStrUserID)) {
						MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
						myUserDbInfo.myGetUserInfoLast();
						MyAppLication.mStrUserID = myUserDbInfo.mStrUserId;
						myUserDbInfo.myHuiShou();
					}

					new MyBuilderText(mContext) {
						@Override
						public MyBuilderText.ItemDataMyBuilderText setItemDataMyBuilderText() {
							return builderText;
						}
					}.setPositiveButton(new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							MyAppLication.isLogOut = true;
							SetMainItem.myUserLogOut(MyAppLication.mStrUserID,
									mContext);
						}
					}).setCancelable(false).create().show();
				}
			} catch (Exception e) {
				// Re-opening the gate lets a later broadcast try again when the dialog could not
				// be shown.
				MyAppLication.isLogOut = true;
				MyLog.e(this,
						"The context is application context or this activity is finish.");
			}

		}
	}
}
