/*
 * Sends a DELETE that withdraws from an activity or removes a like on a news item. The request
 * goes to the DelPraiseNewThing path under the server address with the mySetUrlParamasList
 * parameters, and result forwards the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class DelPraiseNewThingAtDelete extends
	MyBaseHttpDeleteAsyncTask implements MyBaseHttpATInterface {

    public DelPraiseNewThingAtDelete(Context mContext_,
	    boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "取消参加活动或点赞新鲜事");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.DelPraiseNewThing, mySetUrlParamasList());
    }

    /**
     * No progress dialog is shown, and myToDBUserInfo below returns false whatever reply it gets.
     */
    @Override
    protected boolean getIsShowProgressDialog() {
	return false;
    }

    @Override
    protected void result(String baseResult) {
	myResult(baseResult);
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
	return false;
    }

}
