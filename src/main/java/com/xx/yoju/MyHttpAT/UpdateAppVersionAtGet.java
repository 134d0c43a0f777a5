/*
 * Asks the server for the latest app version. getUrl returns the bare version address with no
 * parameters. result logs the raw reply. When code is 0 and "data" is present, it passes that
 * object to myToDBUserInfo, which sets MyUmengUpdate.mIntUpdateType and compares versions.
 * myResult then receives the "data" text rather than the full reply.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.UmengUpdate.MyUmengUpdate;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新版本
 */

abstract public class UpdateAppVersionAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {

    public UpdateAppVersionAtGet(Context mContext, boolean isGetCacheData) {
        super(mContext, isGetCacheData, "版本更新");
    }

    @Override
    protected String getUrl() {
        String urlAdrress = MyServletUrls.UrlAddress + MyServletUrls.UpdateAppVersion;
        return urlAdrress;
    }

    @Override
    public ArrayList<String> mySetUrlParamasList() {
        // Returns null; getUrl never calls it.
        return null;
    }

    @Override
    protected boolean isFirst() {
        return false;
    }

    @Override
    protected void result(String results) {
        if (!MyString.isEmptyStr(results)) {
            try {
                MyLog.d("UmengUpdate", results);
                JSONObject reJson = new JSONObject(results);
                int code = -1;
                if (reJson.has("code")) {
                    code = reJson.getInt("code");
                }
                switch (code) {
                    case 0:
                        if (reJson.has("data")) {
                            JSONObject data = reJson.getJSONObject("data");
                            myToDBUserInfo(data);
                            // myResult runs only here, so an empty reply, a non-zero code, a
                            // missing "data" or a parse error leaves it uncalled; the return value
                            // of myToDBUserInfo is ignored.
                            myResult(data.toString());
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
        boolean isOk = false;
        try {
            if (reJson != null) {
                double softVersion = reJson.getDouble("softVersion");
                // Set before the comparison, so the update type is stored even when no update is
                // found.
                MyUmengUpdate.mIntUpdateType = reJson.getInt("isMustUpdate");
                // Example: server 1.3 against installed 1.2 counts as an update, while 1.2 against
                // 1.2 does not; an "isMustUpdate" of 1 takes the forced branch and any other value
                // the optional one.
                if (softVersion > MyPhoneInfo.mDoubleRuanJianBanBenHao) {// 有更新

                    if (MyUmengUpdate.mIntUpdateType == 1) {// 强制更新
                        myLogShowW("app 有更新 且 强制更新");
                    } else {// 不强制更新
                        myLogShowW("app 有更新 且 不强制更新");
                    }
                } else {// 没有更新
                    myLogShowW("app 没有更新 ");
                }
                // Reached only after both fields were read, so a null object or a missing field
                // returns false.
                isOk = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

}
