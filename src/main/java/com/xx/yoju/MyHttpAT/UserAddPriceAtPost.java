/*
 * POSTs to the UserAddPrive endpoint through the shared async POST task and passes the raw
 * response straight to myResult. Nothing in this class updates local user data from the reply;
 * myToDBUserInfo writes nothing and returns false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class UserAddPriceAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface{
    public UserAddPriceAtPost(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog, "用户充值");
    }

    @Override
    protected String getUrl() {
        return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.UserAddPrive, mySetUrlParamasList());
    }

    @Override
    public ArrayList<String> mySetUrlParamasList() {
        // Returning null gives setUrlParamsa no parameter list in getUrl; override it to send
        // request values such as the amount.
        return null;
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
