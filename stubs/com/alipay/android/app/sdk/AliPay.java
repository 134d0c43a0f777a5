// Stand-in for Alipay billing: pay answers unpaid (resultStatus 6001, cancelled) unless a test's own call made the next payment paid (setNextPaid);
// a paid answer is preceded, as with the real service, by its notice to the order's notify_url (out_trade_no, total_fee, trade_status).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AliPay {

	private static boolean sIsNextPaid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only: the next pay answers paid (resultStatus 9000). */
	public static synchronized void setNextPaid() {
		sIsNextPaid = true;
	}

	private static synchronized boolean myTakeNextPaid() {
		boolean isPaid = sIsNextPaid;
		sIsNextPaid = false;
		return isPaid;
	}

	/**
	 * Returns at once without showing any payment screen, and ignores the activity and handler
	 * given to the constructor; Alipay's own pay blocks while its payment screen runs.
	 */
	public String pay(String orderInfo) {
		if (myTakeNextPaid()) {
			myNotify(orderInfo);
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	/** The value of name="..." in the order string, or "". */
	private static String myValue(String orderInfo, String name) {
		int begin = orderInfo.indexOf(name + "=\"");
		if (begin < 0) {
			return "";
		}
		begin += name.length() + 2;
		return orderInfo.substring(begin, orderInfo.indexOf('"', begin));
	}

	private static void myNotify(String orderInfo) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(URLDecoder.decode(myValue(orderInfo, "notify_url"), "UTF-8")).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			String form = "out_trade_no=" + URLEncoder.encode(myValue(orderInfo, "out_trade_no"), "UTF-8")
					+ "&total_fee=" + URLEncoder.encode(myValue(orderInfo, "total_fee"), "UTF-8") + "&trade_status=TRADE_SUCCESS";
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes("UTF-8"));
			}
			c.getInputStream().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
