// Stand-in for Weibo share: answers as a user who cancels (errCode 1), unless a test made the next share done (setNextShareDone: errCode 0), back to the sharing activity as Weibo returns, for handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	private static final String EXTRA_ERR_CODE = "stand_in_weibo_err_code";

	private static boolean sNextShareDone = false;

	/** For tests only: the next share answers errCode 0 (shared). */
	public static synchronized void setNextShareDone() {
		sNextShareDone = true;
	}

	private static synchronized boolean myTakeNextShareDone() {
		boolean done = sNextShareDone;
		sNextShareDone = false;
		return done;
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new MyWeiboShareAPI(context);
	}

	private static class MyWeiboShareAPI implements IWeiboShareAPI {

		private final Context mContext;

		MyWeiboShareAPI(Context context) {
			mContext = context;
		}

		/**
		 * Registers nothing, whereas the Weibo SDK's registerApp registers the app key with the
		 * Weibo app.
		 */
		@Override
		public void registerApp() {
		}

		/**
		 * Always true here, whatever the device holds; the SDK checks whether Weibo is installed.
		 */
		@Override
		public boolean isWeiboAppInstalled() {
			return true;
		}

		@Override
		public boolean isWeiboAppSupportAPI() {
			return true;
		}

		/** A level that shares text, image and page in one message. */
		@Override
		public int getWeiboAppSupportAPI() {
			return 10351;
		}

		/** Only an activity can be returned to; from another context the answer has nobody to reach. */
		@Override
		public void sendRequest(SendMultiMessageToWeiboRequest request) {
			if (mContext instanceof Activity) {
				Intent intent = new Intent(mContext, mContext.getClass());
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(EXTRA_ERR_CODE, myTakeNextShareDone() ? 0 : 1);
				mContext.startActivity(intent);
			}
		}

		@Override
		public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent != null && intent.hasExtra(EXTRA_ERR_CODE)) {
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 1);
				handler.onResponse(response);
			}
		}
	}
}
