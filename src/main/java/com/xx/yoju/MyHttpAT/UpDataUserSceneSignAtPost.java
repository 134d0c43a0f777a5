/*
 * Sends the user's on-site sign-in as a POST. When the server answers with code 0, it starts the
 * sign-in reminder for the shop described by the CircleSignInfo given to the constructor. getUrl
 * joins the server base address, the sign-in path and the parameter list from mySetUrlParamasList,
 * which is not defined here. result parses the reply and then hands the raw text to myResult
 * whether or not parsing worked.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.SiteSignRemind.SiteSignRemind;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户现场签到
 */
abstract public class UpDataUserSceneSignAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {

    /**
     * Kept only to be passed to SiteSignRemind on success; it is stored as given, so a null
     * argument reaches the reminder as null.
     */
    private CircleSignInfo mCircleSignInfo = null;

    public UpDataUserSceneSignAtPost(Context mContext, boolean isGetCacheData, CircleSignInfo mCircleSignInfo) {
        super(mContext, isGetCacheData, "用户现场签到 ");
        this.mCircleSignInfo = mCircleSignInfo;
    }

    @Override
    protected String getUrl() {
        String urlAdrress = MyServletUrls.UrlAddress + MyServletUrls.UpDataUserSceneSign;
        return setUrlParamsa(urlAdrress, mySetUrlParamasList());
    }

    @Override
    protected boolean isFirst() {
        return false;
    }

    @Override
    protected void result(String results) {
        // Stays -1 when the reply has no "code" key, which falls to the default branch and starts
        // no reminder; an unparsable reply throws JSONException before the switch and is only
        // printed.
        int code = -1;
        try {
            JSONObject reJson = new JSONObject(results);
            if (reJson.has("code")) {
                code = reJson.getInt("code");
            }
            switch (code) {
                case 0:
                    SiteSignRemind.startRemind(mContextAt, mCircleSignInfo);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block, so callers get the reply text even for failed or non-zero
        // replies.
        myResult(results);
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
        return false;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

    public static class CircleSignInfo {
        /**
         * All four fields start at -1 or an empty string until a caller sets them.
         */
        public long mLongShopId = -1;// 店铺id
        public String mStrShopName = "";// 店铺名字
        public String mStrSignInfo = "";// 签到信息
        public String mStrSignedAt = "";// 签到日期

        @Override
        public String toString() {
            // Joins the fields with "、", e.g. "LongShopId = 5、StrShopName = ..." followed by the
            // sign info and date.
            return "LongShopId = " + mLongShopId + "、" + "StrShopName = " + mStrShopName + "、" + "StrSignInfo = " + mStrSignInfo + "、" + "StrSignedAt = " + mStrSignedAt;
        }
    }
}
