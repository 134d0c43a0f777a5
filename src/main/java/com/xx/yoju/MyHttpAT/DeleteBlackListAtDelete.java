/*
 * Removes a user from the blacklist with a DELETE request to the DeleteBlackList path under the
 * server address, carrying the subclass's mySetUrlParamasList parameters. result passes the raw
 * reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class DeleteBlackListAtDelete extends
	MyBaseHttpDeleteAsyncTask implements MyBaseHttpATInterface {

    public DeleteBlackListAtDelete(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "把用户移出黑名单");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.DeleteBlackList, mySetUrlParamasList());
    }

    /**
     * No progress dialog is shown, and myToDBUserInfo below always returns false.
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
