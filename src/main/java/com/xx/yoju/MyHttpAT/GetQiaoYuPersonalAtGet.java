/*
 * Sends a GET request to the GetQiaoYuPersonal endpoint and adjusts the reply before passing it
 * on. getUrl appends the subclass's mySetUrlParamasList values to the base address and path.
 * result forwards the reply to myResult, rewriting it first when the code is 0. myToDBUserInfo
 * returns false, so nothing is stored here.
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

public abstract class GetQiaoYuPersonalAtGet extends MyBaseHttpGetAsyncTask
implements MyBaseHttpATInterface {
	
	public GetQiaoYuPersonalAtGet(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "获取巧遇的人");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		
		return false;
	}

	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetQiaoYuPersonal;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}

	@Override
	protected void result(String result) {
		if(MyString.isEmptyStr(result)){
			
		} else {
			
			// With no "code" key the flag stays -1, which matches no case, so the reply passes
			// through as received.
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
					// Without a data object the converted time is dropped and result is left as
					// the original text; with one, result becomes the re-serialised JSON carrying
					// data.dateTime.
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
		
		// Empty replies, parse failures and other codes all reach this call with the unmodified
		// text.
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
