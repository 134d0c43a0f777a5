/*
 * Receives WeChat's callback intent and runs the authorization flow in an anonymous handler, then
 * closes itself when that flow finishes. The outcome codes are ignored here, so the results reach
 * the app only through the WxLoginUtil static fields.
 */
package com.xx.yoju.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Log.MyLog;

public class WXEntryActivity extends MyBaseActivity {
	private String TAG = "WXEntryActivity___";
	private MyIWXAPIEventHandler mMyIWXAPIEventHandler = null;

	@Override
	protected void onCreate(Bundle bundle) {
		MyLog.d(this, TAG + "onCreate()");
		super.onCreate(bundle);
		mContext = this;
		// Built in onCreate so the launching intent is handled at once.
		mMyIWXAPIEventHandler = new MyIWXAPIEventHandler(getIntent()) {
			@Override
			protected void shouQuan(int isOk) {
			}

			@Override
			protected void getUserInfo(int isOk) {

			}

			@Override
			void onFinish() {
				finish();
			}

		};
	}

	@Override
	protected void onDestroy() {
		MyLog.d(this, TAG + "onDestroy()");
		mMyIWXAPIEventHandler = null;
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() current before the new intent is forwarded to the same
		// handler.
		setIntent(intent);
		mMyIWXAPIEventHandler.onNewIntent(intent);
	}

	@Override
	protected void myFindView() {
	}

	@Override
	protected void myOnClivk() {
	}

	@Override
	protected void myFormatView() {
	}

	@Override
	protected void myInitData() {
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void mySetData() {
	}

	@Override
	public void onClick(View v) {
	}
}
