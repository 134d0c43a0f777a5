/*
 * Posts a third-party account binding whose endpoint path is left to the subclass. getUrl puts the
 * result of setUrl after the server address and adds the mySetUrlParamasList parameters, so each
 * subclass chooses which binding endpoint is called.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 
 * 说明: 绑定第三方账号
 * 
 */
public abstract class BindingAtPost extends MyBaseHttpPostAsyncTask implements
	MyBaseHttpATInterface {

    public BindingAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "绑定第三方账号");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress + setUrl(),
		mySetUrlParamasList());
    }

    /**
     * 设置需要访问的链接（接在服务器地址之后）
     * 
     * @return
     */
    protected abstract String setUrl();

    /**
     * A progress dialog is requested, and result passes the raw reply to myResult unparsed.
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
