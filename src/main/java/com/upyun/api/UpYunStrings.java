/*
 * Shared helpers for every uploader here: a main-thread Handler for callbacks, a generator of
 * unique remote paths, and a blocking HTTP PUT that returns the path from the JSON answer, or
 * null.
 */
package com.upyun.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 又拍云：图片地址头、缩略图版本与上传。
 * A file is sent with HTTP PUT to UPYUN_UPLOAD_ADDRESS + its path; the answer
 * {"code":0,"data":{"url":path}} gives the path, which the app keeps and shows after
 * UPYUN_IMAGE_ADDRESS_HEAD. MyServletUrlAddress.setYuMing replaces both addresses when app.server is set.
 */
public class UpYunStrings {

	// 图片访问地址头，加在相对路径前面
	public static String UPYUN_IMAGE_ADDRESS_HEAD = "http://img.app.example";
	// 上传地址
	public static String UPYUN_UPLOAD_ADDRESS = "http://upload.app.example";
	// 缩略图版本：应用图标大小、小图
	public static String image_appIcon = "!appicon";
	public static String image_smallIcon = "!small";

	/**
	 * Added to every save path, so two paths built in the same millisecond still differ.
	 */
	private static final AtomicInteger mCount = new AtomicInteger();

	/**
	 * Bound to the main looper when the class loads, so posts from any worker thread run on the UI
	 * thread in the order they were posted.
	 */
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	/** 回调放到主线程 */
	static void runOnUi(Runnable runnable) {
		mHandler.post(runnable);
	}

	/** 上传路径，例如 /aileyou/pic/12_1700000000000_3.jpg */
	static String getSavePath(String folder, String prefix, String localPath) {
		// The extension, dot included, is copied from the local name, and a name without a dot
		// gets none: for example, /sdcard/x/photo in "voice" with prefix 3 gives
		// /aileyou/voice/3_<millis>_<n>.
		String name = new File(localPath).getName();
		int dot = name.lastIndexOf('.');
		return "/aileyou/" + folder + "/" + prefix + "_" + System.currentTimeMillis() + "_"
				+ mCount.incrementAndGet() + (dot < 0 ? "" : name.substring(dot));
	}

	/** 上传一个文件（在后台线程调用），返回相对地址；失败返回 null */
	static String upLoadFile(String localPath, String savePath) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(UPYUN_UPLOAD_ADDRESS + savePath).openConnection();
			// The call blocks for the whole transfer, up to 30 s to connect and 50 s per read, so
			// it must run off the main thread.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(50 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("PUT");
			InputStream in = new FileInputStream(localPath);
			OutputStream out = conn.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			// Any status other than 200, a code that is missing or not 0, a missing data.url, or
			// any exception all end in null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in = conn.getInputStream();
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(body.toString("UTF-8"));
			if (json.optInt("code", -1) != 0) {
				return null;
			}
			return json.getJSONObject("data").getString("url");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit, including the early null returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
