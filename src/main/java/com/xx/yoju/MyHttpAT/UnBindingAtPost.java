/*
 * Sends a request through MyBaseHttpDeleteAsyncTask. Its path comes from the abstract setUrl, so
 * each subclass picks the endpoint, and the reply goes to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 解绑第三方账号
 */
public abstract class UnBindingAtPost extends MyBaseHttpDeleteAsyncTask
        implements MyBaseHttpATInterface
{

    public UnBindingAtPost(Context context,
                           boolean is_get_cache_Data)
    {
        // The delete base task receives the context, the cache flag and a fixed label string.
        super(context, is_get_cache_Data, "\u89e3\u7ed1\u7b2c\u4e09\u65b9\u8d26\u53f7");
    }

    @Override
    protected String getUrl()
    {

        // Unlike the other request classes, the path is not a MyServletUrls constant; setUrl
        // supplies it and it is appended to UrlAddress.
        String url = MyServletUrls.UrlAddress
                + setUrl();
        return setUrlParamsa(url, mySetUrlParamasList());
    }

    @Override
    public boolean myToDBUserInfo(JSONObject json)
    {
        return false;
    }

    @Override
    protected void result(String result)
    {
        myResult(result);
    }

    @Override
    protected boolean getIsShowProgressDialog()
    {
        // A progress dialog is requested.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }

    /**
     * Subclasses return the path that is placed after UrlAddress.
     */
    protected abstract String setUrl();
}
