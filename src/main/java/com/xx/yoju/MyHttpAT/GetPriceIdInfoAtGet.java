/*
 * Sends a GET request to the GetPriceIdInfo endpoint and adjusts the reply before passing it on.
 * getUrl joins the server base address, the endpoint path and the parameters the concrete subclass
 * returns from mySetUrlParamasList. result forwards the reply to myResult, after a rewrite
 * described below for code 0 replies. No database write happens here, because myToDBUserInfo
 * returns false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetPriceIdInfoAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	public GetPriceIdInfoAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, " 充值/消费 详情");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		
		return false;
	}

	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetPriceIdInfo;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		if(MyString.isEmptyStr(result)){
			
		} else {
			
			// -1 marks a missing "code", so such a reply takes the default branch and is forwarded
			// unchanged.
			int intDoFlag = -1;
			try{
				JSONObject reJson = new JSONObject(result);
				if(reJson.has("code")){
					intDoFlag = reJson.getInt("code");
				}
				switch (intDoFlag) {
				case 0:
					// convert the server time to milliseconds and attach it to the data
					String strDateTime = "";
					if(reJson.has("dateTime")){
						strDateTime = reJson.getString("dateTime");
						if(!MyString.isEmptyStr(strDateTime)){
							strDateTime = String.valueOf(MyTimes.getMillisFromDate(strDateTime,"yyyy-MM-dd HH:mm:ss"));
						}
					}
					// The result is replaced only when data exists: e.g. {"code":0,"data":{}} with
					// no dateTime gains "dateTime":"" inside data. A non-object data makes
					// getJSONObject throw, and the original text is kept.
					if(reJson.has("data")){
						reJson.getJSONObject("data").put("dateTime", strDateTime);
						result = reJson.toString();
					}
					break;

				default:
					break;
				}
			}catch (JSONException eJSONException) {
				eJSONException.printStackTrace();
			}
			
		}
		
		// Runs after every branch, so empty, unparsable or non-zero-code replies reach myResult as
		// the original text.
		myResult(result);
	}

	@Override
	protected boolean getIsShowProgressDialog() {
		return false;
	}

	@Override
	protected boolean isFirst() {

		return false;
	}
	
}
