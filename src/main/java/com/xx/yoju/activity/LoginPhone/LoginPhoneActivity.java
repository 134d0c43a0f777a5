/*
 * Runs the phone-number login screen by reading a phone number and password from two edit rows
 * that LoginPhoneItem builds. The login button's text colour follows whether both rows hold text.
 * A tap on the button checks the input, then starts a LoginUtil request behind a progress dialog,
 * and each LoginUtil callback closes that dialog before it shows a message or opens the main tab.
 * onCreate must set the layout, then call myFindView, then myFormatView and myOnClivk, because the
 * later steps use the title item and the LoginPhoneItem that myFindView creates.
 */
package com.xx.yoju.activity.LoginPhone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.activity.Login.LoginUtil;
import com.xx.yoju.activity.LoginWeiXin.WxLoginUtil;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.activity.Register.InputPhoneNumActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.NetWork.MyNetWork;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

/**
 * @Title： LoginPhoneActivity.java
 * @Package com.xx.yoju.activity.LoginPhone
 * @Description: 用手机号码登陆主界面
 */
public class LoginPhoneActivity extends MyBaseActivity {
    /**
     * Created in myFindView and null until then, so every listener set in myOnClivk depends on
     * myFindView having run first.
     */
    private LoginPhoneItem myLoginPhoneItem = null;
    /**
     * Holds the trimmed phone number and password captured on the last login tap; the password is
     * passed to LoginUtil as its token argument.
     */
    private String mStrUserName = "";
    private String mStrUserPassword = "";
    /**
     * Set while a login request is in flight; myDimiss sets it back to null, so several callbacks
     * can close it without dismissing twice.
     */
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before myFindView, because LoginPhoneItem looks up its views
        // with findViewById on this activity.
        setContentView(R.layout.activity_loginphone);
        this.myFindView();
        this.myFormatView();
        this.myOnClivk();
    }

    /**
     * Left empty because each control gets its own listener in myOnClivk.
     */
    @Override
    public void onClick(View paramView) {
    }

    @Override
    protected void myFindView() {
        // The title's left button closes this screen, and its right button does nothing.
        this.myFindTitleView(new ItemMyBaseIncludeActivityTitle(this.mActivity,
                R.id.activity_loginphone_inculde_title) {

            @Override
            public void myOnClickRight() {
            }

            @Override
            public void myOnClickLeft() {
                LoginPhoneActivity.this.finish();

            }
        });
        // The LoginPhoneItem constructor finds and configures the edit rows and buttons straight
        // away.
        this.myLoginPhoneItem = new LoginPhoneItem(this.mContext,
                this.mActivity);
    }

    @Override
    protected void myOnClivk() {
        this.myLoginPhoneItem.mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Values are trimmed before they are checked, so " 123456 " becomes "123456",
                // whose length of 6 passes the password check below.
                LoginPhoneActivity.this.mStrUserName = LoginPhoneActivity.this.myLoginPhoneItem.myIncludeUserName.mEdit
                        .getText().toString().trim();
                LoginPhoneActivity.this.mStrUserPassword = LoginPhoneActivity.this.myLoginPhoneItem.myIncludeUserPassword.mEdit
                        .getText().toString().trim();
                // If either field is empty the tap is ignored and no toast is shown.
                if (MyString.isEmptyStr(LoginPhoneActivity.this.mStrUserName)
                        || MyString
                                .isEmptyStr(LoginPhoneActivity.this.mStrUserPassword))return;

                // The length check runs before the network check, so "12345" shows only the
                // at-least-6-characters toast and sends no request.
                if(LoginPhoneActivity.this.mStrUserPassword.length() < 6){
                    MyToast.showToast(LoginPhoneActivity.this.mContext,
                            "请输入至少6位密码！");
                }
                else if (!MyNetWork
                        .isNetworkAvailable(LoginPhoneActivity.this.mContext)) {
                    MyToast.showToast(LoginPhoneActivity.this.mContext,
                            "网络异常！");
                } else {
                    // Hides the keyboard and clears the shared isAuthCodeCheckOk flag before
                    // calling myUserLogin with type 4 and aUserLastLogin set to false.
                    MyKeyboardUtil.hideKeyboard(LoginPhoneActivity.this.mActivity);
                    LoginPhoneItem.isAuthCodeCheckOk = false;
                    LoginPhoneActivity
                            .this
                            .myUserLogin(
                                    4,
                                    LoginPhoneActivity.this.mStrUserName,
                                    false,
                                    LoginPhoneActivity.this.mStrUserPassword);
                }
            }
        });
        // Both the forgot-password link and the register button open InputPhoneNumActivity; only
        // the INTENT_KEY_INPUT_PHONE_TYPE extra differs, 1 here and 0 for register.
        this.myLoginPhoneItem.mTvForgetPassword
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View paramView) {
                        MyKeyboardUtil.hideKeyboard(LoginPhoneActivity.this.mActivity);
                        Intent localIntent2 = new Intent(
                                LoginPhoneActivity.this.mContext,
                                InputPhoneNumActivity.class);
                        localIntent2.putExtra(
                                LoginPhoneItem.INTENT_KEY_INPUT_PHONE_TYPE,
                                1);
                        LoginPhoneActivity.this.startActivity(localIntent2);
                    }
                });
        this.myLoginPhoneItem.mBtnRegister
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        MyKeyboardUtil.hideKeyboard(LoginPhoneActivity.this.mActivity);
                        Intent localIntent1 = new Intent(
                                LoginPhoneActivity.this.mContext,
                                InputPhoneNumActivity.class);
                        localIntent1.putExtra(
                                LoginPhoneItem.INTENT_KEY_INPUT_PHONE_TYPE,
                                0);
                        LoginPhoneActivity.this.startActivity(localIntent1);
                    }
                });

        // Paints the login button text -3289651 when this field or the trimmed password is empty,
        // and -1 when both hold text. This changes only the colour: the button stays clickable,
        // and its handler checks for empty fields again.
        this.myLoginPhoneItem.myIncludeUserName.mEdit
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence paramCharSequence,
                                              int paramInt1, int paramInt2, int paramInt3) {
                        if (MyString.isEmptyStr(paramCharSequence.toString()))
                            LoginPhoneActivity.this.myLoginPhoneItem.mBtnLogin
                                    .setTextColor(-3289651);
                        else {
                            String str = LoginPhoneActivity.this.myLoginPhoneItem.myIncludeUserPassword.mEdit
                                    .getText().toString().trim();
                            if (MyString.isEmptyStr(str))
                                LoginPhoneActivity.this.myLoginPhoneItem.mBtnLogin
                                        .setTextColor(-3289651);
                            else
                                LoginPhoneActivity.this.myLoginPhoneItem.mBtnLogin
                                        .setTextColor(-1);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence paramCharSequence,
                                                  int paramInt1, int paramInt2, int paramInt3) {
                    }

                    @Override
                    public void afterTextChanged(Editable paramEditable) {
                    }
                });


        // Mirrors the phone watcher with the roles swapped, since either field can be the last one
        // edited.
        this.myLoginPhoneItem.myIncludeUserPassword.mEdit
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence paramCharSequence,
                                              int paramInt1, int paramInt2, int paramInt3) {
                        if (MyString.isEmptyStr(paramCharSequence.toString()))
                            LoginPhoneActivity.this.myLoginPhoneItem.mBtnLogin
                                    .setTextColor(-3289651);
                        else {
                            String str = LoginPhoneActivity.this.myLoginPhoneItem.myIncludeUserName.mEdit
                                    .getText().toString().trim();
                            if (MyString.isEmptyStr(str))
                                LoginPhoneActivity.this.myLoginPhoneItem.mBtnLogin
                                        .setTextColor(-3289651);
                            else
                                LoginPhoneActivity.this.myLoginPhoneItem.mBtnLogin
                                        .setTextColor(-1);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence paramCharSequence,
                                                  int paramInt1, int paramInt2, int paramInt3) {
                    }

                    @Override
                    public void afterTextChanged(Editable paramEditable) {
                    }
                });
    }

    @Override
    protected void myFormatView() {
        // Removes the title button backgrounds so they show as plain text; the leading spaces in
        // the cancel label pad it.
        this.mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
        this.mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
        this.mTitleViewItem.mBtnleft.setText("    取消");
        this.mTitleViewItem.mTvName.setText("填写账号");
    }

    /**
     * Left empty: this screen loads no data of its own.
     */
    @Override
    protected void myInitData() {
    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {
    }

    // ----------------------------------------------------------------用户逻辑部分

    /**
     * @param type                  登录类型
     * @param phone                 手机号码
     * @param aUserLastLogin        aUserLastLogin
     * @param strToken              密码
     * @Description: 用户登陆
     */
    private void myUserLogin(int type, String phone,
                             boolean aUserLastLogin, String strToken) {
        // The dialog is indeterminate and cannot be cancelled, so only myDimiss closes it, and
        // each LoginUtil callback below calls it.
        this.mProgressDialog = ProgressDialog.show(this.mContext, "登录中...",
                "请稍等...", true, false);
        // The request starts at once through login(type, phone, strToken, aUserLastLogin), whose
        // argument order differs from this method's parameters.
        new LoginUtil(this.mContext) {

            // toConfirmData and noUserLog show the same wrong-account-or-password toast.
            @Override
            protected void toConfirmData() {
                this.myDimiss();
                MyToast.showToast(LoginPhoneActivity.this.mContext,
                        "账号或密码错误！");
            }

            @Override
            protected void noUserLog() {
                this.myDimiss();
                MyToast.showToast(LoginPhoneActivity.this.mContext,
                        "账号或密码错误！");
            }

            // Closes the dialog without showing a message.
            @Override
            protected void black() {
                this.myDimiss();
            }

            @Override
            protected void hxLoginError() {
                this.myDimiss();
                MyToast.showToast(LoginPhoneActivity.this.mContext,
                        "登录失败");
            }

            // On success this clears WxLoginUtil.mStrUnionID, opens MainTabActivity and finishes
            // this screen, so Back does not return to the login form.
            @Override
            protected void loginOK() {
                this.myDimiss();
                WxLoginUtil.mStrUnionID = "";
                LoginPhoneActivity
                        .this
                        .startActivity(new Intent(
                                LoginPhoneActivity.this.mContext,
                                MainTabActivity.class));
                LoginPhoneActivity.this.finish();
            }

            // The network-error toast appears only if the network is unavailable when this runs,
            // but the dialog is closed in either case.
            @Override
            protected void onResult() {
                if (!MyNetWork
                        .isNetworkAvailable(LoginPhoneActivity.this.mContext)) {
                    MyToast.showToast(LoginPhoneActivity.this.mContext,
                            "网络异常");
                }
                this.myDimiss();
            }

            // The null check lets repeated calls do nothing after the first dismissal.
            private void myDimiss() {
                if (LoginPhoneActivity.this.mProgressDialog != null) {
                    LoginPhoneActivity.this.mProgressDialog.dismiss();
                    LoginPhoneActivity.this.mProgressDialog = null;
                }
            }
        }.login(type, phone, strToken, aUserLastLogin);
    }

    @Override
    protected void onDestroy() {
        // Drops the dialog reference before the activity is torn down.
        this.mProgressDialog = null;
        super.onDestroy();
    }
}
