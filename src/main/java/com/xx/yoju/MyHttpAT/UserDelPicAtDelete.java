/*
 * Issues an HTTP DELETE to the UserDelPic endpoint through the shared async DELETE task and
 * forwards the raw response to myResult. The URL is the base address plus the endpoint path, with
 * parameters from mySetUrlParamasList, which this class does not define. No response data is
 * stored locally.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpDeleteAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class UserDelPicAtDelete extends MyBaseHttpDeleteAsyncTask implements MyBaseHttpATInterface{
    public UserDelPicAtDelete(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog, "删除图片");
    }

    @Override
    protected String getUrl() {
        return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.UserDelPic, mySetUrlParamasList());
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
        // Fixed at false; the constructor's isShowProgressDialog argument reaches only the
        // superclass constructor.
        return false;
    }

    @Override
    protected boolean isFirst() {
        return false;
    }
}
