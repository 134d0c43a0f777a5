/*
 * Sends a POST to the UpDataUserSceneMood path under UrlAddress, with its query parameters, and
 * hands the unparsed reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 用户发布现场心情
 */
public abstract class UpDataUserSceneMoodAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public UpDataUserSceneMoodAtPost(Context context,
                                     boolean is_get_cache_Data)
    {
        // The fixed label string given to the base task ends with a trailing space, which is
        // passed along as written.
        super(context, is_get_cache_Data, "\u7528\u6237\u53d1\u5e03\u73b0\u573a\u5fc3\u60c5 ");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.UpDataUserSceneMood;
        // The address is UpDataUserSceneMood, not the UpDataUserSceneMoodNew path used by the
        // sibling class.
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
        // No progress dialog is requested, and isFirst returns false.
        return false;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
