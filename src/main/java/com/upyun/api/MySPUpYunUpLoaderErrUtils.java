/*
 * Keeps the album upload records as one JSON array string in MyPreference, and every change
 * rewrites the whole string. UploadUtilPhotos adds a record before each upload and updates it
 * afterwards, and UpYunReTryUploadPicsTask reads PATH back and marks failures. Records are matched
 * only by their TAG string.
 */
package com.upyun.api;

import com.xx.yoju.utils.Preference.MyPreference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册上传记录（存在 MyPreference 的 UpLoaderErrJsonArrayStr 里）：每张图片一条
 * {TAG, PATH, ISOK, URL}，ISOK -1 失败，0 上传中，1 已上传（等待提交到服务器后删除）。
 */
public class MySPUpYunUpLoaderErrUtils {

	/**
	 * A missing, empty or unparseable stored string yields a new empty array, so callers never get
	 * null.
	 */
	public JSONArray getSpUpLoaderErrJsonArray() {
		String str = MyPreference.getInstance().getUpLoaderErrJsonArrayStr();
		if (str != null && str.length() > 0) {
			try {
				return new JSONArray(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new JSONArray();
	}

	public void delSpData(String tag) {
		// Each uploader thread creates its own instance, so the read, change and write are done
		// under one class-wide lock to keep threads from overwriting each other's changes.
		synchronized (MySPUpYunUpLoaderErrUtils.class) {
			JSONArray old = getSpUpLoaderErrJsonArray();
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < old.length(); i++) {
				JSONObject item = old.optJSONObject(i);
				// Every record with this TAG is dropped, and so is any element that is not an
				// object.
				if (item != null && !item.optString("TAG").equals(tag)) {
					jsonArray.put(item);
				}
			}
			MyPreference.getInstance().setUpLoaderErrJsonArrayStr(jsonArray.toString());
		}
	}

	public void delAllSpData() {
		MyPreference.getInstance().setUpLoaderErrJsonArrayStr("");
	}

	public void upDataSpData(String tag, int state, String url) {
		synchronized (MySPUpYunUpLoaderErrUtils.class) {
			JSONArray jsonArray = getSpUpLoaderErrJsonArray();
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = jsonArray.getJSONObject(i);
					// All records with a matching TAG are updated; if no record has the tag,
					// nothing changes, but the string is still written back.
					if (item.optString("TAG").equals(tag)) {
						item.put("ISOK", state);
						item.put("URL", url);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MyPreference.getInstance().setUpLoaderErrJsonArrayStr(jsonArray.toString());
		}
	}

	/** 新加一条上传中的记录 */
	void addSpData(String tag, String path) {
		synchronized (MySPUpYunUpLoaderErrUtils.class) {
			JSONArray jsonArray = getSpUpLoaderErrJsonArray();
			JSONObject item = new JSONObject();
			try {
				item.put("TAG", tag);
				item.put("PATH", path);
				item.put("ISOK", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(item);
			MyPreference.getInstance().setUpLoaderErrJsonArrayStr(jsonArray.toString());
		}
	}
}
