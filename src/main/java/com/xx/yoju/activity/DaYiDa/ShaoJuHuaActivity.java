/*
 * Lets the user pick a short message, either one of five preset phrases or free text, and returns
 * it to the caller under the extra key INTENT_KEY_AWORD. The incoming value is read first and the
 * title bar and text field are found next. Only then is the ShaoJuHuaItem list built and the old
 * value restored, since that step needs both. mStrDescription is shared by the title, touch and
 * text listeners: a non-empty value is what gets returned, and an empty one means the typed text
 * is used.
 */
package com.xx.yoju.activity.DaYiDa;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.String.MyString;

public class ShaoJuHuaActivity extends MyBaseActivity {

    // 视图
    private EditText mEditText = null;

    // 数据
    private String mStrDescription = "";

    // 控件
    private ShaoJuHuaItem myShaoJuHuaItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shaojuhua);

        // 初始化数据
        myInitData();

        // 初始化控件
        myFindView();

        // 视图格式化
        myFormatView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {
        // 标题栏
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_shaojuhua_inculde_title) {

            @Override
            public void myOnClickRight() {
                String str = mEditText.getText().toString();

                // A stored value wins over the typed text; if both are empty the first preset
                // phrase is returned, so the caller never receives an empty message from here.
                if (MyString.isEmptyStr(mStrDescription)) {
                    if (!MyString.isEmptyStr(str)){
                        mStrDescription = str;
                    } else {
                        mStrDescription = "孤独寂寞求脱光";
                    }
                }

                Intent inetnt = new Intent();
                inetnt.putExtra("INTENT_KEY_AWORD", mStrDescription);
                setResult(RESULT_OK, inetnt);

                finish();
            }

            @Override
            public void myOnClickLeft() {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no message.
                finish();
            }
        });
        mTitleViewItem.mTvName.setText("捎句话");

        // title左按钮
        mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
        mTitleViewItem.mBtnleft.setText("   取消");

        // title右按钮
        mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
        mTitleViewItem.mBtnRight.setText("确定 ");

        // 编辑
        mEditText = (EditText) findViewById(R.id.activity_shaojuhua_et_description);
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {

        // 选项
        myShaoJuHuaItem = new ShaoJuHuaItem(mContext, mActivity) {
            @Override
            protected void mySetChooseMsg(String msg) {
                // Only preset picks 1 to 5 pass a non-empty message; the empty message from
                // mySetChoose(0) is ignored, so clearing the list does not wipe the stored value.
                // The field is grayed to show its text no longer counts.
                if (!MyString.isEmptyStr(msg)) {
                    // 保存
                    mStrDescription = msg;
                    mEditText.setTextColor(0xff969696);
                }
            }
        };

        // 监听触摸
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 清空选择
                myShaoJuHuaItem.mySetChoose(0);

                // 清空保存
                mStrDescription = "";

                // 恢复字体颜色
                mEditText.setTextColor(0xff000000);

                return false;
            }
        });

        // 监听编辑
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Emptying the field selects the first preset, which also stores that phrase and
                // hides the keyboard. Typing anything clears the list selection but leaves
                // mStrDescription unchanged.
                if (MyString.isEmptyStr(s.toString())) {

                    myShaoJuHuaItem.mySetChoose(1);

                    mEditText.setTextColor(0xff969696);
                } else {
                    // 清空选择
                    myShaoJuHuaItem.mySetChoose(0);

                    mEditText.setTextColor(0xff000000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 保存信息
        if (!MyString.isEmptyStr(mStrDescription)) {
            if (mStrDescription.equals("孤独寂寞求脱光")){
                myShaoJuHuaItem.mySetChoose(1);
            } else if (mStrDescription.equals("交个朋友，一起玩")){
                myShaoJuHuaItem.mySetChoose(2);
            } else if (mStrDescription.equals("神聊然后放声大笑")){
                myShaoJuHuaItem.mySetChoose(3);
            } else if (mStrDescription.equals("这个现场不错，一起去吧")){
                myShaoJuHuaItem.mySetChoose(4);
            } else if (mStrDescription.equals("有钱，任性")){
                myShaoJuHuaItem.mySetChoose(5);
            } else {

                // 清空选择
                myShaoJuHuaItem.mySetChoose(0);

                mEditText.setText(mStrDescription);
                mEditText.setTextColor(0xff000000);
            }
        }
    }

    @Override
    protected void myInitData() {
        // 获取信息
        mStrDescription = getIntent().getStringExtra("INTENT_KEY_AWORD");

    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }


}
