/*
 * POSTs to the UserShareAddCharm endpoint and, before passing the raw response to myResult,
 * applies any charm gain reported by the server to the local user database. A reply whose code is
 * 0 and whose data object holds an integer addCharm leads to MyUserDbInfo.myAddChram with that
 * amount. Any other reply leaves local data unchanged.
 */
package com.xx.yoju.MyHttpAT;

import android.content.Context;

import com.xx.yoju.base.GetServerData.MyBaseHttpATInterface;
import com.xx.yoju.base.GetServerData.MyBaseHttpPostAsyncTask;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.String.MyString;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserShareAddCharmAtPost extends MyBaseHttpPostAsyncTask implements MyBaseHttpATInterface {
    public UserShareAddCharmAtPost(Context context, boolean isShowProgressDialog) {
        super(context, isShowProgressDialog, "分享加魅力");
    }

    @Override
    protected String getUrl() {
        return setUrlParamsa(MyServletUrls.UrlAddress + MyServletUrls.UserShareAddCharm, mySetUrlParamasList());
    }

    @Override
    protected void result(String res) {
        // Empty responses skip parsing but still reach myResult below.
        if(!MyString.isEmptyStr(res)){
            try {
                JSONObject jRes = new JSONObject(res);
                // Defaults to -1, so a reply without a code field matches no case and changes
                // nothing.
                int code = -1;
                if(jRes.has("code")) {
                    code = jRes.getInt("code");
                }
                switch (code){
                    case 0:
                        if(jRes.has("data")){
                            JSONObject jData = jRes.getJSONObject("data");
                            if(jData.has("addCharm")){
                                // For example, {"code":0,"data":{"addCharm":5}} adds 5 through
                                // myAddChram; a non-integer addCharm throws JSONException instead.
                                int thisCt = jData.getInt("addCharm");
                                MyUserDbInfo myDB = new MyUserDbInfo(mContextAt);
                                myDB.myAddChram(thisCt);
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON or a field of the wrong type is only logged here; the response
                // still goes on to myResult.
                e.printStackTrace();
            }
        }
        // Called after any database update, and for every response, whether or not it parsed.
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
