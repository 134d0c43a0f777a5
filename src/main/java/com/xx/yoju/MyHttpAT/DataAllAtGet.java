/*
 * Fetches the app's shared data list with a GET and stores it through MySpDataAll. result reads
 * the reply as {"code", "data": {"list": [...]}}. With code 0 it builds two JSON objects keyed by
 * each item's id, one holding info and one holding updatedAt, and commits both. An empty reply, a
 * non-zero or missing code, or a JSON error calls myResultFail, and myResult then receives the raw
 * reply on every path.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.SharedPreferences.MySpDataAll;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明: 获取全部app需要的数据
 */
public abstract class DataAllAtGet extends MyBaseHttpGetAsyncTask implements
	MyBaseHttpATInterface {

    public DataAllAtGet(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "获取全部app需要的数据");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(
		MyServletUrls.UrlAddress + MyServletUrls.DataAll,
		mySetUrlParamasList());
    }

    @Override
    public ArrayList<String> mySetUrlParamasList() {
	return null;
    }

    @Override
    protected Map<String, Object> getMapRequest() {
	return null;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
	return false;
    }

    @Override
    protected void result(String baseResult) {
	String Str_code = "code";
	String Str_data = "data";
	String Str_list = "list";

	int code = -1;
	if (!MyString.isEmptyStr(baseResult)) {
	    try {

		JSONObject reJson = new JSONObject(baseResult);
		// A missing code becomes -1, which falls to the default branch and counts as a failure.
		code = reJson.has(Str_code) ? reJson.getInt(Str_code) : -1;
		switch (code) {
		// 成功
		case 0:
		    // 所有: {"id": "string","info": "string","updatedAt":
		    // "string"}
		    if (reJson.has(Str_data)
			    && reJson.getJSONObject(Str_data).has(Str_list)) {
			// 解析数据
			JSONArray data = reJson.getJSONObject(Str_data)
				.getJSONArray(Str_list);
			// 更新时间
			JSONObject jsonUpdatedAt = new JSONObject();
			// 最新json字符串
			JSONObject jsonInfo = new JSONObject();
			// Example: list [{"id":7,"info":"a","updatedAt":"t"}] gives info {"7":"a"} and
			// updatedAt {"7":"t"}. A repeated id overwrites the earlier entry.
			for (int i = 0; i < data.length(); i++) {
			    myInfo(jsonInfo, data.getJSONObject(i));
			    myUpdatedAt(jsonUpdatedAt, data.getJSONObject(i));
			}

			// 保存到sp中方便使用
			myLogShowD("MySPTableName_MyCityCode");
			// Saving happens only after the whole loop, so a JSONException from a non-object list
			// item skips the save and goes to myResultFail.
			new MySpDataAll(mContextAt).putStringInfo(
				jsonInfo.toString()).putStringUpdatedAt(
				jsonUpdatedAt.toString()).commit();
		    }

		    break;
		default:
		    myResultFail();
		}
	    } catch (JSONException e) {
		myResultFail();
		e.printStackTrace();
	    }
	} else {
	    myResultFail();
	}
	myResult(baseResult);
    }

    /**
     * id must read as a long. An item missing id or info throws here, is caught, and is left out
     * of this map only, while myUpdatedAt may still add it.
     */
    private void myInfo(JSONObject jsonCityCode, JSONObject joInfo) {
	String Str_id = "id";
	String Str_info = "info";

	try {
	    jsonCityCode.put(
		    new StringBuilder(String.valueOf(joInfo
			    .getLong(Str_id))).toString(),
		    new StringBuilder(String.valueOf(joInfo
			    .getString(Str_info))).toString());
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    private void myUpdatedAt(JSONObject jsonCodeCity, JSONObject joUpdatedAt) {
	String Str_id = "id";
	String Str_updatedAt = "updatedAt";

	try {
	    jsonCodeCity.put(new StringBuilder(String.valueOf(joUpdatedAt
		    .getLong(Str_id))).toString(), joUpdatedAt
		    .getString(Str_updatedAt));
	} catch (JSONException e) {
	    e.printStackTrace();
	}
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
	return false;
    }

    /**
     * 类型错误、解析失败、没获取到服务器上的数据
     */
    public abstract void myResultFail();

    /**
     * true:保存数据到SP中
     * 
     * @return
     */
    @Override
    public boolean isToSPData() {
	return false;
    }

}
