/*
 * Posts a query on whether a phone number is already registered, to the CheckPhone path under the
 * server address with the subclass's mySetUrlParamasList parameters. result gives the raw reply to
 * myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class CheckPhoneAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public CheckPhoneAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "验证手机号是否注册");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.CheckPhone, mySetUrlParamasList());
    }

    /**
     * Shows a progress dialog, and myToDBUserInfo below returns false for every reply.
     */
    @Override
    protected boolean getIsShowProgressDialog() {
	return true;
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
