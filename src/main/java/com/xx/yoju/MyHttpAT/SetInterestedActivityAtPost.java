/*
 * Sends a POST to the SetInterestedActivity path under UrlAddress, with the caller's parameters,
 * and forwards the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 用户加入活动/取消加入活动
 */
public abstract class SetInterestedActivityAtPost extends
        MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface
{
    public SetInterestedActivityAtPost(Context context,
                       boolean is_get_cache_Data)
    {
        // The base task receives the context, the cache flag and a fixed label string.
        super(context, is_get_cache_Data, "\u7528\u6237\u52a0\u5165\u6d3b\u52a8/\u53d6\u6d88\u52a0\u5165\u6d3b\u52a8");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.SetInterestedActivity;

        // setUrlParamsa adds the values from mySetUrlParamasList, so the same class serves
        // whatever action those parameters select.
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
        // The reply string is passed on as received; this class does not parse it.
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
