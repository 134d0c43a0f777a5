/*
 * Builds a path-style URL by appending each string in mListUrl to mUrl as its own "/"-prefixed
 * segment, logging each segment with the tag-prefixed helpers.
 */
package com.xx.yoju.base.GetServerData;

import com.xx.yoju.utils.Log.MyLog;

import java.util.ArrayList;

/**
 * ClassName:MyHttpUrlParams
 * PackageName:com.xx.yoju.base.GetServerData
 * 功能描述：UrlParams字符串构造类（处理http连接的url字符串参数）
 * 
 */
public class MyHttpUrlParams {
	// 需要拼接到url后面的参数
	protected ArrayList<String> mListUrl = null;
	// 服务器地址
	protected String mUrl = null;
	// 指定TAG，在打印日记的时候有用
	protected String mStrTag = "";

	/**
	 * @功能描述：初始化
	 * @param mStrUrl
	 *            服务器地址
	 * @param listUrl
	 *            需要拼接到url后面的参数
	 * @param t_StrTag
	 *            指定TAG，在打印日记的时候有用
	 */
	public MyHttpUrlParams(String mStrUrl, ArrayList<String> listUrl, String t_StrTag) {
		this.mUrl = mStrUrl;
		// The list is held by reference, so later changes by the caller show up in the next build.
		this.mListUrl = listUrl;
		// 对自定义LOG打印类所需要的TAG进行初始化
		this.mStrTag = t_StrTag + "___";
	}

	/**
	 * 功能描述：获得最终的路径型Url，将mListUrl中的参数依次以"/"拼接到服务器地址后面
	 * 
	 * @return 拼接后的url
	 */
	protected String getHttpUrlParams() {
		StringBuffer stringBuffer = new StringBuffer();
		if (mListUrl != null) {
			for (int i = 0; i < mListUrl.size(); i++) {
				stringBuffer.append("/" + mListUrl.get(i));
				myLogShowD("MyHttpUrlParams_" + i + " = [" + mListUrl.get(i) + "]");
			}
		}
		// With mUrl "base" and list ["user", "7"] this returns "base/user/7". A null or empty list
		// returns mUrl unchanged, and segments are not encoded.
		return mUrl + stringBuffer.toString();
	}

	// 封装好的输出方法，哪个类调用自动在LOG显示哪个TAG
	protected void myLogShowI(String strShow) {
		MyLog.i(this, mStrTag + strShow + ";");
	}

	protected void myLogShowD(String strShow) {
		MyLog.d(this, mStrTag + strShow + ";");
	}

	protected void myLogShowW(String strShow) {
		MyLog.w(this, mStrTag + strShow + ";");
	}

	protected void myLogShowE(String strShow) {
		MyLog.e(this, mStrTag + strShow + ";");
	}
}
