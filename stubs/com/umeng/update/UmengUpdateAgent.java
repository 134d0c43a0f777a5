// Stand-in for Umeng's update check: update answers "no update" (status 1) through the app's listener, on the main thread; there is never anything to download or install.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sUpdateListener = null;

	/**
	 * This setter and the ones below, except setUpdateListener, keep nothing, so Umeng's options
	 * for checks and downloads have no effect.
	 */
	public static void setDefault() {
	}

	public static void setUpdateOnlyWifi(boolean isOnlyWifi) {
	}

	public static void setDeltaUpdate(boolean isDelta) {
	}

	public static void setUpdateAutoPopup(boolean isAutoPopup) {
	}

	public static void setRichNotification(boolean isRich) {
	}

	public static void setUpdateUIStyle(int style) {
	}

	public static synchronized void setUpdateListener(UmengUpdateListener listener) {
		sUpdateListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
	}

	/** Answers later, so a listener set right after this call still hears the answer. */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener;
				synchronized (UmengUpdateAgent.class) {
					listener = sUpdateListener;
				}
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}

	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	public static void startInstall(Context context, File file) {
	}

	public static void startDownload(Context context, UpdateResponse response) {
	}
}
