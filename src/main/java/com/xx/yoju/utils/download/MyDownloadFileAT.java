/*
 * Downloads one file in the background into a given directory and reports percent progress to an
 * optional ProgressBar. It then hands the local path, or null on failure, to the subclass's
 * myDownloadOk. The constructor fixes both the remote URL and the local path, so arguments passed
 * to execute() are ignored. A file that already exists under the same name is reused without any
 * network access.
 */
package com.xx.yoju.utils.download;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.xx.yoju.utils.Log.MyLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public abstract class MyDownloadFileAT extends AsyncTask<String, Integer, String> {

	private String mStrUri = "";
	private String mStrLocPath = "";

	private ProgressBar mProgressBar = null;

	/**
	 * 
	 * @param uri
	 *            下载路径
	 * @param appAudioLocDir
	 *            保存路径
	 */
	public MyDownloadFileAT(String uri, File appAudioLocDir, ProgressBar progressBar) {

		this.mStrUri = uri;
		if (!mStrUri.contains("http://")) {
			mStrUri = "http://media-cdn.example" + mStrUri;
		}
		String name = "";
		// The local name is the text after the last slash, so a URI ending in /a/b.mp3 is saved as
		// b.mp3 in the given directory.
		if (mStrUri.contains("/")) {
			name = mStrUri.substring(mStrUri.lastIndexOf("/") + 1, mStrUri.length());
		}

		File file = new File(appAudioLocDir, name);
		mStrLocPath = file.getAbsolutePath();
		MyLog.d(this, mStrUri + "\n - " + mStrLocPath);

		this.mProgressBar = progressBar;
	}

	@Override
	protected String doInBackground(String... params) {

		int count;
		try {

			File file = new File(mStrLocPath);

			// 已下载过则直接返回本地路径
			if (file.exists()) {
				return mStrLocPath;
			}

			URL url = new URL(mStrUri);

			URLConnection conexion = url.openConnection();
			conexion.connect();

			int lenghtOfFile = conexion.getContentLength();

			// openStream makes its own request; the connection above only supplies the content
			// length used for progress.
			InputStream input = new BufferedInputStream(url.openStream());
			OutputStream output = new FileOutputStream(mStrLocPath);

			byte data[] = new byte[1024];

			long total = 0;

			while ((count = input.read(data)) != -1) {
				total += count;
				// total is a long, so total*100 does not overflow int before the division; for
				// example, 512 of 2048 bytes publishes 25.
				publishProgress((int) (total * 100 / lenghtOfFile));
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			MyLog.d(this, "下载失败：" + e);
			// Deletes any partial file, so the exists() check does not later return it as a
			// finished download.
			new File(mStrLocPath).delete();
			return null;
		}
		return mStrLocPath;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mProgressBar != null) {
			mProgressBar.setProgress(0);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mProgressBar != null) {
			// The bar is hidden after both success and failure, before the result is passed on.
			mProgressBar.setVisibility(View.GONE);
		}
		MyLog.d(this, "下载完成：" + result);
		myDownloadOk(result);

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MyLog.d(this, "下载进度：" + values[0]);
		if (mProgressBar != null) {
			mProgressBar.setProgress(values[0]);
		}
	}

	protected abstract void myDownloadOk(String result);

}
