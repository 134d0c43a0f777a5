/*
 * Shows a bottom-anchored selection sheet with a title, three option buttons and a cancel button.
 * Subclasses can override the mySet hooks to change the title and labels, and must implement one
 * callback for each option. show inflates the view, creates and displays the PopupWindow, then
 * wires the listeners. Each option closes the window first and then calls its callback, while
 * cancel only closes it. The dismiss listener calls myDismiss and drops the window, so each show
 * builds a fresh one.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;

/**
 * @Description: 三个按钮选择Pop
 */
public abstract  class MyPopThreeSelect extends MyPopBaseView{
    //View对象
    public TextView mTvTitle = null; //标题
    /**
     * These fields are public but are assigned only while show runs, so they are null before the
     * first show.
     */
    public Button mBtnSelectOne = null; //选项1
    public Button mBtnSelectTwo = null;  //选项2
    public Button mBtnSelectThree = null; //选项3
    public Button mBtnQuXiao = null; //取消键

    //构造函数
    public MyPopThreeSelect(Context context, Activity mActivity,View mParentLayou) {
        super(context, mActivity,mParentLayou);
    }


    //设置主题title
    protected String mySetTitle(){
        return "";
    }
    /**
     * The label hooks are read by myFindView during show, not in the constructor, so an override
     * may use subclass fields that are set before show; the title defaults to an empty text.
     */
    protected String mySetSelectOne(){
        return "不限时间";
    }
    protected String mySetSelectTwo(){
        return "平时周末";
    }
    protected String mySetSelectThree(){
        return "指定日期";
    }

    public MyPopThreeSelect show(){
        photoDialog();
        onPopShow(true);
        return this;
    }

    /**
     * Order matters: the view and the window must exist before they are shown and before their
     * listeners are attached.
     */
    private void photoDialog() {
        myFindView();
        myInitData();
        myOnClick();
    }

    //初始化
    private void myFindView() {

        mLayoutInflater = LayoutInflater.from(mContext);
        mView = mLayoutInflater.inflate(R.layout.pop_layout_select_three_item, null);
        mTvTitle = (TextView) mView.findViewById(R.id.pop_layout_select_three_item_tv_title);
        mTvTitle.setText(mySetTitle());
        mBtnSelectOne = (Button) mView.findViewById(R.id.pop_layout_select_three_item_btn_1);
        mBtnSelectOne.setBackgroundResource(R.drawable.tanchu_top);
        mBtnSelectOne.setText(mySetSelectOne());
        mBtnSelectTwo =(Button) mView.findViewById(R.id.pop_layout_select_three_item_btn_2);
        mBtnSelectTwo.setBackgroundResource(R.drawable.tanchu_center);
        mBtnSelectTwo.setText(mySetSelectTwo());
        mBtnSelectThree = (Button) mView.findViewById(R.id.pop_layout_select_three_item_btn_3);
        mBtnSelectThree.setBackgroundResource(R.drawable.tanchu_bottom);
        mBtnSelectThree.setText(mySetSelectThree());
        mBtnQuXiao = (Button) mView.findViewById(R.id.pop_layout_select_three_item_btn_qu_xiao);
        mBtnQuXiao.setBackgroundResource(R.drawable.btn_cancel);

        // Created as focusable, so the sheet takes key input while it is shown.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

    }


    //初始化数据
    private void myInitData() {

        if (!mPopupWindow.isShowing()) {
            mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
            // A non-null background lets the window react to back presses and outside touches on
            // older Android versions.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
        }
    }

    private void myOnClick() {

        mBtnSelectOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Here this refers to the anonymous listener, not to the popup.
                MyLog.d(this, "【选项一】");
                // The window is dismissed before the callback runs, so the dismiss listener has
                // already called myDismiss and cleared mPopupWindow when onClickSelectOne starts.
                mPopupWindow.dismiss();
                onClickSelectOne();
            }
        });
        mBtnSelectTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyLog.d(this, "【选项二】");
                mPopupWindow.dismiss();
                onClickSelectTwo();
            }
        });
        mBtnSelectThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyLog.d(this, "【选项三】");
                mPopupWindow.dismiss();
                onClickSelectThree();
            }
        });

        mBtnQuXiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //设置PopupWindow消失方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                myDismiss();
                // Cleared after myDismiss; a later show creates a new window.
                mPopupWindow = null;
            }
        });

    }

    //【步骤3.1】自定义 方法,表示pop想调用我，我就可以执行代码了

    protected abstract void onClickSelectOne();
    protected abstract void onClickSelectTwo();
    protected abstract void onClickSelectThree();
}
