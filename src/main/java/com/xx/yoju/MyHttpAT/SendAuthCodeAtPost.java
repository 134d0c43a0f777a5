/*
 * Sends a POST to the SendAuthCode path with parameters from mySetUrlParamasList and forwards the
 * reply string unchanged to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 发送验证码
 */
public abstract class SendAuthCodeAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public SendAuthCodeAtPost(Context context,
                              boolean is_get_cache_Data)
    {
        // The base task receives the context, the cache flag and a fixed label string.
        super(context, is_get_cache_Data, "\u53d1\u9001\u9a8c\u8bc1\u7801");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.SendAuthCode;
        // The request goes to UrlAddress plus SendAuthCode, with the caller's parameter list added
        // as the query.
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
        // A progress dialog is requested while the request is in flight.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
