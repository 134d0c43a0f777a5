/*
 * Sends a request through MyBaseHttpDeleteAsyncTask to the UnbindPhone path, with its parameters
 * appended, and forwards the reply to myResult.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

/**
 * 解绑手机号
 */
public abstract class UnbindPhoneAtDelete extends MyBaseHttpDeleteAsyncTask
        implements MyBaseHttpATInterface
{
    public UnbindPhoneAtDelete(Context context,
                               boolean is_get_cache_Data)
    {
        // The context and cache flag go to the delete base task along with a fixed label string.
        super(context, is_get_cache_Data, "\u89e3\u7ed1\u624b\u673a\u53f7");
    }

    @Override
    protected String getUrl()
    {
        String url = MyServletUrls.UrlAddress
                + MyServletUrls.UnbindPhone;
        // setUrlParamsa adds the list from mySetUrlParamasList to the fixed UnbindPhone address.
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
