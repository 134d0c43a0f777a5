/*
 * Sends a POST to the ScenePaper path with its query parameters and forwards the reply string,
 * unparsed, to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 对纸条的处理
 */
public abstract class ScenePaperAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public ScenePaperAtPost(Context context,
                            boolean is_get_cache_Data)
    {
        // The base task takes the context, the cache flag and a fixed label string; no other state
        // is kept here.
        super(context, is_get_cache_Data, "\u5bf9\u7eb8\u6761\u7684\u5904\u7406");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.ScenePaper;
        // The URL is UrlAddress plus ScenePaper, with mySetUrlParamasList appended by
        // setUrlParamsa.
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
        // A progress dialog is requested for this call.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
