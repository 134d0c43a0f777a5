/*
 * Posts a phone-binding request to the BindPhone path under the server address, with parameters
 * taken from the subclass's mySetUrlParamasList. It asks for a progress dialog, and result gives
 * the raw reply to myResult without parsing it.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class BindPhoneAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public BindPhoneAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "绑定手机号");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.BindPhone, mySetUrlParamasList());
    }

    @Override
    protected boolean getIsShowProgressDialog() {
	return true;
    }

    @Override
    protected void result(String baseResult) {
	myResult(baseResult);
    }

    /**
     * Answers false whatever reply is passed in.
     */
    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
	return false;
    }

}
