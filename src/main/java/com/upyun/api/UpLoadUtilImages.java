/*
 * Uploads a list of UpLoadUtilResult items one after another on a worker thread under "pic", with
 * the type as the prefix. Items that already have a Url are skipped by upLoad, so passing a list
 * again after a failed run sends only the rest.
 */
package com.upyun.api;

import java.util.ArrayList;

/**
 * 上传一组图片，创建即开始。后台按顺序上传还没有地址的图片，全部成功后在主线程回调 complete（同一个列表，
 * Url 已写入）；传入 null 时回调 null。有一张失败时不回调，记录留着下次再发。
 */
public abstract class UpLoadUtilImages {

	public UpLoadUtilImages(final ArrayList<UpLoadUtilResult> listUpLoad, final int type) {
		new Thread() {
			@Override
			public void run() {
				if (listUpLoad != null) {
					for (UpLoadUtilResult item : listUpLoad) {
						if (!item.upLoad("pic", "" + type)) {
							return;
						}
					}
				}
				UpYunStrings.runOnUi(new Runnable() {
					@Override
					public void run() {
						complete(listUpLoad);
					}
				});
			}
		}.start();
	}

	protected abstract void complete(ArrayList<UpLoadUtilResult> mListUpLoadPicsHou);
}
