/*
 * Finds the stored record for a tag, uploads its PATH again on a worker thread under "album", and
 * reports the result on the main thread.
 */
package com.upyun.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 重新上传 MySPUpYunUpLoaderErrUtils 里的一张图片（按 tag），创建即开始。在主线程回调
 * UpLoaderReTryOk(地址, tag)，失败（或没有这条记录）时记为失败并回调 UpLoaderReTryErr(tag)。
 */
public abstract class UpYunReTryUploadPicsTask {

	public UpYunReTryUploadPicsTask(final String tag, final String userId, final int type) {
		new Thread() {
			@Override
			public void run() {
				MySPUpYunUpLoaderErrUtils mySPUpYunUpLoaderErrUtils = new MySPUpYunUpLoaderErrUtils();
				JSONArray jsonArray = mySPUpYunUpLoaderErrUtils.getSpUpLoaderErrJsonArray();
				String path = null;
				// Only the first record with the tag is used; with none, path stays null and no
				// upload is tried.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.optJSONObject(i);
					if (item != null && item.optString("TAG").equals(tag)) {
						path = item.optString("PATH");
						break;
					}
				}
				final String url = path == null ? null
						: UpYunStrings.upLoadFile(path, UpYunStrings.getSavePath("album", userId + "_" + type, path));
				// Only failure is written back here; on success the record keeps its old state and
				// URL.
				if (url == null) {
					mySPUpYunUpLoaderErrUtils.upDataSpData(tag, -1, "");
				}
				UpYunStrings.runOnUi(new Runnable() {
					@Override
					public void run() {
						if (url != null) {
							UpLoaderReTryOk(url, tag);
						} else {
							UpLoaderReTryErr(tag);
						}
					}
				});
			}
		}.start();
	}

	protected abstract void UpLoaderReTryOk(String strFileUrl, String mTag);

	protected abstract void UpLoaderReTryErr(String mTag);
}
