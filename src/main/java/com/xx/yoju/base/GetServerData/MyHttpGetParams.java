/*
 * Builds a GET request URL: getHttpGetparams merges the public parameters from
 * MyBaseServletPublicParams with the caller's map, then showMyLog turns the merged map into a
 * query string appended to mUrl. Caller values are URL-encoded as UTF-8 and overwrite any public
 * parameter with the same key. The map is read only when getHttpGetparams runs. Each step writes
 * debug lines through the tag-prefixed log helpers.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * ClassName:MyHttpGetParams
 * PackageName:com.xx.yoju.base.GetServerData
 * 功能描述：GetParams字符串构造类（处理http_get的字符串参数）
 * 
 */
public class MyHttpGetParams {
	// 全局Context用于获取资源
	protected Context mContext = null;
	// mMap为传入保存参数的Map
	protected Map<String, Object> mMap = null;
	// 指定URl
	protected String mUrl = null;
	// 指定TAG，在打印日记的时候有用
	protected String mStrTag = "";

	/**
	 * @param t_context
	 *            全局Context用于获取资源
	 * @param mStrUrl
	 *            指定URl
	 * @param t_map
	 *            mMap为传入保存参数的Map
	 * @param t_StrTag
	 *            指定TAG，在打印日记的时候有用
	 */
	public MyHttpGetParams(Context t_context, String mStrUrl, Map<String, Object> t_map, String t_StrTag) {
		// The map is kept by reference, so entries the caller adds or changes before
		// getHttpGetparams runs appear in the built URL. By then mMap must be non-null and hold
		// non-null keys and values, because getMapGetParams calls keySet() and toString() on them.
		this.mContext = t_context;
		this.mUrl = mStrUrl;
		this.mMap = t_map;
		// 对自定义LOG打印类所需要的TAG进行初始化
		this.mStrTag = t_StrTag + "___";
	}

	/**
	 * 功能描述：获得最终的http_GET参数类型，例如将 httpManager.getHttpGet(url,params),中的
	 * ？param改为Get型式后面的参数字符串，例如：url?param1=aa&param2=bb
	 * 
	 * @param isEncodeFirstFun
	 *            传给公共参数获取方法的标志
	 * @return String 最终的http_GET参数类型
	 */
	protected String getHttpGetparams(boolean isEncodeFirstFun) {
		// 获得http_get型的参数，首先将公共参数与类保存的map所有字端对放进params，然后将参数以get方式返回
		Map<String, Object> params = getMapGetParams(isEncodeFirstFun);
		// With mUrl "base" and merged entries a=1 then b=2 in map order, the result is
		// "base?a=1&b=2"; an empty map adds nothing and mUrl is returned alone.
		return mUrl + showMyLog(params);
	}

	/**
	 * 功能描述：获得公共参数与私有参数（私有参数值经UTF-8编码）合并后的参数集合
	 * 
	 * @param isEncodeFirstFun
	 *            传给公共参数获取方法的标志
	 * @return params Map<String, Object> 最终的http_GET参数集合
	 */
	private Map<String, Object> getMapGetParams(boolean isEncodeFirstFun) {
		// Params，Http请求所需要的参数
		Map<String, Object> myMapPublicParams = new HashMap<String, Object>();
		// 获得所有参数的key
		Object[] keysMap = mMap.keySet().toArray();
		// 获得所有参数值
		Object[] valuesMap = mMap.values().toArray();
		// Both the public-parameter call and URLEncoder.encode can throw here. On failure the
		// catch falls through, so the method returns the map as built so far, which is the empty
		// initial map if the public call failed.
		try {
			// 获取Params所需要的公共参数
			MyBaseServletPublicParams myPublicParams = new MyBaseServletPublicParams();
			// 获取所有的公共参数
			myMapPublicParams = myPublicParams.getHttpGetPublicParams(mContext, isEncodeFirstFun);
			// 遍历map
			for (int i = 0; i < mMap.size(); i++) {
				// 取到当前Map所有参数值的key
				String tempKey = keysMap[i].toString();
				// 取到当前Map所有参数值的value
				String tempvalue = valuesMap[i].toString();
				// 对比之前的添入的值是否重复
				if (myMapPublicParams.containsKey(tempKey)) {
					// A repeated key is only logged; the put below still replaces the public value
					// with the encoded caller value.
					myLogShowD("重复的字段：key[" + tempKey + "]；");
				}
				// 将私有参数进行UTF-8编码后添加到myMapPublicParams
				myMapPublicParams.put(tempKey, URLEncoder.encode(tempvalue, MyBaseServletPublicParams.UTF8));
				myLogShowD("paramsa[" + i + "] = " + tempKey + ":" + tempvalue);
			}
			// 私有参数添加结束后，最后返回参数集合
			return myMapPublicParams;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return myMapPublicParams;
	}

	/**
	 * 功能描述：打印http get 传递参数集合，并返回拼接好的参数字符串
	 * 
	 * @param params
	 */
	private String showMyLog(Map<String, Object> params) {
		StringBuffer stringBuffer = new StringBuffer();
		if (params != null) {
			myLogShowD("paramsa.size() = " + params.size());
			myLogShowD("mUrl= " + mUrl + "、paramsa = [" + params.toString() + "]");
			// 获得所有参数的key
			Object[] keysMap = params.keySet().toArray();
			// 获得所有参数值
			Object[] valuesMap = params.values().toArray();
			// 遍历map
			for (int i = 0; i < params.size(); i++) {
				// 取到当前Map所有参数值的key
				String tempKey = keysMap[i].toString();
				// 取到当前Map所有参数值的value
				String tempvalue = valuesMap[i].toString();
				// 在url?后面添加参数
				if (i == 0) {
					// Keys go in unencoded. Only caller values were encoded in getMapGetParams, so
					// public parameter values appear exactly as the public-parameter call returned
					// them.
					stringBuffer.append("?" + tempKey + "=" + tempvalue);
				}
				// 以&追加后续参数
				else {
					stringBuffer.append("&" + tempKey + "=" + tempvalue);
				}
				try {
					// 打印解码后的参数值
					myLogShowD(
							"paramsa_" + i + " = [" + tempKey + ":" + URLDecoder.decode(tempvalue, MyBaseServletPublicParams.UTF8) + "]");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuffer.toString();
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
