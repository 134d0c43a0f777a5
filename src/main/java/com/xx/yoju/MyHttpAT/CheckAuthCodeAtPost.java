/*
 * Posts a verification-code check to the CheckAuthCode path under the server address, with
 * parameters from mySetUrlParamasList. A progress dialog is requested, and result hands the
 * unparsed reply to myResult, leaving its meaning to the subclass.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

public abstract class CheckAuthCodeAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public CheckAuthCodeAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "验证验证码");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.CheckAuthCode, mySetUrlParamasList());
    }

    @Override
    protected boolean getIsShowProgressDialog() {
	return true;
    }

    @Override
    protected void result(String baseResult) {
	myResult(baseResult);
    }

}
