/*
 * Shows a bottom popup with a title, two option buttons and a cancel button. Subclasses may
 * override mySetTitle, mySetSelectOne and mySetSelectTwo, whose defaults are an empty title and
 * the photo-change and photo-delete texts, and must implement the two click callbacks. show()
 * inflates and labels the views, dismisses any window still showing and creates a new one,
 * displays it, and then wires the clicks. Each option button closes the window before calling its
 * callback, and every dismissal runs myDismiss and clears mPopupWindow.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;

/**
 * Pop 二选一 类
 */
public abstract class MyPopTwoSelect extends MyPopBaseView{

    public TextView mTvTitle = null;
    public Button mBtnSelectTwo = null, mBtnSelectOne = null, mBtnQuXiao = null;

    public MyPopTwoSelect(Context context, Activity activity, View parentLayou) {
        super(context, activity, parentLayou);
    }

    /**
     * The three text hooks are read once per show() inside myFindView, so overrides must return
     * their value at that point.
     */
    protected String mySetTitle(){
        return "";
    }
    protected String mySetSelectOne(){
        return "更换照片";
    }
    protected String mySetSelectTwo(){
        return "删除照片";
    }

    public MyPopTwoSelect show(){
        photoDialog();
        onPopShow(true);
        return this;
    }

    /**
     * MyPhotosOrImages
     */
    private void photoDialog() {
        /**
         * 获取等用控件的view
         */
        myFindView();
        /**
         * 弹出pop
         */
        myInitData();
        /**
         * 写点击事件
         */
        myOnClick();
    }

    /**
     * 获取等用控件的view
     */
    private void myFindView(){
        /**
         * 用来加载布局
         */
        mLayoutInflater = LayoutInflater.from(mContext);
        mView = mLayoutInflater.inflate(R.layout.pop_layout_myphotosorimages_item, null);
        /**
         * 获取控件ID
         */
        mTvTitle = (TextView) mView.findViewById(R.id.pop_layout_myphotosorimages_item_tv_title);
        mTvTitle.setText(mySetTitle());
        /**
         * 获取控件ID
         */
        mBtnSelectOne = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_pai_zhao);
        mBtnSelectOne.setBackgroundResource(R.drawable.tanchu_top);
        mBtnSelectOne.setText(mySetSelectOne());

        /**
         * 获取控件ID
         */
        mBtnSelectTwo = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_xuan_tu);
        mBtnSelectTwo.setBackgroundResource(R.drawable.tanchu_bottom);
        mBtnSelectTwo.setText(mySetSelectTwo());

        /**
         * 获取控件ID
         */
        mBtnQuXiao = (Button) mView.findViewById(R.id.pop_layout_myphotosorimages_item_btn_qu_xiao);
        mBtnQuXiao.setBackgroundResource(R.drawable.btn_cancel);

        /**
         * 初始化pop
         */
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }
        this.mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 弹出pop
     */
    private void myInitData(){
        // The window was created just before in myFindView, so it is not yet showing when this
        // runs.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 写点击事件
     */
    private void myOnClick() {
        /**
         * 选项一
         */
        mBtnSelectOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(this,"【选项一】");
                // The window is closed, and myDismiss runs through the dismiss listener, before
                // the subclass callback is invoked.
                mPopupWindow.dismiss();
                onClickSelectOne();
            }
        });
        /**
         * 选项二
         */
        mBtnSelectTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(this,"【选项二】");
                mPopupWindow.dismiss();
                onClickSelectTwo();
            }
        });
        /**
         * 取消
         */
        mBtnQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the window; cleanup happens in the dismiss listener.
                mPopupWindow.dismiss();
            }
        });
        /**
         * 监听按返回键
         */
        this.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Runs for every dismissal path (option, cancel or back key) and nulls the window so
            // show() starts from a fresh one.
            @Override
            public void onDismiss() {
                MyPopTwoSelect.this.myDismiss();
                MyPopTwoSelect.this.mPopupWindow = null;
            }
        });

    }


    protected abstract void onClickSelectOne();
    protected abstract void onClickSelectTwo();

}
