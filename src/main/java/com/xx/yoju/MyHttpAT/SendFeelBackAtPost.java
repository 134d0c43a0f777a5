/*
 * Sends a POST to the SendFeelBack path under UrlAddress and forwards the reply to myResult.
 * Unlike its sibling requests, this class supplies mySetUrlParamasList itself.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发起反馈
 */
public abstract class SendFeelBackAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public SendFeelBackAtPost(Context context,
                              boolean is_get_cache_Data)
    {
        // The context and cache flag go to the base task along with a fixed label string.
        super(context, is_get_cache_Data, "\u53d1\u8d77\u53cd\u9988");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.SendFeelBack;

        // The list passed here is the null returned by mySetUrlParamasList below, unless a
        // subclass overrides it.
        return setUrlParamsa(url, mySetUrlParamasList());
    }

    @Override
    public ArrayList<String> mySetUrlParamasList()
    {
        // This returns null rather than a list; a subclass can override it because it is public.
        return null;
    }

    @Override
    protected void result(String result)
    {
        myResult(result);
    }

    @Override
    public boolean myToDBUserInfo(JSONObject json)
    {
        return false;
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
