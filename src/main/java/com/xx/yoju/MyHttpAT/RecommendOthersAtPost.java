/*
 * Sends a POST to the RecommedOthers path under UrlAddress and hands the reply to myResult without
 * parsing it here.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 推荐用户
 */
public abstract class RecommendOthersAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public RecommendOthersAtPost(Context context,
                                 boolean is_get_cache_Data)
    {
        // Only a fixed label string is added to the base-task arguments; context and cache flag
        // pass straight through.
        super(context, is_get_cache_Data, "\u63a8\u8350\u4e86\u4f60\u7684\u7528\u6237");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.RecommedOthers;
        // The constant keeps its spelling, RecommedOthers; the full URL is that path plus the
        // listed parameters.
        return setUrlParamsa(url, mySetUrlParamasList());
    }

    @Override
    public boolean myToDBUserInfo(JSONObject json)
    {
        // This returns false for any JSON passed in, whatever the server sent.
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
