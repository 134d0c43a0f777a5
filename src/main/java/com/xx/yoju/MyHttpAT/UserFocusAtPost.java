/*
 * Sends a POST to the UserFocus endpoint through the shared async POST task and forwards the raw
 * response to myResult. getUrl joins the base address with the endpoint path and applies the
 * parameters from mySetUrlParamasList, which this class does not define. No local data is written,
 * and the progress-dialog and isFirst hooks return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class UserFocusAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {
    public UserFocusAtPost(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog, "关注用户/取消关注");
    }

    @Override
    protected String getUrl() {
        return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.UserFocus, mySetUrlParamasList());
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
        return false;
    }

    @Override
    protected boolean isFirst() {
        return false;
    }
}
