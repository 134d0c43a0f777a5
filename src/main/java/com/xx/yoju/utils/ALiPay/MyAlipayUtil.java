/*
 * Builds the same signed Alipay order as AlipayUtil, but takes every parameter from the subclass's
 * getAlipayInfo and starts the payment from inside the constructor. Because alipay runs during
 * construction, getAlipayInfo, onWrongParams and onFinishPay are called before the subclass's own
 * field initialisers have run. The AlipayInfo that comes back is kept in mAlipayInfo and read
 * again on the pay thread for its handler.
 */
package com.xx.yoju.utils.ALiPay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alipay.android.app.sdk.AliPay;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

import java.net.URLEncoder;

/**
 * 支付宝快捷支付<br>
 * 构造时通过 getAlipayInfo 获取支付参数并立即发起支付。
 *
 */
public abstract class MyAlipayUtil {
    private static String TAB = "AlipayUtil";
    private Activity mActivity = null;
    private Context mContext = null;
    private AlipayInfo mAlipayInfo = null;

    /**
     * The activity goes to the SDK, and the context is used only for the failure toast.
     */
    public MyAlipayUtil(Activity activity, Context context) {
        MyLog.d(this, "支付宝快捷支付;");
        this.mActivity = activity;
        this.mContext = context;

        this.alipay();
    }

    private void alipay() {
        // getAlipayInfo must not return null, because the toString call on the next line would
        // then throw out of the constructor.
        this.mAlipayInfo = this.getAlipayInfo();
        MyLog.d(this, "mAlipayInfo = " + this.mAlipayInfo.toString() + ";");

        // Only the five order fields must be non-null and non-empty; strAlipayCallBackUrl and
        // mHandler are not checked here.
        if(this.checkNULL(this.mAlipayInfo.strToEmail) || this.checkNULL(this.mAlipayInfo.strRunningId) || this.checkNULL(this.mAlipayInfo.strGoodsName) || this.checkNULL(this.mAlipayInfo.strGoodsBody) || this.checkNULL(this.mAlipayInfo.strGoodsPrice)) {
            this.onWrongParams();
            return;
        }
        MyLog.d(TAB, "come to pay");
        try {
            // The layout matches AlipayUtil field for field, with values taken from mAlipayInfo;
            // only the notify and return URLs are URL-encoded.
            String info = new StringBuilder().append("partner=\"").append("YOUR_ALIPAY_PARTNER_ID").append(//
                            "\"&out_trade_no=\"").append(this.mAlipayInfo.strRunningId).append(//
                            "\"&subject=\"").append(this.mAlipayInfo.strGoodsName).append(//
                            "\"&body=\"").append("android客户端订购信息").append(//
                            "\"&total_fee=\"").append(this.mAlipayInfo.strGoodsPrice).append(//
                            "\"&notify_url=\"").append(URLEncoder.encode(this.mAlipayInfo.strAlipayCallBackUrl)).append(//
                            "\"&service=\"mobile.securitypay.pay").append(//
                            "\"&_input_charset=\"UTF-8").append(//
                            "\"&return_url=\"").append(URLEncoder.encode("http://m.alipay.com")).append(//
                            "\"&payment_type=\"1").append(//
                            "\"&seller_id=\"").append(this.mAlipayInfo.strToEmail).append(//
                            "\"")
                    .toString();
            // 对订单信息进行RSA签名并附加到订单信息后
            String sign = Rsa.sign(info, "YOUR_RSA_PRIVATE_KEY");
            sign = URLEncoder.encode(sign);
            info += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
            MyLog.d(TAB, "info = " + info);

            final String orderInfo = info;
            // start the pay.
            Thread payThread = new Thread() {
                public void run() {
                    try {
                        // The same AlipayInfo handler goes to the SDK and to onFinishPay.
                        AliPay alipay = new AliPay(mActivity, mAlipayInfo.mHandler);

                        String result = alipay.pay(orderInfo);

                        MyLog.d(TAB, "result = " + result);
                        onFinishPay(result, mAlipayInfo.mHandler);
                    } catch (NoClassDefFoundError e) {
                        e.printStackTrace();
                    }
                }
            };
            payThread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            MyLog.e(TAB, "Failure calling remote service");
            MyToast.showToast(this.mContext, "Failure calling remote service");
        }
    }

    /**
     * 支付宝支付需要的参数
     * @return mHandler = MyHandler、strToEmail 收款方邮箱、strRunningId 流水号、
     * strGoodsName 商品名、strGoodsBody 商品描述、strGoodsPrice 商品价格、
     * strAlipayCallBackUrl 支付宝回调地址
     */
    protected abstract AlipayInfo getAlipayInfo();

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
     * null and "" both count as missing, but whitespace-only strings pass.
     */
    private boolean checkNULL(String str) {
        return str == null || "".equals(str) ? true : false;
    }
}
