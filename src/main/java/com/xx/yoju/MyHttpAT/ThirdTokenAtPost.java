/*
 * Sends a POST to the UserThirdToken path under UrlAddress, logs that address through myLogShowD,
 * then adds the parameters and forwards the reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 第三方Token
 */
public abstract class ThirdTokenAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{

    public ThirdTokenAtPost(Context context,
                            boolean is_get_cache_Data)
    {
        // The context and cache flag pass through to the base task with a fixed label string.
        super(context, is_get_cache_Data, "\u7b2c\u4e09\u65b9Token");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.UserThirdToken;
        // Log only the base URL; the parameters carry the token
        myLogShowD("ThirdToken_Url = " + url + ";");

        // The parameters are added only after the log call above, so the logged string and the
        // returned URL differ.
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
        // The server's reply is forwarded unchanged.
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
