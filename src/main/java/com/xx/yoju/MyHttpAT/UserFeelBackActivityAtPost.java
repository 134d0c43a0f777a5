/*
 * POSTs to the sendUserFeelBack endpoint through the shared async POST task and passes the raw
 * reply to myResult. The URL is the base address plus the endpoint path, with parameters from
 * mySetUrlParamasList, which this class leaves undefined. Nothing is written to local user data.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class UserFeelBackActivityAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface{
    public UserFeelBackActivityAtPost(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog, "发送店铺信息纠错");
    }
    @Override
    protected String getUrl() {
        return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.sendUserFeelBack, mySetUrlParamasList());
    }

    @Override
    protected void result(String res) {
        myResult(res);
    }

    /**
     * 更新个人信息
     * @param reJson json数据
     * @return true:更新成功, false:更新失败
     */
    @Override
    public boolean myToDBUserInfo(JSONObject reJson){
        return false;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        // Unlike most of these request classes, this returns true, whatever value was passed to
        // the constructor.
        return true;
    }

    @Override
    protected boolean isFirst() {
        return false;
    }
}
