/*
 * Sends a POST to the SendActivity path under UrlAddress, with its parameters appended, and passes
 * the raw server reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 用户添加活动
 */
public abstract class SendActivityAtPost extends
        MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface
{
    public SendActivityAtPost(Context context,
                              boolean is_get_cache_Data)
    {
        // The context and cache flag go straight to MyBaseHttpPostAsyncTask together with a fixed
        // label string.
        super(context, is_get_cache_Data, "\u7528\u6237\u6dfb\u52a0\u6d3b\u52a8");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.SendActivity;
        // setUrlParamsa combines the SendActivity address with the list returned by
        // mySetUrlParamasList.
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
        // No progress dialog is requested, and isFirst below also returns false.
        return false;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
