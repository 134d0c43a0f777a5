/*
 * Uploads one local image on a worker thread and reports the outcome on the main thread through
 * the two abstract callbacks. The remote path is the caller's or, when that is empty, one built by
 * UpYunStrings.getSavePath under "pic" with a userId_type prefix. UpYunStrings.upLoadFile does the
 * PUT and returns null on any failure.
 */
package com.upyun.api;

import android.content.Context;

import com.xx.yoju.utils.Toast.MyToast;

/**
 * 上传一张图片（头像、举报图片等）。startUp 后在后台上传，在主线程回调 myResultUrlOk(地址) 或 myResultUrlNo()。
 * mFileName 是本地图片路径。
 */
public abstract class MyImageUploader {

	protected Context mContext = null;
	// 本地图片路径
	protected String mFileName = null;
	// 失败时是否 toast
	private boolean mIsMyToastShow = true;

	public MyImageUploader(Context context, String localPath) {
		mContext = context;
		mFileName = localPath;
	}

	public void setIsMyToastShow(boolean isMyToastShow) {
		mIsMyToastShow = isMyToastShow;
	}

	/**
	 * @param remoteSubPath 上传路径，空时按用户生成
	 * @param userId 用户id
	 * @param type 图片类型
	 */
	public void startUp(final String remoteSubPath, final String userId, final int type) {
		new Thread() {
			@Override
			public void run() {
				String savePath = remoteSubPath;
				if (savePath == null || savePath.length() == 0) {
					savePath = UpYunStrings.getSavePath("pic", userId + "_" + type, mFileName);
				}
				final String url = UpYunStrings.upLoadFile(mFileName, savePath);
				UpYunStrings.runOnUi(new Runnable() {
					@Override
					public void run() {
						if (url != null) {
							myResultUrlOk(url);
						} else {
							// The flag is read on the main thread when the result arrives, so
							// setIsMyToastShow takes effect if it is called any time before the
							// upload finishes.
							if (mIsMyToastShow) {
								MyToast.showToast(mContext, "图片上传失败");
							}
							myResultUrlNo();
						}
					}
				});
			}
		}.start();
	}

	protected abstract void myResultUrlOk(String result);

	protected abstract void myResultUrlNo();
}
