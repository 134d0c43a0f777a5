/*
 * Shows the about screen: a title bar, the app version, a user agreement row and a rating row, all
 * bound through a SetAboutItem that myFindView builds. A click on the icon calls mySetLog on a
 * MySetLogShowUtils. A long press calls its myToastShow only while MyLog reports logging on. The
 * title's right button, hidden here, would open a popup that lists four local video paths; picking
 * one starts an UploadUtilVideo whose result callback logs and toasts the returned URL.
 * mIsShowPopToFeedBack mirrors the popup's shown state, so a second popup is not opened over the
 * first.
 */
package com.xx.yoju.activity.Set.About;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.upyun.api.UpLoadUtilResult;
import com.upyun.api.upload.UploadUtilVideo;
import com.xx.yoju.MyView.MyPop.MyPopSelectTextTwo;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.NetWork.MySetLogShowUtils;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;

/**
 * 关于约聚
 */
public class SetAboutActivity extends MyBaseActivity {
    private SetAboutItem mSetAboutItem = null;
    private MySetLogShowUtils mMySelectOrSetNetWork = null;
    private MyUserDbInfo myUserDbInfo = null;
    /**
     * Set by the popup's show and dismiss callbacks; while it is true, mypopuoload returns without
     * building a new popup.
     */
    boolean mIsShowPopToFeedBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setabout);

        // myFindView must run before myOnClivk because it creates mSetAboutItem and calls statr,
        // which fills mIvIcon and mTvVersion; without that the listeners would be set on null
        // fields.
        myInitData();
        myFindView();
        myFormatView();
        myOnClivk();
        myGetData();
    }

    @Override
    public void onClick(View v) {
        // Both the icon and the version text use this listener, but only the icon id has a case,
        // so clicks on the version text do nothing here.
        switch (v.getId()) {
            case R.id.activity_setabout_iv_icon:
                mMySelectOrSetNetWork.mySetLog();
                break;
        }
    }


    private void mypopuoload() {
        if (mIsShowPopToFeedBack == false) {
            final ArrayList<String> arrayList = new ArrayList<String>();
            arrayList.add("/storage/emulated/0/com.xx.yoju/video/2015-05-05_07.mp4");
            arrayList.add("/storage/emulated/0/com.xx.yoju/video/2015-05-05_09.mp4");
            arrayList.add("/storage/emulated/0/com.xx.yoju/video/2015-05-05_12.mp4");
            arrayList.add("/storage/emulated/0/com.xx.yoju/video/2015-05-05_15.mp4");

            new MyPopSelectTextTwo(mContext, mActivity, mSetAboutItem.mIvIcon) {
                @Override
                protected void selectItemContent(int position, String content) {
                    // Each of positions 0 to 3 uploads the path at the same index in arrayList;
                    // any other position uploads nothing.
                    switch (position) {
                        case 0:
                            myUploadUtilVideo(arrayList.get(position));
                            break;
                        case 1:
                            myUploadUtilVideo(arrayList.get(position));
                            break;
                        case 2:
                            myUploadUtilVideo(arrayList.get(position));
                            break;
                        case 3:
                            myUploadUtilVideo(arrayList.get(position));
                            break;
                        default:

                            break;
                    }
                }

                @Override
                protected void onPopDismiss(boolean isShowPop) {
                    mIsShowPopToFeedBack = isShowPop;
                }

                @Override
                protected void onPopShow(boolean isShowPop) {
                    mIsShowPopToFeedBack = isShowPop;
                }
            }.show("选择上传的视频文件", arrayList, "取消");
        }
    }

    private void myUploadUtilVideo(String path) {
        // The start and end log lines both carry System.currentTimeMillis, so the gap between them
        // gives the upload time in milliseconds.
        MyLog.i("myUploadUtilVideo", "path = " + path + ",start:" + System.currentTimeMillis());

        UpLoadUtilResult loadUtilResult = new UpLoadUtilResult(path, "");
        new UploadUtilVideo(loadUtilResult) {
            // On success the result carries both the local Path and the remote Url, which are
            // logged and shown together in one toast; the failure callback below is empty, so a
            // failed upload shows nothing.
            @Override
            protected void myRresultUrl(UpLoadUtilResult upLoadUtilResult) {
                MyLog.i("myUploadUtilVideo", "path = " + upLoadUtilResult.Path + ",Url = " + upLoadUtilResult.Url + ",end:" + System.currentTimeMillis());
                MyToast.showToast(upLoadUtilResult.Path + "\n\r " + upLoadUtilResult.Url);
            }

            @Override
            protected void myRresultUrlNo() {

            }
        }.startUp(0);
    }


    @Override
    protected void myFindView() {
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_setabout_inculde_title) {
            @Override
            public void myOnClickLeft() {
                SetAboutActivity.this.finish();
            }

            @Override
            public void myOnClickRight() {
                //打开选择上传的视频
                mypopuoload();
            }
        });
        mTitleViewItem.mTvName.setText("关于约聚");
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);
        mSetAboutItem = new SetAboutItem(mContext, mActivity) {
            @Override
            protected void reAppMarket() {
                // The market URI is built from this app's package name, so the store opens this
                // app's own page; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        mSetAboutItem.statr();
        // Created here, before myOnClivk wires the icon listeners, so the helper exists before any
        // click can reach it.
        mMySelectOrSetNetWork = new MySetLogShowUtils();
    }

    @Override
    protected void myOnClivk() {
        mSetAboutItem.mIvIcon.setOnClickListener(this);
        mSetAboutItem.mTvVersion.setOnClickListener(this);
        mSetAboutItem.mIvIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (MyLog.getIsLogShow() == true) {
                    mMySelectOrSetNetWork.myToastShow();
                }
                // Returning false leaves the long press unconsumed, so Android can still deliver
                // the ordinary click when the finger lifts, and that click also calls mySetLog.
                return false;
            }
        });
    }

    @Override
    protected void myFormatView() {

    }

    @Override
    protected void myInitData() {
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }
}
