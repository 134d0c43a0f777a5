/*
 * Posts the user's edited profile and forwards the reply unparsed to myResult. The address is the
 * server base plus the profile path, with parameters from mySetUrlParamasList. That method is not
 * defined here, so the fields sent are chosen outside this class.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 更新个人信息
 */
abstract public class UpDateUserInfoAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {

    public UpDateUserInfoAtPost(Context context, boolean isGetCacheData) {
        super(context, isGetCacheData, "更新个人资料");
    }

    @Override
    protected String getUrl() {
        String urlAdrress = MyServletUrls.UrlAddress + MyServletUrls.UpDateUserInfo;
        return setUrlParamsa(urlAdrress, mySetUrlParamasList());
    }

    @Override
    protected boolean isFirst() {
        return false;
    }

    @Override
    protected void result(String results) {

        myResult(results);
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
        return false;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

}
