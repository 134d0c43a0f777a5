/*
 * Posts a check of the user's old password. getUrl joins the server address, the CheckOldPasswd
 * path and the mySetUrlParamasList parameters, and result passes the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class CheckOldPasswdAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public CheckOldPasswdAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "验证用户旧密码");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.CheckOldPasswd, mySetUrlParamasList());
    }

    /**
     * No progress dialog is shown, and myToDBUserInfo below returns false whatever the reply.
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
