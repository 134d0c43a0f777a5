/*
 * Sends a POST to the RePlayComment path, with parameters taken from mySetUrlParamasList, and
 * forwards the reply string unchanged to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 回复评论
 */
public abstract class RePlayCommentAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public RePlayCommentAtPost(Context context,
                               boolean is_get_cache_Data)
    {
        // The context and cache flag go to the base task unchanged, together with a fixed label
        // string.
        super(context, is_get_cache_Data, "\u56de\u590d\u8bc4\u8bba");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.RePlayComment;
        // The endpoint is always UrlAddress followed by RePlayComment; only the parameter list
        // varies between calls.
        return setUrlParamsa(url, mySetUrlParamasList());
    }

    @Override
    public boolean myToDBUserInfo(JSONObject json)
    {
        return false;
    }

    @Override
    protected void result(String json)
    {
        myResult(json);
    }

    @Override
    protected boolean getIsShowProgressDialog()
    {
        // This request asks the base task for a progress dialog, unlike PraiseNewThingAtPost.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
