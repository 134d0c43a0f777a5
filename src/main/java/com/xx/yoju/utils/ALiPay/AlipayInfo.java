/*
 * Plain mutable holder for one payment's parameters, filled in by the caller and read field by
 * field by MyAlipayUtil when it builds and signs the order string.
 */
package com.xx.yoju.utils.ALiPay;

import com.xx.yoju.utils.Handler.MyHandler;

/**
 * 支付宝支付需要的参数
 *
 */
public class AlipayInfo {
	/**
	 * Handed both to the payment SDK and to onFinishPay; it stays null unless the caller sets it.
	 */
	public MyHandler mHandler = null;
	public String strToEmail = "";// type=String,  info=收款方邮箱
	public String strRunningId = "";// type=String,  info=流水号
	public String strGoodsName = "";// type=String,  info=商品名
	public String strGoodsBody = "";// type=String,  info=商品描述
	public String strGoodsPrice = "";// type=String,  info=商品价格
	public String strAlipayCallBackUrl = "";// type=String,  info=支付宝回调地址

	@Override
	public String toString() {
		// MyAlipayUtil logs this text before it checks any field, so a null handler shows up as
		// "null".
		String str = "mHandler = " + mHandler + "、strToEmail = " + strToEmail + "、strRunningId = " + strRunningId + "、strGoodsName = " + strGoodsName + "、strGoodsBody = " + strGoodsBody + "、strGoodsPrice = " + strGoodsPrice + "、strAlipayCallBackUrl = " + strAlipayCallBackUrl;
		return str;
	}

}
