/*
 * Sends a POST to the PraiseNewThing path under MyServletUrls.UrlAddress, with the query
 * parameters added, and passes the server's raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 用户参加活动或点赞新鲜事
 */
public abstract class PraiseNewThingAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public PraiseNewThingAtPost(Context context,
                                boolean is_get_cache_Data)
    {
        // The context, the cache flag and a fixed label string all go to the POST base task; this
        // class adds no fields of its own.
        super(context, is_get_cache_Data, "\u7528\u6237\u53c2\u52a0\u6d3b\u52a8\u6216\u70b9\u8d5e\u65b0\u9c9c\u4e8b");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.PraiseNewThing;

        // setUrlParamsa joins the list from mySetUrlParamasList onto the base address.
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
        // No progress dialog is requested for this call.
        return false;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
