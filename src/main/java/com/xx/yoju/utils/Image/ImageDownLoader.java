/*
 * Fetches bitmaps on a three-thread pool and caches them in memory (shared by all instances) and
 * in a per-instance file directory. Callers first try showCacheBitmap with the cleaned key and
 * call downloadImage on a miss. A download stores the bitmap in both caches before posting the
 * callback to the main thread.
 */
package com.xx.yoju.utils.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载与两级缓存（内存 LruCache + 应用缓存目录下的文件）。
 * 缓存的 key 是去掉非单词字符的 url（url.replaceAll("[^\\w]", "")）。
 */
public class ImageDownLoader {

	/** 图片取到（或没取到，为 null）时回调；url 为查缓存时的 key 或下载时的 url */
	public interface onImageLoaderListener {
		void onImageLoader(Bitmap bitmap, String url);
	}

	/**
	 * Sized in bytes, not entries: one eighth of the heap limit (32 MB for a 256 MB heap), with
	 * each bitmap weighed by its byte count. Least recently used entries are evicted first.
	 */
	private static final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};
	/**
	 * At most three downloads run at once; the rest wait in the pool's queue.
	 */
	private static final ExecutorService mThreadPool = Executors.newFixedThreadPool(3);
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	private File mCacheDir = null;

	public ImageDownLoader(Context context) {
		mCacheDir = new File(context.getCacheDir(), "ImageDownLoader");
		mCacheDir.mkdirs();
	}

	/** 先查内存再查文件；都没有时为 null */
	public Bitmap showCacheBitmap(String key) {
		Bitmap bitmap = mMemoryCache.get(key);
		if (bitmap == null) {
			File file = new File(mCacheDir, key);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
				// A file that doesn't decode yields null and is not put into memory.
				if (bitmap != null) {
					mMemoryCache.put(key, bitmap);
				}
			}
		}
		return bitmap;
	}

	/** 同 showCacheBitmap(key)，结果在调用的线程上交给 listener */
	public Bitmap showCacheBitmap(String key, onImageLoaderListener listener) {
		Bitmap bitmap = showCacheBitmap(key);
		// The listener receives the key here, whereas downloadImage passes the url.
		listener.onImageLoader(bitmap, key);
		return bitmap;
	}

	/** 在线程池里下载，存进两级缓存，在主线程上交给 listener（失败时 bitmap 为 null） */
	public void downloadImage(final String url, ImageView imageView, final onImageLoaderListener listener) {
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = MyImageBitmapUtil.getBitmap(url);
				if (bitmap != null) {
					String key = url.replaceAll("[^\\w]", "");
					mMemoryCache.put(key, bitmap);
					try (OutputStream out = new FileOutputStream(new File(mCacheDir, key))) {
						// Stored as lossless PNG; the quality value of 100 is ignored for PNG.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Posted even on failure, so the listener always gets a call, with a null bitmap
				// on failure.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onImageLoader(bitmap, url);
					}
				});
			}
		});
	}
}
