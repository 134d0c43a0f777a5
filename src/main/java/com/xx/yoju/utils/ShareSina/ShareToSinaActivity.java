/*
 * Runs one Weibo share from the static fields mStrContent, mStrUrl and mBitmap, which callers fill
 * before starting it, and receives the client's answer as an IWeiboHandler.Response. onCreate
 * sends the share on first creation. onNewIntent and a recreated onCreate pass intents to the SDK
 * so that onResponse can fire. onResponse records the outcome, clears the statics and finishes.
 */
package com.xx.yoju.utils.ShareSina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

public class ShareToSinaActivity extends Activity implements IWeiboHandler.Response {

	public static String mStrContent = "";
	public static String mStrUrl = "";
	public static Bitmap mBitmap = null;
	
	private ShareToSina shareSina = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyLog.d(this, "aaaa_onCreate");
		shareSina = new ShareToSina(ShareToSinaActivity.this);

		if (!shareSina.isWeiboAppSupportAPI()) {
			finish();
			return;
		}

		// When recreated, the share was already sent by the first creation: the launch intent is
		// passed to the SDK to pick up a pending result, and nothing is sent again.
		if (savedInstanceState != null) {
			// 重建时处理微博返回的结果
			if(shareSina!=null){
				shareSina.mWeiboShareAPI.handleWeiboResponse(getIntent(),this); //当前应用唤起微博分享后，返回当前应用
			}
			return;
		}
		
		// The fallback icon is stored back into the static field, so both the image and the
		// thumbnail use it.
		if(mBitmap == null){
			mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_120);
		}

		shareSina.sendMessage(shareSina.getTextObj(mStrContent),
				shareSina.getImageObj(mBitmap),
				shareSina.getWebpageObj("", mStrContent, mBitmap, mStrUrl));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(shareSina!=null){
			shareSina.mWeiboShareAPI.handleWeiboResponse(intent, this); //当前应用唤起微博分享后，返回当前应用
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyLog.d(this, "aaaa_onResume");
		// ShareToSina.sinaShare works as a toggle across resumes: the first resume after sending
		// sets it, and the next resume, when the user comes back from the client, clears it and
		// closes the activity.
		if (ShareToSina.sinaShare) {
			MyLog.d(this, "aaaa_onResume.finish");
			ShareToSina.sinaShare = false;

			finish();
		} else {
			ShareToSina.sinaShare = true;
		}
	}

	//当前应用唤起微博分享后，返回当前应用   
	@Override
	public void onResponse(BaseResponse baseResp) {
		MyLog.d(this, "aaaa_onResponse");
		ShareToSina.sinaShare = false;

		// Codes other than 0, 1 and 2 reach no case and only lead to the reset and finish below.
		// isSinaShareOk is only ever set to true here, never reset.
		switch (baseResp.errCode) {
		case 0: // 成功
			MyLog.d(this, "分享成功");
			ShareToSina.isSinaShareOk = true;
			break;
		case 1: // 取消
			MyLog.d(this, "取消分享");
			break;
		case 2: // 失败
			MyToast.showToast(this, "微博分享失败");
			MyLog.d(this, "分享失败");
			break;
		}
		
		mStrContent = "";
		mStrUrl = "";
		mBitmap = null;
		finish();
	}

}
