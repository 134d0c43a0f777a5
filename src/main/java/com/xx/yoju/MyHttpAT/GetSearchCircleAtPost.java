/*
 * Sends a request to the GetSearchCircle endpoint through the POST base class and adjusts the
 * reply before passing it on. getUrl combines the base address, the path and the list from
 * mySetUrlParamasList, which by default is null. result forwards the reply to myResult, rewriting
 * it first when the code is 0.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyTimes;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetSearchCircleAtPost extends MyBaseHttpPostAsyncTask
implements MyBaseHttpATInterface {
	
	public GetSearchCircleAtPost(Context context, boolean isGetCacheData){
		super(context, isGetCacheData, "搜索店铺");
	}

	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		
		return false;
	}

	@Override
	protected String getUrl() {
		String strUrl = MyServletUrls.UrlAddress 
		+ MyServletUrls.GetSearchCircle;
		
		//1 将AT之中的需要的参数转换成为 param_values,如果多个直接加 到params_values数组中；
		strUrl = this.setUrlParamsa(strUrl, mySetUrlParamasList());
		return strUrl;
	}
	
	@Override
	public ArrayList<String> mySetUrlParamasList() {
		// Returns null unless a subclass overrides it, so getUrl hands null to setUrlParamsa; what
		// that produces is decided by setUrlParamsa.
		ArrayList<String> alPostData = null;

		return alPostData;
	}
	
	@Override
	protected void result(String result) {
		if(MyString.isEmptyStr(result)){
			
		} else {
			
			// A missing "code" leaves -1 and the default branch, so the reply text is kept as is.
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
					// e.g. {"code":0,"data":{}} without dateTime becomes a reply whose data holds
					// "dateTime":"". A non-object data throws, is printed, and leaves result as
					// the original text.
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
		
		// Every outcome, including empty or unparsable text, ends here with either the original or
		// the rewritten reply.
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
