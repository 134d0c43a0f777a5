/*
 * Abstract GET task for a shop's member list. getUrl joins the server address, the
 * GetCircleUserList endpoint and the parameters from mySetUrlParamasList(). When the reply's
 * "code" is 0, result converts the top-level "dateTime" to milliseconds, writes it into "data" and
 * forwards the re-serialized JSON to myResult. The other three methods each return false.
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

/**
 * @Title: (获取店铺成员列表)  
 */
public abstract class GetCircleUserListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface{

	public GetCircleUserListAtGet(Context context, boolean isGetCacheData) {
		super(context, isGetCacheData, "获取店铺成员列表");
	}

	//准备要提交的参数
	@Override
	protected String getUrl() {
		String url = MyServletUrls.UrlAddress
				+ MyServletUrls.GetCircleUserList;
		return setUrlParamsa(url, mySetUrlParamasList());
	}
	
	/*************************特殊处理*********************************/
	@Override
	/**
	 * MyBaseHttpAT用到的传值结果
	 */
	protected void result(String result) {
		if(!MyString.isEmptyStr(result)){
			// -1 stands for "no success code", so only an explicit code 0 triggers the rewrite.
			int code = -1;
			try {
				JSONObject reJson = new JSONObject(result);
				if(reJson.has("code")){
					code = reJson.getInt("code");
				}
				if(code == 0){
					// Stays empty when the reply lacks "dateTime", and "data" then receives an
					// empty dateTime.
					String dateTime = "";
					if(reJson.has("dateTime")){
						dateTime = reJson.getString("dateTime");
						if(!MyString.isEmptyStr(dateTime)){
							dateTime = MyTimes.getMillisFromDate(dateTime, "yyyy-MM-dd HH:mm:ss")+"";
						}
					}
					if(reJson.has("data")){
						JSONObject dataJson = reJson.getJSONObject("data");
						dataJson.put("dateTime", dateTime);
						// Reached only after put succeeds; any earlier JSONException leaves the
						// server text in result.
						result = reJson.toString();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Always runs, with the original result string when it is empty or could not be
		// parsed.
		myResult(result);
	}

	/**
	 * 数据储存到数据库
	 * @param reJson
	 * @return
	 */
	@Override
	public boolean myToDBUserInfo(JSONObject reJson) {
		boolean tof = false;
		return tof;
	}

	/**
	 * 是否在获取数据的时候显示窗口
	 */
	@Override
	protected boolean getIsShowProgressDialog() {
		boolean isBack = false;
		return isBack;
	}
	
	/**
	 * 是否是第一次执行。
	 * @return
	 */
	protected boolean isFirst(){
		return false;
	}
}
