/*
 * Shows the phone number bound to the current user in masked form, with a button that opens
 * InputPhoneNumActivity in type 3 to change it. onCreate reads a phone number and a type from the
 * intent. onResume then reloads the last user record from the database, takes its phone and
 * redraws through myFormatView, so the stored number is the one that ends up shown. The type
 * decides the button: 0 hides it and any other value shows it.
 */
package com.xx.yoju.activity.Set.Binding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.Register.InputPhoneNumActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

/**
 * 绑定手机主界面
 */
public class MyPhoneBindActivity extends MyBaseActivity {
    private TextView mTvPhone = null;
    private Button mButton = null;
    private String mStrPhone = "";// 电话号码
    /**
     * Defaults to 0 when the intent lacks the extra. onResume sets it to 1 when the stored phone
     * is empty and otherwise leaves it unchanged.
     */
    private int mIntType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphonebind);
        myInitData();
        myFindView();
        myFormatView();
        myOnClivk();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取最新的信息
        MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
        mStrPhone = myUserDbInfo.mStrPhone;
        if (MyString.isEmptyStr(myUserDbInfo.mStrPhone)) {
            mIntType = 1;
        }
        myFormatView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_myphonebind_inculde_title) {

            @Override
            public void myOnClickRight() {
            }

            @Override
            public void myOnClickLeft() {
                // 关闭当前界面
                MyPhoneBindActivity.this.finish();
            }
        });
        mTvPhone = (TextView) super.findViewById(R.id.activity_myphonebind_tv_phone);
        mButton = (Button) super.findViewById(R.id.activity_myphonebind_btn_chage);

    }

    @Override
    protected void myOnClivk() {
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InputPhoneNumActivity.class);
                intent.putExtra("INTENT_KEY_INPUT_PHONE_TYPE", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void myFormatView() {
        mTitleViewItem.mTvName.setText("手机绑定");
        // Removes the right title button's background; its click handler is empty.
        mTitleViewItem.mBtnRight.setBackgroundDrawable(null);

        // 抹去中间四位数字用**** 显示
        String str = mStrPhone;
        MyLog.d(this, "mStrPhone = " + mStrPhone + ";");

        // An empty number or "-1" leaves the text view untouched. An 11-character number keeps its
        // first three and last four characters, so 12345678901 becomes 123****8901; numbers of
        // other lengths are shown in full.
        if (!MyString.isEmptyStr(mStrPhone) && !"-1".equals(mStrPhone)) {
            if (mStrPhone.length() == 11) {
                str = mStrPhone.substring(0, 3) + "****" + mStrPhone.substring(mStrPhone.length() - 4);
            }
            mTvPhone.setText("已绑定手机号 +86 " + str);
        }
        if (mIntType == 0) {
            // INVISIBLE hides the button but keeps its space in the layout.
            mButton.setVisibility(View.INVISIBLE);
        } else {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void myInitData() {
        mStrPhone = getIntent().getStringExtra("INTENT_KEY_INPUT_PHONE_NUMBER");
        mIntType = getIntent().getIntExtra("INTENT_KEY_INPUT_PHONE_TYPE", 0);

    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }

}
