/*
 * POSTs to the UserAddPic endpoint using the shared async POST task and forwards the unparsed
 * response to myResult. The URL is the base server address plus the endpoint path, with parameters
 * from mySetUrlParamasList, which this class does not define. No local user data is written, and
 * the progress-dialog and isFirst hooks are fixed at false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import org.json.JSONObject;

public abstract class UserAddPicAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {
    public UserAddPicAtPost(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog, "用户添加图片");
    }

    @Override
    protected String getUrl() {
        return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.UserAddPic, mySetUrlParamasList());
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
