package com.xx.yoju.utils.ALiPay;

/**
 * 支付结果：resultStatus={..};memo={..};result={..}，取出三段花括号里的内容。
 */
public class Result {

	private String mStrRaw = "";
	private String mStrResultStatus = "";
	private String mStrMemo = "";
	private String mStrResult = "";

	public Result(String rawResult) {
		mStrRaw = rawResult == null ? "" : rawResult;
	}

	public void parseResult() {
		mStrResultStatus = myGetValue("resultStatus=");
		mStrMemo = myGetValue("memo=");
		mStrResult = myGetValue("result=");
	}

	/** key 之后花括号里的内容，没有时为空串 */
	private String myGetValue(String key) {
		int begin = mStrRaw.indexOf(key + "{");
		if (begin < 0) {
			return "";
		}
		begin += key.length() + 1;
		int end = key.equals("result=") ? mStrRaw.lastIndexOf("}") : mStrRaw.indexOf("}", begin);
		return end < begin ? "" : mStrRaw.substring(begin, end);
	}

	public String getResultStatus() {
		return mStrResultStatus;
	}

	public String getResultStatusText(String status) {
		if ("9000".equals(status)) {
			return "支付成功";
		} else if ("8000".equals(status)) {
			return "正在处理中";
		} else if ("4000".equals(status)) {
			return "订单支付失败";
		} else if ("5000".equals(status)) {
			return "重复请求";
		} else if ("6001".equals(status)) {
			return "已取消支付";
		} else if ("6002".equals(status)) {
			return "网络连接出错";
		}
		return "其他异常";
	}

	public String getStrResultStatus() {
		return "resultStatus={" + mStrResultStatus + "}";
	}

	public String getStrMemo() {
		return mStrMemo;
	}

	public String getResult() {
		return mStrResult;
	}
}
