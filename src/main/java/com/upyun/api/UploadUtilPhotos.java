/*
 * Uploads a list of local album images one by one on a worker thread, recording each one in
 * MySPUpYunUpLoaderErrUtils so that failed images can be sent again by tag with
 * UpYunReTryUploadPicsTask.
 */
package com.upyun.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 上传相册图片，创建即开始。每张图片先记入 MySPUpYunUpLoaderErrUtils（上传中），成功记为已上传并在主线程回调
 * UpLoaderOk(地址, tag)，失败记为失败；全部结束后回调 UpLoaderAll(成功的 [{pic, tag}], 失败数, 成功数)。
 */
public abstract class UploadUtilPhotos {

	public UploadUtilPhotos(final ArrayList<String> listPath, final String userId, final int type) {
		new Thread() {
			@Override
			public void run() {
				MySPUpYunUpLoaderErrUtils mySPUpYunUpLoaderErrUtils = new MySPUpYunUpLoaderErrUtils();
				final JSONArray jsonArrayOk = new JSONArray();
				int errCount = 0;
				for (String path : listPath) {
					// 每张图片的 tag 就是它的上传路径（不会重复）
					final String tag = UpYunStrings.getSavePath("album", userId + "_" + type, path);
					// The record is written before the upload starts, so an upload cut off midway
					// leaves the record at ISOK 0.
					mySPUpYunUpLoaderErrUtils.addSpData(tag, path);
					final String url = UpYunStrings.upLoadFile(path, tag);
					if (url == null) {
						mySPUpYunUpLoaderErrUtils.upDataSpData(tag, -1, "");
						errCount++;
						continue;
					}
					mySPUpYunUpLoaderErrUtils.upDataSpData(tag, 1, url);
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("pic", url);
						jsonObject.put("tag", tag);
						jsonArrayOk.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Every callback goes through the same main Handler in order, so each
					// UpLoaderOk runs before UpLoaderAll.
					UpYunStrings.runOnUi(new Runnable() {
						@Override
						public void run() {
							UpLoaderOk(url, tag);
						}
					});
				}
				final int myErrCount = errCount;
				UpYunStrings.runOnUi(new Runnable() {
					@Override
					public void run() {
						// jsonArrayOk is handed over only after the loop ends, and OkCount is its
						// length: for example, 5 paths with 2 failures give errCount 2 and OkCount
						// 3.
						UpLoaderAll(jsonArrayOk, myErrCount, jsonArrayOk.length());
					}
				});
			}
		}.start();
	}

	protected abstract void UpLoaderOk(String strFileUrl, String tagValue);

	protected abstract void UpLoaderAll(JSONArray jsonArrayOk, int errCount, int OkCount);
}
