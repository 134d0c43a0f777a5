/*
 * Sends a POST to the UpDataUserSceneMoodNew path with parameters from mySetUrlParamasList and
 * forwards the reply string unchanged to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 用户修改现场心情
 */
public abstract class UpDataUserSceneMoodNewAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public UpDataUserSceneMoodNewAtPost(Context context,
                                        boolean is_get_cache_Data)
    {
        // The context and cache flag go to the POST base task together with a fixed label string.
        super(context, is_get_cache_Data, "\u7528\u6237\u4fee\u6539\u73b0\u573a\u5fc3\u60c5");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.UpDataUserSceneMoodNew;
        // Only this path constant differs from UpDataUserSceneMoodAtPost; the parameter handling
        // and reply forwarding are the same.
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
