/*
 * Fetches the list of people who appreciate the user with a GET. getUrl joins the server base, the
 * list path and the parameters from mySetUrlParamasList, remembering them in listUrl. result reads
 * "code" from a non-empty reply and, on 0, sends the "data" object to myToDBUserInfo. myResult
 * then receives the unchanged reply text, even when parsing failed.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpGetAsyncTask;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class UpDateAppreciateMePeopleListAtGet extends MyBaseHttpGetAsyncTask implements MyBaseHttpATInterface {
    /**
     * Last parameter list used by getUrl; null before the first call.
     */
    private ArrayList<String> listUrl = null;

    public UpDateAppreciateMePeopleListAtGet(Context mContext, boolean isGetCacheData) {
        super(mContext, isGetCacheData, "更新欣赏我的人列表");
    }

    @Override
    protected String getUrl() {
        String urlAdrress = MyServletUrls.UrlAddress + MyServletUrls.UpDateAppreciateMePeopleList;
        listUrl = mySetUrlParamasList();
        return setUrlParamsa(urlAdrress, listUrl);
    }

    @Override
    protected boolean isFirst() {
        return false;
    }

    @Override
    protected void result(String results) {
        if (!MyString.isEmptyStr(results)) {
            int code = -1;
            try {
                JSONObject reJson = new JSONObject(results);
                if (reJson.has("code")) {
                    // A missing "code" leaves -1, which takes the default branch and does nothing.
                    code = reJson.getInt("code");
                }
                switch (code) {
                    case 0:
                        if (reJson.has("data")) {
                            // Throws JSONException unless "data" is a JSON object; the exception
                            // is printed and the method still reaches myResult.
                            JSONObject data = reJson.getJSONObject("data");
                            myToDBUserInfo(data);
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        myResult(results);
    }

    @Override
    public boolean myToDBUserInfo(JSONObject reJson) {
        // Does nothing and returns false here, so the parsed list is kept only by an overriding
        // subclass.
        return false;
    }

    @Override
    protected boolean getIsShowProgressDialog() {
        return false;
    }

}
