/*
 * Turns a base URL and a caller's parameter map into a full URL with a query string for a DELETE
 * request. getHttpDeleteparams first merges the shared GET parameters from
 * MyBaseServletPublicParams with the caller's URL-encoded values. showMyLog then joins the result
 * as ?key=value&key=value and appends it to mUrl. Every log line is prefixed with the tag given to
 * the constructor.
 */
package com.xx.yoju.base.GetServerData;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MyHttpDeleteParams{
	
	protected Context mContext = null;
	protected Map<String, Object> mMap = null;
	protected String mUrl = null;
	protected String mStrTag = "";

	public MyHttpDeleteParams(final Context context, final String url, final Map<String, Object> map,
			final String strTag){
		 
		mContext = context;
		mUrl = url;
		mMap = map;
		// The ___ suffix separates the caller's tag from the message in every log line.
		mStrTag = strTag + "___";
	}
	
	
	/**--------------拼出带参数的请求地址
	 * @param bollFirst 是否首次请求
	 * @return 地址加查询串*/
	protected String getHttpDeleteparams(boolean bollFirst){
		
		// For a merged map {a=1, b=2} and mUrl "base", the result is "base?a=1&b=2", with pairs in
		// the map's iteration order.
		Map<String, Object> mapParams = getMapGetParams(bollFirst);
		
		return mUrl + showMyLog(mapParams);
	}
	
	
	/**--------------得到Map参数（公共参数加编码后的自定义参数）*/
	private Map<String, Object> getMapGetParams(final boolean bollFirst){
		
		Map<String, Object> myMapPublicParams  = new HashMap<String, Object>();
		
		// Keys and values are read as two arrays matched by index, which relies on both views of
		// mMap iterating in the same order. mMap must not be null, nor hold null keys or values.
		Object[] mapKey = mMap.keySet().toArray();
		Object[] mapValue = mMap.values().toArray();
		
		String tempKey = "";
		String tempvalue = "";
		
		
		try {
			
			MyBaseServletPublicParams myPublicParams = new MyBaseServletPublicParams();
				
			myMapPublicParams = myPublicParams.getHttpGetPublicParams(mContext, bollFirst);
				
			for (int i = 0; i < mMap.size(); i++) {
				tempKey = mapKey[i].toString();
				tempvalue = mapValue[i].toString();
				
				// A caller key that matches a public key is logged and then overwrites the public
				// value.
				if(myMapPublicParams.containsKey(tempKey)){
					myLogShowD("重复的字段：key["+tempKey+"]；");
				}
				
				myMapPublicParams.put(tempKey, (URLEncoder.encode(tempvalue, MyBaseServletPublicParams.UTF8)));
				
				myLogShowD("paramsa[" + i + "] = " + tempKey + ":"
						+ tempvalue);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return myMapPublicParams;
		
	}
	
	
	/**--------------拼出查询串并显示编码后的参数*/
	private String showMyLog(final Map<String, Object> map){
		
		StringBuffer showParams= new StringBuffer();
		// A null map yields an empty string, so the URL is returned without a query.
		if(null != map){
			
			String tempKey = "";
			String tempvalue = "";
			
			myLogShowD("paramsa.size() = " + map.size());
			myLogShowD("mUrl= " + mUrl + "、paramsa = [" + map.toString() + "]");
			
			Object[] mapKey = map.keySet().toArray();
			Object[] mapValue = map.values().toArray();
			
			for (int i = 0; i < map.size(); i++) {
				tempKey = mapKey[i].toString();
				tempvalue = mapValue[i].toString();
				
				// Keys are not encoded; values are appended as they already are in the map,
				// encoded or raw.
				if(i==0){
					showParams.append("?"+tempKey+"="+tempvalue);
				}else{
				   showParams.append("&"+tempKey+"="+tempvalue);
				}

				try {
					myLogShowD("paramsa_" + i + " = [" + tempKey + ":"
							+ URLDecoder.decode(tempvalue, MyBaseServletPublicParams.UTF8) + "]");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
		}
		
		return showParams.toString();
	}
	
	
	
	/**------------------------------------------------------Log打印区-------------------------*/
	/** 打印LOG-I*/
	protected void myLogShowI(final String str){
		MyLog.i(this, mStrTag + str + ";");
	}

	/** 打印LOG-D*/
	protected void myLogShowD(final String str){
		MyLog.d(this, mStrTag + str + ";");
	}

	/** 打印LOG-W*/
	protected void myLogShowW(final String str){
		MyLog.w(this, mStrTag + str + ";");
	}

	/** 打印LOG-E*/
	protected void myLogShowE(final String str){
		MyLog.e(this, mStrTag + str + ";");
	}

}
