/*
 * Runs one HTTP GET on a background thread and hands the response body to a subclass on the UI
 * thread. The URL is fixed in the constructor, and doInBackground ignores its arguments and
 * fetches that URL. onPostExecute then passes the text to result(). Any exception, or any status
 * other than 200, yields an empty string, so for subclasses an empty result is the only sign of
 * failure.
 */
package com.xx.yoju.wxapi;

import android.os.AsyncTask;

import com.xx.yoju.utils.Log.MyLog;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public abstract class MyHttpGetAsyncTask extends AsyncTask<String, String, String> {
	private String PAGETAG = "WXEntryActivity";
	private String TAG = "";
	private String mStrUrl = "";

	public MyHttpGetAsyncTask(String strUrl, String strTag) {
		mStrUrl = strUrl;
		TAG = strTag;
		MyLog.d(PAGETAG, TAG + "url = " + stripQuery(mStrUrl) + ";");
	}

	// The query string may carry secrets and tokens, so it is kept out of the log
	private static String stripQuery(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String result = "";
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Both the connect timeout and the read timeout are 30000 ms, so a stalled server ends
			// the task after about 30 s with an empty result.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
			HttpConnectionParams.setSoTimeout(httpParameters, 30000);
			HttpClient hc = new DefaultHttpClient(httpParameters);
			HttpGet hp = new HttpGet(mStrUrl);
			HttpResponse hr = hc.execute(hp);
			MyLog.d(PAGETAG, TAG + "HttpGet = " + stripQuery(String.valueOf(hp.getURI())) + ";");
			MyLog.d(PAGETAG, TAG + "NetWord = " + hr.getStatusLine().getStatusCode() + ";");
			// Only status 200 reads the body, decoded as UTF-8; a 404, for example, leaves result
			// as "", which looks the same as a network failure.
			if (hr.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(hr.getEntity(), "UTF-8");
			}
			if (hc != null) {
				hc.getConnectionManager().shutdown();
			}
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyLog.d(PAGETAG, TAG + "result length = " + result.length() + ";");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground returns, so result() implementations may show
		// toasts or touch views.
		result(result);
	}

	protected abstract void result(String result);
}
