/*
 * Shows a full-width popup anchored to the top of the screen, listing entries from a list of maps
 * through a MySiteSignInAdapter, with its height set by the entry count and an optional "see more"
 * footer. show builds the view and PopupWindow, then fills and displays the list, then attaches
 * the listeners, so myFindView must run before myInitData and myOnClick. A tap on a row reports
 * that row's position through selectItemContent, and a tap on the footer reports -1. When the
 * window closes, the dismiss listener drops the window and the adapter and calls myDismiss and
 * popDimiss, so each show call rebuilds everything.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;

import java.util.List;
import java.util.Map;

/**
 * 有内容，且不为空的PopupWin
 */
public abstract  class MyPopSiteSignIn extends MyPopBaseView {

    //全局变量
    private boolean mIsCancelable = true; //是否可以点击外部消失 ； 默认为消失

    //View对象
    private RelativeLayout mRlAll = null; //布局背景
    private RelativeLayout mRlInfo = null; //弹出弹出说明信息
    private ListView mListView = null; //接收消息处理内容
    private ImageButton mCloseButtn = null; //点击关闭弹出消息
    /**
     * Recreated on every show; its onSign override forwards the tapped row and then closes the
     * popup.
     */
    private MySiteSignInAdapter mySiteSignInAdapter = null;
    /**
     * Built in code rather than inflated, and attached as a list footer only when more entries
     * exist than were passed in.
     */
    private TextView mTvHeadView = null; //表头信息

    //构造函数
    public MyPopSiteSignIn(Context context, Activity mActivity,View mParentLayou) {
        super(context, mActivity,mParentLayou);
    }

    /**
     * mIntPublishSign is compared with mListContent.size() to decide on the footer and the height,
     * so mListContent must not be null.
     */
    public MyPopSiteSignIn show(final int mIntPublishSign ,  List<Map<String,Object>> mListContent , String mStrSelectFormat){
        myFindView();
        myInitData(mIntPublishSign , mListContent , mStrSelectFormat); //初始化数据
        myOnClick();
        onPopShow(true);
        return this;
    }

    //【步骤0】初始化
    private void myFindView() {

        mLayoutInflater = LayoutInflater.from(mContext);
        mView = mLayoutInflater.inflate(R.layout.pop_layout_site_sign_in_item, null);

        mRlAll = (RelativeLayout) mView.findViewById(R.id.pop_layout_site_sign_in_item_rl_layou_all);
        mRlInfo = (RelativeLayout) mView.findViewById(R.id.pop_layout_site_sign_in_item_rl_info);
        mListView = (ListView) mView.findViewById(R.id.pop_layout_site_sign_in_item_lv);
        mCloseButtn = (ImageButton) mView.findViewById(R.id.pop_layout_site_sign_in_item_ib_close);

        // Created as focusable, so the window takes key and touch input while it is shown.
        mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvHeadView = new TextView(mContext);
        mTvHeadView.setText("查看更多现场");
        mTvHeadView.setTextColor(0xff969696);
        mTvHeadView.setTextSize(16);
        mTvHeadView.setGravity(Gravity.CENTER);
        params.height = MyAppLication.getMyDp(40);
        mTvHeadView.setLayoutParams(params);

    }

    /**
     * Read only inside the click handlers, so it may be set before or after show; when false, taps
     * on the background, the close button and the footer are all ignored, while row taps still
     * report and close.
     */
    public MyPopSiteSignIn setcancelable(boolean mIsCancelable) {
        this.mIsCancelable = mIsCancelable;
        return this;
    }

    //【步骤1】初始化需要传进来的参数
    private void myInitData(int mIntPublishSign , List<Map<String, Object>> mListContent, String mStrSelectFormat) {

        mySiteSignInAdapter = new MySiteSignInAdapter(mContext,mActivity) {
            @Override
            protected void onSign(int intPosition) {
                selectItemContent(intPosition);
                mPopupWindow.dismiss();
            }
        };
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mRlInfo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The footer is added before setAdapter below, which ListView requires for footers on
        // older Android versions.
        if (mIntPublishSign > mListContent.size()){ //还有更多内容时，添加查看更多
            mListView.addFooterView(mTvHeadView);
        }
        // Example: 2 entries with mIntPublishSign 5 give 50*3+48 = 198 passed to getMyDp, 2
        // entries with mIntPublishSign 2 give 50*3+8 = 158, and any count above 4 is held at 298.
        if(mListContent.size()>4){
            layoutParams.height = MyAppLication.getMyDp(298); //要根据数量防止超出屏幕范围
        }else{
            if (mIntPublishSign > mListContent.size()){
                layoutParams.height = MyAppLication.getMyDp(50*(mListContent.size()+1)+48); //要根据数量防止超出屏幕范围
            }else{
                layoutParams.height = MyAppLication.getMyDp(50*(mListContent.size()+1)+8); //要根据数量防止超出屏幕范围
            }
        }

        mListView.setAdapter(mySiteSignInAdapter);
        // The adapter is attached first and receives its data afterwards through mySetList.
        mySiteSignInAdapter.mySetList(mListContent);

        // The window is shown here, before myOnClick attaches its listeners.
        if (!mPopupWindow.isShowing()) {
            mIvBigBg.setBackgroundColor(Color.TRANSPARENT);
            mPopupWindow.setAnimationStyle(R.style.MyPopupFromTopToBelow);
            mPopupWindow.showAtLocation(mParentLayou, Gravity.TOP, 0, 0);
        }

    }

    //【步骤3】设置所有事件响应
    private void myOnClick() {
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIsCancelable){
                    mPopupWindow.dismiss();
                }
            }
        });
        mTvHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsCancelable){
                    selectItemContent(-1); //发送查看更多信号
                    mPopupWindow.dismiss();
                }
            }
        });

        mCloseButtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mIsCancelable){
                    mPopupWindow.dismiss();
                }
            }
        });

        // Every dismissal path shown here ends in this listener, so subclasses get popDimiss once
        // the window closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mPopupWindow = null;
                mySiteSignInAdapter = null;
                myDismiss();
                popDimiss();
            }
        });

    }

    //进阶，外部主动取消
    public void myDismis(){
        // Requires a prior show; dismiss runs the listener set in myOnClick, so myDismiss and
        // popDimiss fire before these fields are cleared here.
        mPopupWindow.dismiss();
        mPopupWindow = null;
        mySiteSignInAdapter = null;
    }

    //要进行那些操作
    protected abstract void selectItemContent(int mIntPosition);
    /**
     * Called from the dismiss listener after the window and the adapter references have been
     * cleared.
     */
    protected abstract void popDimiss();
}
