/*
 * Posts a friend-request approval. getUrl builds the AgreeAddFriend address from the server
 * address and mySetUrlParamasList, a progress dialog is requested, and result forwards the raw
 * reply to myResult unchanged.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 好友添加验证
 */
public abstract class AgreeAddFriendAtPost extends MyBaseHttpPostAsyncTask
	implements MyBaseHttpATInterface {

    public AgreeAddFriendAtPost(Context mContext_, boolean isGetCacheData_) {
	super(mContext_, isGetCacheData_, "同意添加好友");
    }

    @Override
    protected boolean isFirst() {
	return false;
    }

    @Override
    protected String getUrl() {
	return setUrlParamsa(MyServletUrls.UrlAddress
		+ MyServletUrls.AgreeAddFriend, mySetUrlParamasList());
    }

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

    /**
     * Returns null, so unless a subclass overrides it, getUrl passes null as the parameter list to
     * setUrlParamsa.
     */
    @Override
    public ArrayList<String> mySetUrlParamasList() {
	return null;
    }

}
