/*
 * Drives a single-choice list of five preset phrases laid out in the activity's current content
 * view. The constructor binds each row's include by id, fills in its phrase and checkmark, and
 * gives each row a click listener that calls mySetChoose with the row's number. mySetChoose resets
 * every row, highlights the picked one, hides the keyboard and reports that row's text through the
 * abstract mySetChooseMsg. 0 or any other unknown number clears all rows and reports an empty
 * string. The content view must already be set before construction, because the rows are looked up
 * from it.
 */
package com.xx.yoju.activity.DaYiDa;

import android.content.Context;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvIvWhite;
import com.xx.yoju.utils.keyboard.MyKeyboardUtil;

public abstract class ShaoJuHuaItem {

    // 动态变量
    protected Context mContext = null;
    protected MyBaseActivity mActivity = null;

    // 控件
    protected ItemMyIncludeTvTvIvWhite mInclude1 = null;
    protected ItemMyIncludeTvTvIvWhite mInclude2 = null;
    protected ItemMyIncludeTvTvIvWhite mInclude3 = null;
    protected ItemMyIncludeTvTvIvWhite mInclude4 = null;
    protected ItemMyIncludeTvTvIvWhite mInclude5 = null;

    // 构造方法
    public ShaoJuHuaItem(Context context, MyBaseActivity activity) {
        mContext = context;
        mActivity = activity;


        // 初始化控件
        myFindView();

        // 监听
        myOnClivk();
    }

    // 初始化控件
    private void myFindView() {

        // 1
        mInclude1 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_shaojuhua_include_1);
        mInclude1.myFindView();
        // Row 1 starts in the selected state, highlighted with its checkmark shown, while rows 2
        // to 5 start black with the checkmark hidden. mySetChooseMsg is not called for this
        // initial state, so the owner's stored value is unaffected until a real choice is made.
        mInclude1.mTv1.setText("孤独寂寞求脱光");
        mInclude1.mTv1.setTextColor(0xfff18270);
        // The second text view of every row is blanked, so only the phrase shows.
        mInclude1.mTv2.setText("");
        mInclude1.mIv1.setBackgroundResource(R.drawable.list_checkmark);
        mInclude1.mIv1.setVisibility(View.VISIBLE);

        // 2
        mInclude2 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_shaojuhua_include_2);
        mInclude2.myFindView();
        mInclude2.mTv1.setText("交个朋友，一起玩");
        mInclude2.mTv1.setTextColor(0xff000000);
        mInclude2.mTv2.setText("");
        mInclude2.mIv1.setBackgroundResource(R.drawable.list_checkmark);
        mInclude2.mIv1.setVisibility(View.GONE);

        // 3
        mInclude3 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_shaojuhua_include_3);
        mInclude3.myFindView();
        mInclude3.mTv1.setText("神聊然后放声大笑");
        mInclude3.mTv1.setTextColor(0xff000000);
        mInclude3.mTv2.setText("");
        mInclude3.mIv1.setBackgroundResource(R.drawable.list_checkmark);
        mInclude3.mIv1.setVisibility(View.GONE);

        // 4
        mInclude4 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_shaojuhua_include_4);
        mInclude4.myFindView();
        mInclude4.mTv1.setText("这个现场不错，一起去吧");
        mInclude4.mTv1.setTextColor(0xff000000);
        mInclude4.mTv2.setText("");
        mInclude4.mIv1.setBackgroundResource(R.drawable.list_checkmark);
        mInclude4.mIv1.setVisibility(View.GONE);

        // 5
        mInclude5 = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_shaojuhua_include_5);
        mInclude5.myFindView();
        mInclude5.mTv1.setText("有钱，任性");
        mInclude5.mTv1.setTextColor(0xff000000);
        mInclude5.mTv2.setText("");
        mInclude5.mIv1.setBackgroundResource(R.drawable.list_checkmark);
        mInclude5.mIv1.setVisibility(View.GONE);

    }

    private void myOnClivk() {

        // 1
        mInclude1.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetChoose(1);
            }
        });

        // 2
        mInclude2.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetChoose(2);
            }
        });

        // 3
        mInclude3.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetChoose(3);
            }
        });

        // 4
        mInclude4.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetChoose(4);
            }
        });

        // 5
        mInclude5.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetChoose(5);
            }
        });

    }


    /**
     * First resets all five rows to black with hidden checkmarks, so at most one row is
     * highlighted afterwards. For example, mySetChoose(3) leaves only row 3 highlighted and
     * reports its phrase, while mySetChoose(0) leaves none highlighted and reports an empty
     * string.
     */
    public void mySetChoose(int type) {
        mInclude1.mTv1.setTextColor(0xff000000);
        mInclude2.mTv1.setTextColor(0xff000000);
        mInclude3.mTv1.setTextColor(0xff000000);
        mInclude4.mTv1.setTextColor(0xff000000);
        mInclude5.mTv1.setTextColor(0xff000000);

        mInclude1.mIv1.setVisibility(View.GONE);
        mInclude2.mIv1.setVisibility(View.GONE);
        mInclude3.mIv1.setVisibility(View.GONE);
        mInclude4.mIv1.setVisibility(View.GONE);
        mInclude5.mIv1.setVisibility(View.GONE);

        switch (type) {
            case 1:

                // 隐藏键盘
                MyKeyboardUtil.hideKeyboard(mActivity);

                mInclude1.mTv1.setTextColor(0xfff18270);
                mInclude1.mIv1.setVisibility(View.VISIBLE);

                // The message is read back from the row's text view, so changing a phrase in
                // myFindView changes what the owner receives.
                mySetChooseMsg(mInclude1.mTv1.getText().toString());
                break;
            case 2:

                // 隐藏键盘
                MyKeyboardUtil.hideKeyboard(mActivity);

                mInclude2.mTv1.setTextColor(0xfff18270);
                mInclude2.mIv1.setVisibility(View.VISIBLE);

                mySetChooseMsg(mInclude2.mTv1.getText().toString());
                break;
            case 3:

                // 隐藏键盘
                MyKeyboardUtil.hideKeyboard(mActivity);

                mInclude3.mTv1.setTextColor(0xfff18270);
                mInclude3.mIv1.setVisibility(View.VISIBLE);

                mySetChooseMsg(mInclude3.mTv1.getText().toString());
                break;
            case 4:

                // 隐藏键盘
                MyKeyboardUtil.hideKeyboard(mActivity);

                mInclude4.mTv1.setTextColor(0xfff18270);
                mInclude4.mIv1.setVisibility(View.VISIBLE);

                mySetChooseMsg(mInclude4.mTv1.getText().toString());
                break;
            case 5:

                // 隐藏键盘
                MyKeyboardUtil.hideKeyboard(mActivity);

                mInclude5.mTv1.setTextColor(0xfff18270);
                mInclude5.mIv1.setVisibility(View.VISIBLE);

                mySetChooseMsg(mInclude5.mTv1.getText().toString());
                break;

            // Covers 0 and any number outside 1 to 5; nothing is highlighted and the keyboard is
            // left alone.
            default:
                mySetChooseMsg("");
        }
    }


    /**
     * Implemented by the owner to receive the chosen phrase, or an empty string when the selection
     * is cleared.
     */
    protected abstract void mySetChooseMsg(String msg);
}
