/*
 * Sends the add-user request as a POST. getUrl appends the UserAdd path to the server address and
 * hands it to setUrlParamsa, together with the parameters from the subclass's mySetUrlParamasList.
 * result passes the raw reply straight to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class AddUserAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public AddUserAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "添加用户");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.UserAdd,
		mySetUrlParamasList());
    }

    /**
     * Runs without a progress dialog, and myToDBUserInfo below answers false for every reply.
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
