/*
 * Shows a centered popup with five equally sized square buttons, each tied to a label in a fixed
 * list. show inflates the view and creates the window, loads the labels and displays the window,
 * then wires one shared click listener. A tap on any of the five buttons reports that button's
 * index and its label through onSign and closes the popup at once. The cancel area always closes
 * the window; a tap on the background closes it only when mIsCancelable is true, which it is not
 * by default. The dismiss listener calls myDismiss and drops the window, so the next show builds a
 * new one.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;

import java.util.ArrayList;

/**
 *  用于点击弹出5个图案
 */
public abstract  class MyPopSiteSignNew extends MyPopBaseView implements View.OnClickListener {

    //全局变量
    private boolean mIsCancelable = false; //是否可以点击外部消失 ； 默认为不消失

    //View对象
    private RelativeLayout mRlAll = null; //背景
    private Button mBtn0 = null; //选择内容
    private Button mBtn1 = null; //选择内容
    private Button mBtn2 = null; //选择内容
    private Button mBtn3 = null; //选择内容
    private Button mBtn4 = null; //选择内容
    private RelativeLayout mRlCancel = null; //点击取消
    private Button mBtnOk = null; //发送

    /**
     * Labels are indexed in step with the buttons: index 0 belongs to mBtn0 and index 4 to mBtn4.
     */
    private ArrayList<String> mListStr = null;//接受所有数据的数组
    /**
     * Starts at 4 and is overwritten by each button tap; the OK branch of onClick reports whatever
     * value it holds.
     */
    private int mIntPosition = 4;//现在选择的位置
    /**
     * Kept so that each button can be forced to the same square size after inflation.
     */
    private LinearLayout.LayoutParams params0 = null;
    private LinearLayout.LayoutParams params1 = null;
    private LinearLayout.LayoutParams params2 = null;
    private LinearLayout.LayoutParams params3 = null;
    private LinearLayout.LayoutParams params4 = null;

    //构造函数
    public MyPopSiteSignNew(Context context, Activity mActivity, View mParentLayou) {
        super(context, mActivity, mParentLayou);
    }

    /**
     * Each call inflates a new view and creates a new PopupWindow, so the popup can be shown again
     * after it has closed.
     */
    public MyPopSiteSignNew show(){
        myFindView();
        myInitData();
        myOnClick();
        onPopShow(true);;
        return this;
    }

    //【步骤0】初始化 , 初始化不要涉及到需要传进来的参数
    private void myFindView() {

        mLayoutInflater = LayoutInflater.from(mContext);
        mView = mLayoutInflater.inflate(R.layout.pop_layout_sitesign_item_new, null);


        mRlAll = mView.findViewById(R.id.pop_layout_sitesign_item_new_rl_layou_all);
        mBtn0 = mView.findViewById(R.id.pop_layout_sitesign_item_new_btn_1);
        mBtn1 = mView.findViewById(R.id.pop_layout_sitesign_item_new_btn_2);
        mBtn2 = mView.findViewById(R.id.pop_layout_sitesign_item_new_btn_3);
        mBtn3 = mView.findViewById(R.id.pop_layout_sitesign_item_new_btn_4);
        mBtn4 = mView.findViewById(R.id.pop_layout_sitesign_item_new_btn_5);
        mRlCancel = mView.findViewById(R.id.pop_layout_sitesign_item_new_rl_cancel);
        mBtnOk = mView.findViewById(R.id.pop_layout_sitesign_item_new_btn_ok);
        // The OK button is hidden, so a tap on one of the five buttons is what reports a choice.
        mBtnOk.setVisibility(View.GONE);
        params0 = (LinearLayout.LayoutParams)mBtn0.getLayoutParams();
        // Width and height both come from getMyDp(74), which makes every button square; the
        // setLayoutParams calls below apply these sizes.
        params0.width = MyAppLication.getMyDp(74);
        params0.height = params0.width;

        params1 = (LinearLayout.LayoutParams)mBtn1.getLayoutParams();
        params1.width = MyAppLication.getMyDp(74);
        params1.height = params1.width;

        params2 = (LinearLayout.LayoutParams)mBtn2.getLayoutParams();
        params2.width = MyAppLication.getMyDp(74);
        params2.height = params2.width;

        params3 = (LinearLayout.LayoutParams)mBtn3.getLayoutParams();
        params3.width = MyAppLication.getMyDp(74);
        params3.height = params3.width;

        params4 = (LinearLayout.LayoutParams)mBtn4.getLayoutParams();
        params4.width = MyAppLication.getMyDp(74);
        params4.height = params4.width;

        mBtn0.setLayoutParams(params0);
        mBtn1.setLayoutParams(params1);
        mBtn2.setLayoutParams(params2);
        mBtn3.setLayoutParams(params3);
        mBtn4.setLayoutParams(params4);

        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }

    /**
     * Only the background tap checks this flag; the cancel area closes the window whatever its
     * value.
     */
    public MyPopSiteSignNew setcancelable(boolean mIsCancelable) {
        this.mIsCancelable = mIsCancelable;
        return this;
    }

    private void myInitData() {
        mListStr = new ArrayList<>();
        mListStr.add("[求勾搭]");
        mListStr.add("[求拖走]");
        mListStr.add("[求有聊]");
        mListStr.add("[求艳遇]");
        mListStr.add("");

        if (!mPopupWindow.isShowing()) {

            mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
            // A non-null background lets the PopupWindow handle back presses and outside touches
            // on older Android versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(mParentLayou, Gravity.CENTER, 0, 0);
        }
    }

    //【步骤2】实现 View.OnClickListener 的实现方法
    @Override
    public void onClick(View v) {
        // One listener serves every view and routes by view id; button ids _1 to _5 map to indexes
        // 0 to 4, so a tap on btn_3 reports index 2 with the third label.
        switch (v.getId()) {
            case R.id.pop_layout_sitesign_item_new_rl_layou_all:
                if(mIsCancelable){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_layout_sitesign_item_new_btn_1:
                myFormatView(0);
                break;
            case R.id.pop_layout_sitesign_item_new_btn_2:
                myFormatView(1);
                break;
            case R.id.pop_layout_sitesign_item_new_btn_3:
                myFormatView(2);
                break;
            case R.id.pop_layout_sitesign_item_new_btn_4:
                myFormatView(3);
                break;
            case R.id.pop_layout_sitesign_item_new_btn_5:
                myFormatView(4);
                break;
            case R.id.pop_layout_sitesign_item_new_rl_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.pop_layout_sitesign_item_new_btn_ok:
                // Sends the last tapped index, or 4 if no button has been tapped.
                onSign(mIntPosition,mListStr.get(mIntPosition));
                mPopupWindow.dismiss();
                break;
        }
    }
    //【步骤3】设置所有事件响应
    private void myOnClick() {
        mRlAll.setOnClickListener(this);
        mRlCancel.setOnClickListener(this);
        mBtn0.setOnClickListener(this);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        //消失处理
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                myDismiss();
                mPopupWindow = null;
            }
        });

    }

    //选择后回调并关闭
    private void myFormatView(int mIntClick){ //只要是点击，就消失了。
        // Stores the index, reports it with its label, then closes the window, in that order, so
        // onSign runs while the window is still showing.
        mIntPosition = mIntClick;
        onSign(mIntPosition,mListStr.get(mIntPosition));
        mPopupWindow.dismiss();
    }

    protected abstract void onSign(int mIntPosition,String mStrContent);
}
