/*
 * Uploads one audio item through UpLoadUtilResult.upLoad under "voice" on a worker thread, with
 * the type as the file-name prefix.
 */
package com.upyun.api;

/**
 * 上传一段声音。startUp 后在后台上传，成功（或没有要上传的文件）时在主线程回调 myRresultUrl；
 * 失败时不回调，记录留着下次再发。
 */
public abstract class UploadUtilAudio {

	private UpLoadUtilResult mUpLoadUtilResult = null;

	public UploadUtilAudio(UpLoadUtilResult upLoadUtilResult) {
		mUpLoadUtilResult = upLoadUtilResult;
	}

	public void startUp(final int type) {
		new Thread() {
			@Override
			public void run() {
				if (mUpLoadUtilResult.upLoad("voice", "" + type)) {
					UpYunStrings.runOnUi(new Runnable() {
						@Override
						public void run() {
							// The same object is passed back, now holding its Url.
							myRresultUrl(mUpLoadUtilResult);
						}
					});
				}
			}
		}.start();
	}

	protected abstract void myRresultUrl(UpLoadUtilResult upLoadUtilResult);
}
