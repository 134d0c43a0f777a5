/*
 * Drives QQ login through the Tencent SDK. The constructor creates the QQAuth and Tencent
 * instances with ThirdPartyUtils.QQ_APP_ID and starts login at once, so creating the object begins
 * the login. When authorization completes, the openid and access_token are stored and shouQuan is
 * called with a status. getUserInfo then fetches the profile if the session is valid, adds the
 * stored openid and token to it, and passes it to the abstract getUserInfo(int, JSONObject).
 * Subclasses implement both callbacks, and shouQuan always comes first.
 */
package com.xx.yoju.activity.LoginQQ;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

import org.json.JSONObject;

/**
 * @Title： TencentLogin.java
 * @Package com.xx.yoju.activity.LoginQQ
 */
public abstract class TencentLogin {
    private String PageTag = "LoginActivity";
    private Context mContext;
    private Activity mActivity;
    private QQAuth mQQAuth;
    private Tencent mTencent;
    private String TAG = "QQLogin";
    /**
     * Both values stay empty if the authorization response lacks the matching key.
     */
    private String mStrOpenId = "";
    private String mStrToken = "";

    public TencentLogin(Context paramContext, Activity paramActivity) {
        this.mContext = paramContext;
        this.mActivity = paramActivity;
        this.mQQAuth = QQAuth.createInstance(ThirdPartyUtils.QQ_APP_ID,
                paramContext.getApplicationContext());
        this.mTencent = Tencent.createInstance(ThirdPartyUtils.QQ_APP_ID,
                paramContext.getApplicationContext());
        // Login starts inside this constructor, before any subclass constructor body or subclass
        // field initialiser runs.
        onLogin();
    }

    /**
     * @return: void
     * @Description: 登录qq
     */
    private void onLogin() {
        IUiListener listener = new MyIUiListener(this.mContext) {
            @Override
            protected void doComplete(JSONObject values) {
                MyLog.d(PageTag, TAG+"QQ授权");
                // The status becomes 1 even when a key is missing; it stays 0 only if getString
                // throws. For example, a response without "openid" gives 1 and an empty
                // mStrOpenId.
                int isGetToken = 0;
                try {
                    if (values.has("openid")) {
                        TencentLogin.this.mStrOpenId = values
                                .getString("openid");
                    }
                    if (values.has("access_token")) {
                        TencentLogin.this.mStrToken = values
                                .getString("access_token");
                    }
                    isGetToken = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getUserInfo runs whatever the status is; it checks the session itself.
                shouQuan(isGetToken);
                getUserInfo();
            }
        };
        // Starts login for the "all" scope with the given listener; the remaining arguments are
        // passed as fixed values.
        this.mTencent
                .loginWithOEM(this.mActivity, "all", listener, "10000144",
                        "10000144", "xxxx");
    }

    protected abstract void shouQuan(int paramInt);

    /**
     * @return: void
     * @Description: 清除qq授权
     */
    public void logout() {
        // Clears the session through mQQAuth only; mTencent is left as it is.
        this.mQQAuth.logout(this.mContext.getApplicationContext());
    }

    /**
     * @return: void
     * @Description: 获取useInfo
     */
    private void getUserInfo() {
        // If the session is not valid nothing is requested, and the abstract getUserInfo callback
        // is never called.
        if (myIsSessionValid()) {// 授权有效
            IUiListener listener = new MyIUiListener(this.mContext) {
                @Override
                protected void doComplete(JSONObject values) {
                    int idGetUserInfo = 0;
                    try {
                        // The profile JSON gains the stored openid, overwriting any existing key,
                        // and the token under "token" rather than "access_token".
                        values.put("openid", mStrOpenId);
                        values.put("token", mStrToken);
                        // 授权后成功
                        MyLog.d(PageTag, TAG+"获取用户信息");
                        idGetUserInfo = 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // idGetUserInfo is 0 only if a put above threw; the callback gets the profile
                    // either way.
                    getUserInfo(idGetUserInfo,values);
                }
            };

            // The profile request uses the token held by mQQAuth, not by mTencent.
            UserInfo mInfo = new UserInfo(this.mContext, this.mQQAuth.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    protected abstract void getUserInfo(int paramInt,
                                        JSONObject paramJSONObject);

    /**
     * Description:拿到授权
     *
     * @return boolean
     */
    public boolean myIsSessionValid() {
        // A null mQQAuth and an invalid session both give false, and each result is logged.
        boolean isSessionValid = false;
        if (this.mQQAuth != null && this.mQQAuth.isSessionValid()) {
            isSessionValid = true;
            MyLog.d(PageTag,TAG + "授权有效");
        }else{
            isSessionValid = false;
            MyLog.d(PageTag,TAG + "授权无效");
        }
        return isSessionValid;
    }
}
