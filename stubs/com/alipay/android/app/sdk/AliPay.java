// Stand-in for Alipay billing: pay answers unpaid (resultStatus 6001, cancelled) unless a test's own call made the next payment paid (setNextPaid).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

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

	public String pay(String orderInfo) {
		if (myTakeNextPaid()) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
