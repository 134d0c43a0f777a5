/*
 * Starts an Alipay quick payment from five order values given on each call, while the activity,
 * handler and notify URL are fixed by the constructor. The public alipay forwards to the private
 * one, which sends any null or empty value to onWrongParams, and otherwise builds a quoted
 * key=value order string, signs it with Rsa and appends the signature. The SDK pay call runs on a
 * new thread, so onFinishPay runs on that thread and not on the caller's.
 */
package com.xx.yoju.utils.ALiPay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.sdk.AliPay;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

import java.net.URLEncoder;

/**
 * 支付宝快捷支付<br>
 * 子类实现 onFinishPay 与 onWrongParams，调用 alipay(...) 发起支付。
 *
 */
public abstract class AlipayUtil {
	private static String TAB = "AlipayUtil";
	private String AlipayCallBackUrl = "";// type=String,  info=支付宝回调地址
	private Activity mActivity = null;
	private MyHandler mHandler = null;

	// 构造方法
	protected AlipayUtil() {
	}

	/**
	 * Stores the values that the per-call alipay reads later; the protected no-argument
	 * constructor leaves all three null.
	 */
	public AlipayUtil(Activity activity, MyHandler mHandler, String AlipayCallBackUrl) {
		MyLog.d(this, "支付宝快捷支付;");
		this.mActivity = activity;
		this.mHandler = mHandler;
		this.AlipayCallBackUrl = AlipayCallBackUrl;
	}

	/**
	 * 支付宝支付
	 * 
	 * @param strToEmail 收款方邮箱
	 * @param strRunningId 流水号
	 * @param strGoodsName 商品名
	 * @param strGoodsBody 商品描述
	 * @param strGoodsPrice 商品价格
	 */
	public void alipay(String strToEmail, String strRunningId, String strGoodsName, String strGoodsBody, String strGoodsPrice) {
		this.alipay(this.mActivity, strToEmail, strRunningId, strGoodsName, strGoodsBody, strGoodsPrice, this.mHandler);
	}

	private void alipay(final Activity activity, final String strToEmail, final String strRunningId, final String strGoodsName, final String strGoodsBody, final String strGoodsPrice, final Handler mHandler) {
		// A single null or empty argument stops the payment before anything is built; for example,
		// a price of "" calls onWrongParams and no thread starts.
		if(this.checkNULL(strToEmail) || this.checkNULL(strRunningId) || this.checkNULL(strGoodsName) || this.checkNULL(strGoodsBody) || this.checkNULL(strGoodsPrice)) {
			this.onWrongParams();
			return;
		}
		MyLog.d(TAB, "come to pay");
		try {
			// Every value sits inside double quotes, but only the two URLs are URL-encoded, so
			// order values that contain quotes or & go in unchanged.
			String info = new StringBuilder().append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID").append(//
					"\"&out_trade_no=\"").append(strRunningId).append(//
					"\"&subject=\"").append(strGoodsName).append(//
					"\"&body=\"").append("android客户端订购信息").append(//
					"\"&total_fee=\"").append(strGoodsPrice).append(//
					"\"&notify_url=\"").append(URLEncoder.encode(this.AlipayCallBackUrl)).append(//
					"\"&service=\"mobile.securitypay.pay").append(//
					"\"&_input_charset=\"UTF-8").append(//
					"\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com")).append(//
					"\"&payment_type=\"1").append(//
					"\"&seller_id=\"").append(strToEmail).append(//
					"\"")
					.toString();
			// 对订单信息进行RSA签名并附加到订单信息后
			String sign = Rsa.sign(info, "YOUR_RSA_PRIVATE_KEY");
			// The sign and sign_type fields are added after signing, so they are not part of the
			// signed text.
			sign = URLEncoder.encode(sign);
			info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
			MyLog.d(TAB, "info = " + info);

			final String orderInfo = info;
			// start the pay.
			Thread payThread = new Thread() {
				public void run() {
					AliPay alipay = new AliPay(activity, mHandler);

					// The pay result is returned here and then passed on, so pay has to finish
					// before onFinishPay can run.
					String result = alipay.pay(orderInfo);

					MyLog.d(TAB, "result = " + result);
					onFinishPay(result, mHandler);
				}
			};
			payThread.start();

		} catch (Exception ex) {
			ex.printStackTrace();
			MyLog.e(TAB, "Failure calling remote service");
			MyToast.showToast(activity, "Failure calling remote service");
		}
	}

	/**
	 * 支付结束（在支付线程中调用）
	 * 
	 * @param result 支付接口返回的交易结果字串
	 * @param mHandler
	 */
	protected abstract void onFinishPay(String result, Handler mHandler);

	/**
	 * 提供的数据有null或空
	 */
	protected abstract void onWrongParams();

	/**
	 * null and "" are treated alike, while whitespace-only strings pass.
	 */
	private boolean checkNULL(String str) {
		return str == null || "".equals(str) ? true : false;
	}
}
