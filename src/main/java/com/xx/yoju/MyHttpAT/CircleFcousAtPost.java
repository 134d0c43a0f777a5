/*
 * Posts a follow or unfollow of a shop in the circle feature to the CircleFocus path. getUrl
 * builds the address from the server address and mySetUrlParamasList, and result forwards the
 * reply untouched to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 
 * 功能： 圈子：用户关注/取消关注店铺
 * 
 */
public abstract class CircleFcousAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public CircleFcousAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "用户关注/取消关注店铺");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.CircleFocus, mySetUrlParamasList());
    }

    /**
     * Runs with no progress dialog, and myToDBUserInfo below returns false regardless of the
     * reply.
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
