/*
 * Removes a prize-winning record with a DELETE to the DelUserWinningRecord path under the server
 * address. getUrl builds the address with the subclass's mySetUrlParamasList parameters, and
 * result gives the unparsed reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 移除中奖纪录
 */
public abstract class DeleteWinningRecordAtDelete extends
	MyBaseHttpDeleteAsyncTask implements MyBaseHttpATInterface {

    public DeleteWinningRecordAtDelete(Context mContext_,
	    boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "移除中奖纪录");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.DelUserWinningRecord, mySetUrlParamasList());
    }

    /**
     * Runs with no progress dialog, and myToDBUserInfo below returns false for every reply.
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
