/*
 * Sends a POST to the SendComment path under UrlAddress, with its parameters, and hands the
 * unparsed reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 评论
 */
public abstract class SendCommentAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{

    public SendCommentAtPost(Context context,
                             boolean is_get_cache_Data)
    {
        // Only a fixed label string is added to the context and cache flag that go to the base
        // task.
        super(context, is_get_cache_Data, "\u8bc4\u8bba");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.SendComment;
        // setUrlParamsa appends the values from mySetUrlParamasList to the SendComment address.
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
        // This request asks the base task for a progress dialog.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
