/*
 * Runs Weibo SSO authorization as soon as an instance is built, then, if the token is valid, looks
 * up the user's profile and reports both steps through two abstract hooks a subclass supplies. The
 * constructor builds the WeiboAuth and SsoHandler and starts authorize with an AuthListener.
 * AuthListener.onComplete stores the parsed token in mAccessToken, which the profile lookup and
 * mListener read later. shouQuan receives 1 or 0 after each completed authorization, and
 * getUserInfo(int,User,String) receives the profile outcome from mListener.onComplete.
 */
package com.xx.yoju.activity.LoginWeiBo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses only implement the two hooks; creating an instance is what starts the login.
 */
public abstract class SinaLoginUtil {
    /** 认证后的 AccessToken */
    private Oauth2AccessToken mAccessToken;
    private Context mContext;
    private String PageTag = "LoginActivity";
    private String TAG = "SinaLogin——";
    /** 微博授权认证对象 */
    private WeiboAuth mWeiboAuth;

    /** SSO 授权处理对象 */
    public static SsoHandler mSsoHandler;

    private UsersAPI mUsersAPI;

    /**
     * mSsoHandler is static, so each new instance replaces the handler reachable through the
     * class.
     */
    public SinaLoginUtil(Context context,Activity activity) {
        mContext=context;
        //设置使用Sina登录接口时的参数
        mWeiboAuth = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        // 设置 SSO 认证对象
        mSsoHandler = new SsoHandler(activity,mWeiboAuth);
        // SSO 授权
        mSsoHandler.authorize(new AuthListener());
    }

    /**
     * 输出当前 Token 的有效期信息
     */
    private void updateTokenView(boolean hasExisted) {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(mAccessToken.getExpiresTime()));
        // The token value itself is masked as *** in both the logged text and the message; only
        // the expiry date appears.
        String format = "Token：%1$s \n有效期：%2$s";
        MyLog.d(PageTag,TAG+""+(String.format(format, "***", date)));
        String message = String.format(format, "***", date);
        if (hasExisted) {
            message = "Token 仍在有效期内，无需再次登录。" + "\n" + message;
        }
        MyLog.d(PageTag,TAG+"message = "+message);
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 Activity 的 onActivityResult 中调用 {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // Stays 0 unless the session is valid, so an invalid token reaches shouQuan as 0.
            int type=0;
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                updateTokenView(false);
                MyLog.d(PageTag,TAG+"授权成功");
                MyLog.d(PageTag,TAG+"values - "+values.keySet());
                type=1;
                // Starts the profile request; its outcome arrives through mListener, separately
                // from the shouQuan call below.
                getUserInfo();

            } else {
                //当您注册的应用程序签名不正确时，就会收到 Code，请确保签名正确
                String code = values.getString("code");
                String message = "授权失败";
                // The returned code is appended only when present, so an empty or missing code
                // leaves just the failure text.
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                MyToast.showToast(mContext, message);
            }
            // Called on both branches, after the profile request has been started in the success
            // case.
            shouQuan(type);
        }

        @Override
        public void onCancel() {
            // Cancelling calls neither hook, so the subclass is told nothing.
            MyLog.d(PageTag,TAG+"取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // An auth exception also calls neither hook; only the toast reports it.
            MyToast.showToast(mContext, "Auth exception : " + e.getMessage());
        }
    }

    private RequestListener mListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            // Both default to failure: an empty response skips parsing and reports 0 with a null
            // user, and a failed parse shows a toast and reports the same.
            User user=null;int type=0;
            if (!TextUtils.isEmpty(response)) {
                MyLog.d(PageTag,TAG+"onComplete:"+response);
                // 调用 User#parse 将JSON串解析成User对象
                user = User.parse(response);
                if (user != null) {
                    type=1;
                } else {
                    MyToast.showToastImage("网络有点问题 ", R.drawable.totis_lose);
                }
            }
            // The token comes from mAccessToken, which AuthListener.onComplete set before this
            // request was made.
            getUserInfo(type,user,mAccessToken.getToken());
        }

        @Override
        public void onWeiboException(WeiboException e) {
            MyLog.d(PageTag,TAG+"onWeiboException:"+e.getMessage());
            // A request error shows a toast but calls no hook.
            MyToast.showToastImage("网络有点问题 ", R.drawable.totis_lose);
        }
    };

    /**
     * 要想获取用户信息，先初始化 UserApi，然后再调用相应接口，传入 AccessToken （mAccessToken）及 监听器（mListener）
     */
    private void getUserInfo() {
        // 获取用户信息接口
        mUsersAPI = new UsersAPI(mAccessToken);
        if (mAccessToken!=null && mAccessToken.isSessionValid()) {
            // The uid string is parsed to a long, e.g. "12345" becomes 12345; a non-numeric uid
            // would throw NumberFormatException here.
            long uid = Long.parseLong(mAccessToken.getUid());
            mUsersAPI.show(uid, mListener);
        }
    }
    /**
     * 用户信息获取结果回调
     * @param type 1 为成功，0 为失败
     * @param user 解析出的用户信息，失败时可能为 null
     * @param token 当前的 AccessToken
     */
    protected abstract void getUserInfo(int type,User user,String token);

    /**
     * 授权结果回调
     * @param type 1 为成功，0 为失败
     */
    protected abstract void shouQuan(int type);

}
