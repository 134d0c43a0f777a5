/*
 * Sends a POST through MyBaseHttpPostAsyncTask to the PeportPic path, with its parameters
 * appended, and forwards the raw reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 举报图片
 */
public abstract class ReportPicAtDelete extends MyBaseHttpPostAsyncTask
        implements MyBaseHttpATInterface
{


    public ReportPicAtDelete(Context context,
                             boolean is_get_cache_Data)
    {
        // The base task receives the context, the cache flag and a fixed label string.
        super(context, is_get_cache_Data, "\u4e3e\u62a5\u56fe\u7247");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.PeportPic;
        // The path constant is used as spelled, PeportPic; setUrlParamsa adds the list from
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
        // Neither a progress dialog nor the isFirst path is requested for this call.
        return false;
    }

    @Override
    protected boolean isFirst()
    {
        return false;
    }
}
