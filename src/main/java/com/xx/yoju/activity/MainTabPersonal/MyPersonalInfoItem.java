/*
 * Binds the personal-info header of the main personal tab from the hosting activity's views and
 * shows a QR-code popup for the current user. The constructor looks up every view at once, so the
 * activity must already have set a content view that holds these ids. A tap on the info button
 * goes to the subclass hook myOnClick. A tap on the QR button does nothing until setUserId has
 * supplied a non-empty id. The popup's show and dismiss callbacks keep mIsShowQrCode current, so a
 * tap while the popup is open opens no second one.
 */
package com.xx.yoju.activity.MainTabPersonal;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.MyView.MyPop.MyPopQrCode;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Umeng.MyUmeng;

/**
 * Item 用户资料
 *
 */
public abstract class MyPersonalInfoItem {
    /**
     * Protected so a subclass can fill these views with user data after the constructor has looked
     * them up.
     */
    protected RelativeLayout mRllayout = null;
    protected RelativeLayout mRlInfo = null;
    protected Button mBtnInfo = null;
    protected RoundedImageView mIvHeanIcon = null;
    protected TextView mTvHeadPicPoint = null;
    protected RelativeLayout mRlSex = null;
    protected TextView mTvAge = null;
    protected TextView mTvNickName = null;
    protected TextView mTvNumber = null;

    protected RelativeLayout mRlCharm = null;
    protected TextView mTvCharm = null;

    protected RelativeLayout mRlIntegral = null;
    protected TextView mTvIntegral = null;

    protected ImageView mIvErWeiMa = null;

    /**
     * Used both for the QR click and as the anchor view passed to the popup.
     */
    private Button mBtnMyQrCode = null;

    private MyBaseActivity mActivity = null;

    private MyOnClickListener mMyOnClickListener = null;

    /**
     * Stays empty until setUserId is called, and while it is empty the QR button's click is
     * ignored.
     */
    private String mStrUserId = "";

    private Context mContext = null;

    /**
     * Written only by the popup's show and dismiss callbacks, and read by showQrCode to avoid
     * opening a popup while one is showing.
     */
    private boolean mIsShowQrCode = false;

    public MyPersonalInfoItem(MyBaseActivity activity, Context context) {
        mActivity = activity;
        mContext = context;
        // The listener must exist before myFindView runs, because myFindView attaches it to
        // mBtnInfo; in the other order the button would get a null listener.
        mMyOnClickListener = new MyOnClickListener();
        myFindView();
    }

    protected void setUserId(String strUserId){
        mStrUserId = strUserId;
    }

    private void myFindView() {
        mRllayout = (RelativeLayout) mActivity.findViewById(R.id.activity_mainpersonal_rl_personal);
        mRlInfo = (RelativeLayout) mActivity.findViewById(R.id.activity_mainpersonal_rl_personal_info);
        mBtnInfo = (Button) mActivity.findViewById(R.id.activity_mainpersonal_btn_personal_info);
        mBtnInfo.setOnClickListener(mMyOnClickListener);
        mIvHeanIcon = (RoundedImageView) mActivity.findViewById(R.id.activity_mainpersonal_iv_icon);
        mIvHeanIcon.setBackgroundDrawable(null);
        mTvHeadPicPoint = (TextView) mActivity
                .findViewById(R.id.activity_mainpersonal_tv_head_pic_point);
        mRlSex = (RelativeLayout) mActivity.findViewById(R.id.activity_mainpersonal_rl_sex);
        mTvAge = (TextView) mActivity.findViewById(R.id.activity_mainpersonal_tv_age);
        // The age view starts blank until a subclass sets it.
        mTvAge.setText("");
        mTvNickName = (TextView) mActivity.findViewById(R.id.activity_mainpersonal_tv_nickName);
        mTvNumber = (TextView) mActivity.findViewById(R.id.activity_mainpersonal_tv_number);
        mRlCharm = (RelativeLayout) mActivity.findViewById(R.id.activity_mainpersonal_rl_charm);
        mTvCharm = (TextView) mActivity.findViewById(R.id.activity_mainpersonal_tv_charm);
        mRlIntegral = (RelativeLayout) mActivity
                .findViewById(R.id.activity_mainpersonal_rl_integral);
        mTvIntegral = (TextView) mActivity.findViewById(R.id.activity_mainpersonal_tv_integral);

        mIvErWeiMa = (ImageView) mActivity
                .findViewById(R.id.activity_mainpersonal_tv_iv_tiao_zhuan_icon);
        mBtnMyQrCode = (Button) mActivity.findViewById(R.id.activity_mainpersonal_btn_personal_qrcode);

        // The click reads mStrUserId at click time, so a setUserId call made after construction
        // still takes effect.
        mBtnMyQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!MyString.isEmptyStr(mStrUserId)){
                    showQrCode();
                }
            }
        });
    }

    private void showQrCode(){
        if(!mIsShowQrCode){
            // An analytics event is chosen by USER_SEX: 0 logs one event, 1 logs another, and any
            // other value logs none; the popup opens in every case.
            if(MyUserDbInfo.USER_SEX == 0){
                MyUmeng.onEvent(mContext, "10168");
            }else{
                if (MyUserDbInfo.USER_SEX == 1) {
                    MyUmeng.onEvent(mContext, "10167");
                }
            }
            // Anonymous popup subclass whose callbacks copy the shown state into mIsShowQrCode;
            // show receives the user id to encode.
            new MyPopQrCode(mContext, mActivity, mBtnMyQrCode) {

                @Override
                protected void onPopShow(boolean isShowPop) {
                    mIsShowQrCode = isShowPop;
                }

                @Override
                protected void onPopDismiss(boolean isShowPop) {
                    mIsShowQrCode = isShowPop;
                }
            }.show(mStrUserId);
        }
    }

    /**
     * Forwards every click to myOnClick without checking the view; only mBtnInfo uses it.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            myOnClick();
        }
    }

    protected abstract void myOnClick();
}
