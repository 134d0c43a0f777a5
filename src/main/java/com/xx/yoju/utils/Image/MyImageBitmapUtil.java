/*
 * Blocking HTTP downloads used by the image and voice code. getBitmap decodes a stream straight
 * into a bitmap, downloadToFile copies bytes to a file, and downloadIntoSD picks a file under the
 * picture folder and delegates to downloadToFile.
 */
package com.xx.yoju.utils.Image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片：阻塞下载（须在子线程里调用）。url 可为存储的相对路径，按 MyImageDownLoader.getImageUri 补全。
 */
public class MyImageBitmapUtil {

	/** 下载并解码，失败时为 null */
	public static Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(MyImageDownLoader.getImageUri(url, 0)).openConnection();
			// 15 s to connect and 30 s per read, so a stalled server fails the call instead of
			// holding the thread.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			try (InputStream in = conn.getInputStream()) {
				// decodeStream also returns null for data that isn't an image, which callers see
				// the same way as a network failure.
				return BitmapFactory.decodeStream(in);
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 下载到 MySDCard.FILE_PIC_PICTURE，name 为空时用当前毫秒数加 .jpg 作文件名；
	 * 返回保存的路径，失败时为 ""
	 */
	public static String downloadIntoSD(String url, String name) {
		File dir = MySDCard.FILE_PIC_PICTURE;
		dir.mkdirs();
		// A given name is used as is, and FileOutputStream overwrites any file already there.
		File file = new File(dir, name == null || name.length() == 0 ? System.currentTimeMillis() + ".jpg" : name);
		// Returns "" rather than null on failure, unlike getBitmap.
		return downloadToFile(MyImageDownLoader.getImageUri(url, 0), file) ? file.getAbsolutePath() : "";
	}

	/**
	 * 把 url 的内容下载到 file（阻塞），失败时删掉 file 并返回 false
	 */
	public static boolean downloadToFile(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Opening the output truncates the file; both streams close before the connection is
			// disconnected.
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int len;
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				conn.disconnect();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// Removes the partial file so a later existence check doesn't take it for a finished
			// download.
			file.delete();
			return false;
		}
	}
}
