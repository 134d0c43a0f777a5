/*
 * Shows a splash image, then either skips straight to the main tabs for a user already stored in
 * the local database or shows a login page with a banner and five buttons. The buttons start
 * WeChat, Weibo or QQ sign-in, or open phone login or registration. Every third-party path ends in
 * myUserLogin, which needs a known city and hands the platform open id and token to LoginUtil.
 * LoginUtil's callbacks then open the main tabs, open the profile confirmation page, or return to
 * the login page. The progress dialog is shown and hidden only through messages to mHandler, and
 * every sender checks mHandler for null because onDestroy destroys it.
 */
package com.xx.yoju.activity.Login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.weibo.sdk.openapi.models.User;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginPhone.LoginPhoneActivity;
import com.xx.yoju.activity.LoginQQ.TencentLogin;
import com.xx.yoju.activity.LoginWeiBo.SinaLoginUtil;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.PersonalDataConfirm.PersonalDataConfirmActivity;
import com.xx.yoju.activity.Register.InputPhoneNumActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeBannerLoginPage;
import com.xx.yoju.listview.MyViewPagerAdapter;
import com.xx.yoju.utils.Baidu.Location.MyBDLocationInfo;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.ErrUtisl.MyErrDialogUtils;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.Umeng.MyUmeng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity {
    /**
     * Splash image view; onDestroy clears its background.
     */
    private ImageView mIvPic = null;
    private Drawable mDrPic = null;

    /**
     * Used both as the splash message code and as its delay in milliseconds, so the splash stays
     * up for one second.
     */
    private final int mIntTime = 1000;
    private final int mIntLoginPageView = 1003;
    private final int mIntStartProgressDialog = 1001;
    private final int mIntEndProgressDialog = 1002;

    /**
     * Login helpers are kept as fields so a later sign-in can log out the previous QQ session and
     * onDestroy can drop them.
     */
    private TencentLogin tencentLogin = null;
    private WxLoginUtil wxLoginUtil;
    private SinaLoginUtil mSinaLoginUtil = null;
    private ItemMyIncludeBannerLoginPage mIncludeJieShaoYe = null;
    /**
     * Banner image views built by myInitData; the pager adapter reads this list directly.
     */
    private ArrayList<ImageView> advPics = null;
    private ArrayList<Map<String, Object>> mListBanner = null;
    private MyUserDbInfo mMyUserDbInfo = null;
    private ProgressDialog mProgressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes before any
        // layout is set, so no second splash or login flow starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        super.setContentView(R.layout.activity_auserlastlogin);

        mDrPic = getResources().getDrawable(R.drawable.start_1920);

        mIvPic = (ImageView) findViewById(R.id.activity_auserlastlogin_iv_pic);

        mIvPic.setImageDrawable(mDrPic);
        // The delayed mIntTime message drives the whole start-up decision in handleMessage.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(mIntTime, mIntTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the static Weibo SSO handler so the authorization started in
        // initWeiBoLogin can complete; it is skipped when no Weibo login has been started.
        if (SinaLoginUtil.mSsoHandler != null) {
            SinaLoginUtil.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the last stored user through MyUserDbInfo and returns the result of the second of its
     * two calls, which decides between direct entry and the login page.
     */
    private boolean myHasDbUserLastLogin() {
        mMyUserDbInfo = new MyUserDbInfo(mContext);
        mMyUserDbInfo.myGetUserInfoLast();
        return mMyUserDbInfo.myGetUserInfoLast();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before dropping it so it does not outlive the activity window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;

        if (mIvPic != null) {
            // 解除背景图绑定
            mIvPic.setBackgroundDrawable(null);
        }
        mDrPic = null;

        if (advPics != null) {
            advPics.clear();
            advPics = null;
        }

        if (tencentLogin != null) {
            tencentLogin = null;
        }

        if (wxLoginUtil != null) {
            wxLoginUtil = null;
        }

        if (mSinaLoginUtil != null) {
            mSinaLoginUtil = null;
        }

        // After destroy and null, later callbacks find no handler, and their null checks turn them
        // into no-ops.
        if (mHandler != null) {
            mHandler.destroy();
            mHandler = null;
        }
        MyLog.d(this, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.d(this, "LoginActivity - onResume() - " + WxLoginUtil.mStrUnionID);

        // WeChat login returns through static fields on WxLoginUtil, not a callback, so a
        // non-empty union id seen on resume means a WeChat sign-in has finished and must be
        // submitted. The login paths that clear the id keep this from running again on every
        // resume.
        if (!MyString.isEmptyStr(WxLoginUtil.mStrUnionID)) {
            MyLog.d(this, "Show——111111111111ProgressDialog");

            if (mHandler != null) {
                mHandler.sendEmptyMessage(mIntStartProgressDialog);
            }

            Map<String, Object> map = new HashMap<>();
            map.put("Type", 1);
            map.put("Pic", WxLoginUtil.mStrHeadImgUrl);
            map.put("NickName", WxLoginUtil.mStrNickName);
            // The WeChat sex code maps 1 to 1 and any other value, such as 2 or 0, to 0.
            map.put("Sex", WxLoginUtil.mIntSex == 1 ? 1 : 0);
            map.put("OpenId", WxLoginUtil.mStrOpenID);
            // Type 1 marks WeChat; needLastInData is false on every sign-in path in this class.
            myUserLogin(1, map, false, WxLoginUtil.mStrAccessToken);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MyLog.d(this, "LoginActivity - onPause() - " + WxLoginUtil.mStrUnionID);
    }

    /**
     * Field initializer, so the handler exists from construction even though it is declared below
     * the lifecycle methods that use it.
     */
    private MyHandler mHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mIntTime:
                    // A test account skips stored data and sign-in UI and logs in as a QQ-type
                    // user with a fixed open id and token.
                    if (MyLog.isTestAccount) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("OpenId", "qwertyuiop123");
                        myUserLogin(3, map, false, "0000000000");
                    } else if (myHasDbUserLastLogin()) {
                        // With no network, a stored user goes straight to the main tabs, so the
                        // location check is skipped when offline.
                        if (MyNetWork.getConnectState() == MyNetWork.NetWorkState.NONE) {
                            aUserLogin();
                        } else {
                            // Online with a stored user but no city yet: the location error dialog
                            // is shown and its callback falls back to the login page, not the main
                            // tabs.
                            if (MyString.isEmptyStr(MyBDLocationInfo.mStrCity)) {
                                MyErrDialogUtils.errLocation(mContext, new MyErrDialogUtils.MyErrCallBack() {
                                    @Override
                                    public void callBack() {
                                        if (mHandler != null) {
                                            mHandler.sendEmptyMessage(mIntLoginPageView);
                                        }
                                    }
                                });
                            } else {
                                aUserLogin();
                            }
                        }
                    } else {
                        // No stored user: the login layout replaces the splash layout before the
                        // views it contains are looked up.
                        setContentView(R.layout.activity_login);
                        noUserLogin();
                    }

                    break;

                case mIntStartProgressDialog:
                    // Returning early keeps the authorization callback and onResume from stacking
                    // two dialogs; ProgressDialog.show with these arguments is indeterminate and
                    // not cancelable, so only mIntEndProgressDialog removes it.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        return;
                    }

                    mProgressDialog = ProgressDialog.show(mContext, "登录中...", "请稍等...", true, false);
                    MyLog.d(this, "Show——22222222222ProgressDialog");

                    break;

                case mIntEndProgressDialog:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = null;
                    break;

                // Target of the location error callbacks; rebuilds the login page from scratch.
                case mIntLoginPageView:
                    setContentView(R.layout.activity_login);
                    noUserLogin();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Entry for an already stored user; finishing removes the login screen from the back stack.
     */
    private void aUserLogin() {
        Intent intent = new Intent(mContext, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Data must be built first because myFindView hands mListBanner and advPics to the banner.
     */
    private void noUserLogin() {
        myInitData();
        myFindView();
        myFormatView();
    }

    @Override
    protected void myFindView() {
        MyLog.d(this, "mContext = " + mContext + "、mActivity = " + mActivity + ";");
        mIncludeJieShaoYe = new ItemMyIncludeBannerLoginPage(mContext, mActivity,
                R.id.activty_login_inculde_yingDao) {
            // Button positions on the banner: 0 WeChat, 1 Weibo, 2 QQ, 3 phone login, 4
            // registration.
            @Override
            protected void onClickBtn(int Position) {
                switch (Position) {
                    case 0:
                        initWeiXinLogin();
                        break;
                    case 1:
                        initWeiBoLogin();
                        break;
                    case 2:
                        initQQLogin();
                        break;
                    case 3:
                        LoginActivity.this.startActivity(new Intent(LoginActivity.this.mContext, LoginPhoneActivity.class));
                        break;

                    case 4: {
                        Intent intent = new Intent(LoginActivity.this.mContext, InputPhoneNumActivity.class);
                        // Type 0 is passed to the phone number input screen.
                        intent.putExtra("INTENT_KEY_INPUT_PHONE_TYPE", 0);
                        LoginActivity.this.startActivity(intent);
                        break;

                    }
                    default:
                        break;
                }
            }
        };

        mIncludeJieShaoYe.setAdapter(new MyViewPagerAdapter(mContext, mActivity) {
            @Override
            protected void mySetItemView(ImageView ivAdv, int position) {
                // Banner images are center-cropped and tapping them does nothing.
                ivAdv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            protected void mySetItemOnClick(ImageView ivAdv, int position) {
            }

            @Override
            public ArrayList<ImageView> setListImageView() {
                // The adapter reads the activity's list rather than a copy, so myInitData must
                // have run before the pager is shown.
                return LoginActivity.this.advPics;
            }
        });

        mIncludeJieShaoYe.setAdapterData(mListBanner);

    }

    @Override
    protected void myGetData() {
    }

    @Override
    protected void myOnClivk() {
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled; every click falls to the default branch.
        int id = v.getId();
        switch (id) {
            default:
                break;
        }


    }

    @Override
    protected void myFormatView() {
    }

    @Override
    protected void mySetData() {
    }

    @Override
    protected void myInitData() {
        mListBanner = new ArrayList<>();
        advPics = new ArrayList<>();

        // Each pass adds one ImageView and one map, so advPics and mListBanner stay parallel with
        // three entries each, one per login picture.
        for (int i = 0; i < 3; i++) {
            ImageView img1 = new ImageView(this);

            String pic = "";
            Map<String, Object> map = new HashMap<>();

            // Full width, height following the content.
            img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            switch (i) {
                case 0:
                    img1.setBackgroundResource(R.drawable.login_pic_1);
                    pic = "";
                    break;
                case 1:
                    img1.setBackgroundResource(R.drawable.login_pic_2);
                    pic = "";
                    break;
                case 2:
                    img1.setBackgroundResource(R.drawable.login_pic_3);
                    pic = "";
                    break;
                default:
                    break;
            }

            // Each banner entry holds only a "pic" key.
            map.put("pic", pic);

            mListBanner.add(map);
            advPics.add(img1);
        }
    }

    /**
     * 微博登陆
     */
    private void initWeiBoLogin() {
        // The helper reports in two steps: shouQuan for authorization, then getUserInfo for the
        // profile. Result code 1 is success and 0 is failure in both.
        mSinaLoginUtil = new SinaLoginUtil(this, this) {

            @Override
            protected void getUserInfo(int resultCode, User user, String token) {
                switch (resultCode) {
                    case 0:
                        // A profile failure after successful authorization must hide the progress
                        // dialog that shouQuan opened.
                        MyToast.showToast("获取微博用户信息异常");

                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(mIntEndProgressDialog);
                        }
                        break;
                    case 1:
                        MyLog.d(this, "新浪：user.id = " + user.id + ", token = " + token);

                        Map<String, Object> map = new HashMap<>();
                        map.put("Type", 2);
                        map.put("Pic", user.avatar_large);
                        map.put("NickName", user.screen_name);
                        // Weibo gender "m" becomes 1; any other value, such as "f", becomes 0.
                        if (user.gender.equals("m")) {
                            map.put("Sex", 1);
                        } else {
                            map.put("Sex", 0);
                        }
                        map.put("OpenId", user.id);

                        // Type 2 marks Weibo; the Weibo user id is used as the open id.
                        myUserLogin(2, map, false, token);
                        break;
                }
            }

            @Override
            protected void shouQuan(int resultCode) {
                switch (resultCode) {
                    case 0:
                        // Authorization failure only shows a toast, because no progress dialog has
                        // been opened yet.
                        MyToast.showToast("获取微博授权异常");
                        break;
                    case 1:
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(mIntStartProgressDialog);
                        }
                        break;
                }
            }
        };

    }

    /**
     * 微信登录
     */
    private void initWeiXinLogin() {
        // The result is not delivered here but through WxLoginUtil's static fields, which onResume
        // reads.
        wxLoginUtil = new WxLoginUtil();
        // Login starts only when the WeChat client is installed and supports the API; otherwise a
        // toast explains why.
        if (wxLoginUtil.isWXAppInstalled() && wxLoginUtil.isWXAppSupportAPI()) {
            wxLoginUtil.wxLogin();
        } else {
            MyToast.showToast(this, "微信客户端不支持SDK分享或微信客户端未安装或微信客户端是非官方版本");
        }
    }

    /**
     * QQ登陆
     */
    private void initQQLogin() {
        // Any previous QQ session is logged out before a new helper replaces it, so repeated taps
        // do not keep old sessions.
        if (tencentLogin != null) {
            tencentLogin.logout();
        }
        tencentLogin = new TencentLogin(mContext, mActivity) {

            @Override
            protected void getUserInfo(int resultCode, JSONObject userInfo_jsonObject) {
                switch (resultCode) {
                    case 0:
                        MyToast.showToast("获取QQ用户信息异常");

                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(mIntEndProgressDialog);
                        }
                        break;
                    case 1:
                        MyLog.d(this, "userInfo_jsonObject onLogin =" + userInfo_jsonObject + ";");
                        myQQloginLisener(userInfo_jsonObject);
                        break;
                }
            }

            @Override
            protected void shouQuan(int resultCode) {
                switch (resultCode) {
                    case 0:
                        MyToast.showToast("获取QQ授权异常");
                        break;
                    case 1:
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(mIntStartProgressDialog);
                        }
                        break;
                }
            }
        };
    }

    private void myQQloginLisener(JSONObject userInfo_jsonObject) {
        // Without an "openid" key nothing is submitted and any progress dialog stays up.
        if (userInfo_jsonObject.has("openid")) {
            String pic = "";
            String nickName = "";
            int sex = 0;
            String openid = "";

            // Defaults go in first so the map always has every key toConfirmDataActivity reads,
            // even when the profile lacks some fields.
            Map<String, Object> map = new HashMap<>();
            map.put("Type", 3);
            map.put("Pic", pic);
            map.put("NickName", nickName);
            map.put("Sex", sex);
            map.put("OpenId", openid);
            String token = "";
            if (userInfo_jsonObject != null) {
                try {
                    if (userInfo_jsonObject.has("figureurl_qq_2")) {
                        map.put("Pic", userInfo_jsonObject.get("figureurl_qq_2").toString());
                    }
                    if (userInfo_jsonObject.has("nickname")) {
                        map.put("NickName", userInfo_jsonObject.get("nickname").toString());
                    }
                    // Sex becomes 1 only for the exact value "男"; any other gender value or a
                    // missing key leaves the default 0.
                    if (userInfo_jsonObject.has("gender") && "男".equals(userInfo_jsonObject.get("gender").toString())) {
                        map.put("Sex", 1);
                    }
                    if (userInfo_jsonObject.has("openid")) {
                        map.put("OpenId", userInfo_jsonObject.get("openid").toString());
                    }
                    // The token is read from the same JSON object as the profile, under the key
                    // "token".
                    if (userInfo_jsonObject.has("token")) {
                        token = userInfo_jsonObject.get("token").toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Type 3 marks QQ.
            myUserLogin(3, map, false, token);
        }
    }

    /**
     * type selects the platform: 1 WeChat, 2 Weibo, 3 QQ. map carries the profile, and only its
     * "OpenId" goes to LoginUtil. The whole map is kept for the confirmation page.
     */
    private void myUserLogin(int type, Map<String, Object> map, boolean needLastInData, String strToken) {
        // Login needs a located city. Without one, the pending WeChat id is cleared so onResume
        // will not retry, the dialog is hidden, and the location error dialog leads back to the
        // login page.
        if (MyString.isEmptyStr(MyBDLocationInfo.mStrCity)) {
            WxLoginUtil.mStrUnionID = "";
            if (mHandler != null) {
                mHandler.sendEmptyMessage(mIntEndProgressDialog);
            }
            MyErrDialogUtils.errLocation(mContext, new MyErrDialogUtils.MyErrCallBack() {
                @Override
                public void callBack() {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(mIntLoginPageView);
                    }
                }
            });
        } else {
            new LoginUtil(mContext) {

                @Override
                protected void toConfirmData() {
                    // LoginUtil chose the confirmation page; the profile map and token captured
                    // here are forwarded to it.
                    toConfirmDataActivity(map, strToken);
                }

                @Override
                protected void noUserLog() {
                    noUserLogin();
                }

                @Override
                protected void black() {
                    WxLoginUtil.mStrUnionID = "";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(mIntEndProgressDialog);
                    }

                    if (tencentLogin != null) {
                        tencentLogin.logout();
                    }
                }

                @Override
                protected void hxLoginError() {
                    WxLoginUtil.mStrUnionID = "";
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(mIntEndProgressDialog);
                    }

                    // The chat server login failed; the user stays on the login page with a toast.
                    MyToast.showToast(LoginActivity.this.mContext, "聊天服务器登录超时");
                }

                @Override
                protected void loginOK() {
                    // Clearing the union id before leaving keeps a later resume from submitting
                    // the same WeChat login again.
                    WxLoginUtil.mStrUnionID = "";

                    Intent intent = new Intent(LoginActivity.this.mContext, MainTabActivity.class);
                    LoginActivity.this.startActivity(intent);

                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(mIntEndProgressDialog);
                    }

                    // The dialog is hidden before finish so it is not left attached to a finishing
                    // activity.
                    LoginActivity.this.finish();
                }

                @Override
                protected void onResult() {
                    // Generic completion callback: it only hides the progress dialog.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(mIntEndProgressDialog);
                    }
                }
            }.login(type, map.get("OpenId").toString(), strToken, needLastInData);
        }
    }

    /**
     * 跳转信息确认页面
     *
     * @param map
     * @param strToken
     */
    private void toConfirmDataActivity(Map<String, Object> map, String strToken) {
        // Every field is read from the map built by the sign-in path; the defaults in
        // myQQloginLisener ensure the QQ map has all of them.
        Intent intent = new Intent(this, PersonalDataConfirmActivity.class);
        intent.putExtra("Type", MyMapOrJson.getInt(map, "Type"));
        intent.putExtra("Pic", map.get("Pic").toString());
        intent.putExtra("NickName", map.get("NickName").toString());
        intent.putExtra("Sex", MyMapOrJson.getInt(map, "Sex"));
        intent.putExtra("OpenId", map.get("OpenId").toString());
        intent.putExtra("Token", strToken);
        startActivity(intent);

        // Finishing removes the login screen, so back from the confirmation page does not return
        // here.
        finish();

        // Records a Umeng analytics event for reaching the confirmation page.
        MyUmeng.onEvent(mContext, "10075");
    }

    /**
     * 消息提示框
     *
     * @param message
     */
    protected void showDialog(String message) {
        // The positive button has no listener, so pressing it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }
}
