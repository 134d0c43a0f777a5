/*
 * Collects the views of the phone login screen. The constructor finds two labelled edit rows and
 * three controls in the activity's current layout, then sets their labels, hints and input types.
 * LoginPhoneActivity reads the protected fields directly, so the activity's content view must be
 * set before this object is built. The static flag and intent keys are shared with other screens.
 */
package com.xx.yoju.activity.LoginPhone;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeEdit;

/**
 * @Title： LoginPhoneItem.java
 * @Package com.xx.yoju.activity.LoginPhone
 */
public class LoginPhoneItem {
    protected Context mContext = null;
    protected MyBaseActivity mActivity = null;
    protected ItemMyIncludeEdit myIncludeUserName = null;
    protected ItemMyIncludeEdit myIncludeUserPassword = null;
    protected Button mBtnLogin = null;
    protected TextView mTvForgetPassword = null;
    protected Button mBtnRegister = null;
    /**
     * Static and shared across screens; LoginPhoneActivity sets it to false before starting a
     * phone login.
     */
    public static boolean isAuthCodeCheckOk = false;
    /**
     * Extra key read by InputPhoneNumActivity; LoginPhoneActivity sends 0 from the register button
     * and 1 from the forgot-password link.
     */
    public static final String INTENT_KEY_INPUT_PHONE_TYPE = "INTENT_KEY_INPUT_PHONE_TYPE";
    public static final String INTENT_KEY_INPUT_PHONE_NUMBER = "INTENT_KEY_INPUT_PHONE_NUMBER";

    /**
     * Description: 构造函数
     *
     * @param context  上下文
     * @param activity 调用
     */
    public LoginPhoneItem(Context context, MyBaseActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
        this.myFindView();
    }

    /**
     * @return: void
     * @Description: 初始化View
     */
    private void myFindView() {
        this.myIncludeUserName = new ItemMyIncludeEdit(this.mActivity, R.id.activity_loginphone_username);
        // mTvName and mEdit are used on the next lines, so myFindView is called first.
        this.myIncludeUserName.myFindView();
        this.myIncludeUserName.mTvName.setText("账户");
        this.myIncludeUserName.mEdit.setHint("请输入手机号码");
        // Shows the phone keypad for the account field.
        this.myIncludeUserName.mEdit.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        this.myIncludeUserPassword = new ItemMyIncludeEdit(this.mActivity, R.id.activity_loginphone_userpassword);
        this.myIncludeUserPassword.myFindView();
        this.myIncludeUserPassword.mTvName.setText("密码");
        this.myIncludeUserPassword.mEdit.setHint("请填写密码");
        // The password variation needs the text class beside it for the field to mask what is
        // typed.
        this.myIncludeUserPassword.mEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        // findViewById returns null if the id is not in the current layout.
        this.mBtnLogin = (Button) this.mActivity.findViewById(R.id.activity_loginphone_btn_login);
        this.mTvForgetPassword = (TextView) this.mActivity.findViewById(R.id.activity_loginphone_tv_forget);
        this.mBtnRegister = (Button) this.mActivity.findViewById(R.id.activity_loginphone_btn_register);
    }

}
