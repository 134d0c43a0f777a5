/*
 * Builds the form body for a POST request as a list of name-value pairs: getListPostParams starts
 * from the list returned by MyBaseServletPublicParams and merges the caller's map into it, using
 * getKeyIndex to find clashes. A caller entry with an existing name replaces that pair in place,
 * keeping its position; otherwise it is appended. Unlike the GET builder, caller values are added
 * as their toString() text without URL-encoding. The finished list is logged pair by pair with
 * values URL-decoded.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * ClassName:MyHttpPostParams
 * PackageName:com.xx.yoju.base.GetServerData
 * 功能描述：Post类型Params构造类（处理http_Post的参数）
 * 
 */
public class MyHttpPostParams {
	// 全局Context用于获取资源
	protected Context mContext = null;
	// mMap为传入保存参数的Map
	protected Map<String, Object> mMap = null;
	// 指定URl
	protected String mUrl = null;
	// 指定TAG，在打印日记的时候有用
	protected String mStrTag = null;

	/**
	 * 功能描述：初始化
	 * 
	 * @param context
	 *            全局Context用于获取资源
	 * @param t_url
	 *            指定URl
	 * @param t_mapEncode
	 *            传入保存参数的Map
	 * @param t_strTag
	 *            指定TAG，在打印日记的时候有用
	 */
	public MyHttpPostParams(Context context, String t_url, Map<String, Object> t_mapEncode, String t_strTag) {
		this.mContext = context;
		this.mUrl = t_url;
		this.mMap = t_mapEncode;
		// 对自定义LOG打印类所需要的TAG进行初始化
		this.mStrTag = t_strTag + "___";
	}

	/**
	 * 功能描述：获得最终的http_POST参数类型，用于 httpManager.getHttpPost(uri, params);
	 * 
	 * @param isEncodeFistFun
	 *            传给公共参数获取方法的标志
	 * @return List<NameValuePair> 最终的http_Post参数类型
	 */
	protected List<NameValuePair> getListPostParams(boolean isEncodeFistFun) {
		// 获取Params所需要的公共参数
		MyBaseServletPublicParams myPublicParams = new MyBaseServletPublicParams();
		// Params，Http请求所需要的参数
		List<NameValuePair> myListEncode = null;
		// mMap must be non-null here, and every key and value must be non-null for the toString()
		// calls in the loop.
		myLogShowD("getListParamsa(): map = " + mMap.toString());
		try {
			// 获取所有的公共参数
			myListEncode = myPublicParams.getHttpPostPublicParams(mContext, isEncodeFistFun);
			// 获得所有参数的key
			Object[] keysMap = mMap.keySet().toArray();
			// 获得所有参数值
			Object[] valuesMap = mMap.values().toArray();
			// 遍历map
			for (int i = 0; i < mMap.size(); i++) {
				// 取到当前Map所有参数值的key
				String tempKey = keysMap[i].toString();
				// 取到当前Map所有参数值的value
				String tempvalue = valuesMap[i].toString();
				// 当前参数集合是否有重复字段，如果有重复返回当前索引，如果没有重复，返回 -1
				int myIntHas = getKeyIndex(myListEncode, tempKey);
				// 如果包含这个key
				if (myIntHas != -1) {
					// 直接覆盖原本的key值
					myListEncode.set(myIntHas, new BasicNameValuePair(tempKey, tempvalue));
				}
				// 如果没包含这个key
				else {
					// 添加新的参数
					myListEncode.add(new BasicNameValuePair(tempKey, tempvalue));
				}
				myLogShowD("paramsa[" + i + "] = " + tempKey + ":" + tempvalue);
			}
			// 打印所有参数
			showMyLog(myListEncode);
			return myListEncode;
		} catch (UnsupportedEncodingException e1) {
			// Only the public-parameter call in the try can throw this checked exception, so
			// myListEncode is still null here and the method returns null.
			e1.printStackTrace();
		}
		return myListEncode;
	}

	/**
	 * 功能描述：当前参数集合是否有重复字段，如果有重复返回当前索引，如果没有重复，返回 -1
	 * 
	 * @param paramsList
	 *            参数集合
	 * @param name
	 *            需要查找的字段
	 * @return int 索引
	 */
	private int getKeyIndex(List<NameValuePair> paramsList, String name) {
		// The loop runs to the end without breaking, so if the name appears more than once the
		// last match wins: for names [a, b, a] and name a, the result is 2, and both matches are
		// logged.
		int index = -1;
		// 遍历所有参数
		for (int i = 0; i < paramsList.size(); i++) {
			// 如果有相同对象的name
			if (name.equals(paramsList.get(i).getName())) {
				// 将相同对象的索引给index返回
				index = i;
				myLogShowD("重复的字段：list[" + i + "]：Name = " + name + "；");
			}
		}
		return index;
	}

	/**
	 * 功能描述：打印http post 传递参数集合
	 * 
	 * @param paramsa
	 */
	private void showMyLog(List<NameValuePair> paramsa) {
		if (paramsa != null) {
			myLogShowD("paramsa.size() = " + paramsa.size());
			// 遍历参数集合
			for (int j = 0; j < paramsa.size(); j++) {
				try {
					// 打印解码后的参数值
					myLogShowD(
							"paramsa_" + j + " = [" + paramsa.get(j).getName() + ":" + URLDecoder.decode(paramsa.get(j).getValue().toString(), MyBaseServletPublicParams.UTF8) + "]");
				} catch (Exception e) {
					// The catch covers any exception, such as a null value or a malformed escape
					// like a lone %, so a bad pair only loses its log line and the list is left
					// unchanged.
					e.printStackTrace();
				}
			}
		}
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
