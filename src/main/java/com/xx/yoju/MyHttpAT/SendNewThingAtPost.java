/*
 * Sends a POST to the SendNewThing path with its parameters and passes the reply to myResult. Of
 * these request classes, only this one overrides isToSPData, and it returns false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 发布新鲜事
 */
public abstract class SendNewThingAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{

    public SendNewThingAtPost(Context context,
                              boolean is_get_cache_Data)
    {
        // A fixed label string goes to the base task together with the context and cache flag.
        super(context, is_get_cache_Data, "\u53d1\u5e03\u65b0\u9c9c\u4e8b");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.SendNewThing;
        // The address is UrlAddress plus SendNewThing, with the query built from
        // mySetUrlParamasList.
        return setUrlParamsa(url, mySetUrlParamasList());
    }

    @Override
    public boolean isToSPData()
    {
        // isToSPData returns false for every call to this request.
        return false;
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
        // No progress dialog is requested.
        return false;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
