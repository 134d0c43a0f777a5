/*
 * A GET task labelled for the WeChat access token. It builds no URL in this class, supplies no
 * request map (getMapRequest returns null) and no URL parameter list, and forwards the raw
 * response to myResult. No local user data is written, and the progress-dialog and isFirst hooks
 * return false.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public abstract class WxAccessTokenAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
    public WxAccessTokenAtGet(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog,"微信的access_token");
    }

    @Override
    protected Map<String, Object> getMapRequest() {
        // Null means no request map is supplied by this class.
        return null;
    }

    @Override
    public ArrayList<String> mySetUrlParamasList() {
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
