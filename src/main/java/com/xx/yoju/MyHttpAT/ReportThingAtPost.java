/*
 * Sends a POST to the ReportThing path with its query parameters and passes the server's string
 * reply to myResult unchanged.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 举报新鲜事/留言/活动
 */
public abstract class ReportThingAtPost extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{
    public ReportThingAtPost(Context context,
                             boolean is_get_cache_Data)
    {
        // The fixed label string given to the base task ends with a trailing space, which is
        // passed along as written.
        super(context, is_get_cache_Data, "\u4e3e\u62a5\u65b0\u9c9c\u4e8b/\u7559\u8a00/\u6d3b\u52a8 ");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.ReportThing;
        // The address is UrlAddress plus ReportThing, and then the values from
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
        // A progress dialog is requested while this request runs.
        return true;
    }

    @Override
    protected boolean isFirst()
    {
        // isFirst returns false here.
        return false;
    }
}
