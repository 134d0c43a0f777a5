/*
 * Uploads one video item through UpLoadUtilResult.upLoad under "video" and reports either outcome
 * on the main thread.
 */
package com.upyun.api.upload;

import android.os.Handler;
import android.os.Looper;

import com.upyun.api.UpLoadUtilResult;

/**
 * 上传一段视频。startUp 后在后台上传，在主线程回调：成功（或没有要上传的文件）myRresultUrl，失败 myRresultUrlNo。
 */
public abstract class UploadUtilVideo {

	private UpLoadUtilResult mUpLoadUtilResult = null;

	public UploadUtilVideo(UpLoadUtilResult upLoadUtilResult) {
		mUpLoadUtilResult = upLoadUtilResult;
	}

	public void startUp(final int type) {
		new Thread() {
			@Override
			public void run() {
				final boolean isOk = mUpLoadUtilResult.upLoad("video", "" + type);
				// UpYunStrings.runOnUi is package-private to com.upyun.api, so this class in a
				// sub-package posts through its own main-looper Handler.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (isOk) {
							myRresultUrl(mUpLoadUtilResult);
						} else {
							myRresultUrlNo();
						}
					}
				});
			}
		}.start();
	}

	protected abstract void myRresultUrl(UpLoadUtilResult upLoadUtilResult);

	protected abstract void myRresultUrlNo();
}
