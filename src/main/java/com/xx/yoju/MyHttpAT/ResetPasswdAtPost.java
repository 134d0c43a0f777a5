/*
 * Sends a POST to the ResetPasswd path under UrlAddress, with the parameters from
 * mySetUrlParamasList appended, and hands the reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 修改账户密码
 */
public abstract class ResetPasswdAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{

    public ResetPasswdAtPost(Context context,
                             boolean is_get_cache_Data)
    {
        // The context and cache flag pass through to the base task unchanged, along with a fixed
        // label string.
        super(context, is_get_cache_Data, "\u4fee\u6539\u8d26\u6237\u5bc6\u7801");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.ResetPasswd;
        // Whatever values the caller supplies in the parameter list become part of the query
        // through setUrlParamsa.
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
        // This request asks for a progress dialog.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
