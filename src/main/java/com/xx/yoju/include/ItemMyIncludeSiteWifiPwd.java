/*
 * Binds a site's Wi-Fi list as ten name and password TextView pairs, plus an extra text, a hidden
 * block with a look-more text and the outer container. Callers fill each pair through
 * setVisibeAndText, which reveals both views, writes the name and shows the password with a
 * colored span. Which rows stay hidden, and the state of mLyHide, mTvLookMore and mTvNull, are set
 * by the caller through the public fields.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.MyTextView.MyTextViewSetSpan;


public class ItemMyIncludeSiteWifiPwd extends MyBaseItemMyInclude
{

    public TextView mTvWifi1 = null;
    public TextView mTvWifi2 = null;
    public TextView mTvWifi3 = null;
    public TextView mTvWifi4 = null;
    public TextView mTvWifi5 = null;
    public TextView mTvWifi6 = null;
    public TextView mTvWifi7 = null;
    public TextView mTvWifi8 = null;
    public TextView mTvWifi9 = null;
    public TextView mTvWifi10 = null;
    public TextView mTvPwd1 = null;
    public TextView mTvPwd2 = null;
    public TextView mTvPwd3 = null;
    public TextView mTvPwd4 = null;
    public TextView mTvPwd5 = null;
    public TextView mTvPwd6 = null;
    public TextView mTvPwd7 = null;
    public TextView mTvPwd8 = null;
    public TextView mTvPwd9 = null;
    public TextView mTvPwd10 = null;

    public TextView mTvNull = null;

    public LinearLayout mLyHide = null;
    public TextView mTvLookMore = null;

    public RelativeLayout mRlWifiPwdAll = null;

    public ItemMyIncludeSiteWifiPwd(MyBaseActivity activity, int layouId)
    {
        super(activity, layouId);
        myFindView();
    }

    @Override
    public void myFindView()
    {
        mTvWifi1 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv1);
        mTvWifi2 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv2);
        mTvWifi3 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv3);
        mTvWifi4 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv4);
        mTvWifi5 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv5);
        mTvWifi6 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv6);
        mTvWifi7 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv7);
        mTvWifi8 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv8);
        mTvWifi9 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv9);
        mTvWifi10 = (TextView) mView.findViewById(R.id.include_layout_site_wifi_tv10);
        mTvPwd1 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv1);
        mTvPwd2 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv2);
        mTvPwd3 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv3);
        mTvPwd4 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv4);
        mTvPwd5 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv5);
        mTvPwd6 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv6);
        mTvPwd7 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv7);
        mTvPwd8 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv8);
        mTvPwd9 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv9);
        mTvPwd10 = (TextView) mView.findViewById(R.id.include_layout_site_pwd_tv10);
        mTvNull = (TextView) mView.findViewById(R.id.include_layout_site_wifi_pwd_tv_null);
        mLyHide = (LinearLayout) mView.findViewById(R.id.include_layout_site_hide_ly);
        mTvLookMore = (TextView) mView.findViewById(R.id.include_layout_site_tv_look_more);
        mRlWifiPwdAll = (RelativeLayout) mView.findViewById(R.id.include_layout_site_wifi_pwd_rl);

    }

    /**
     * Both views are made visible before they are written, so a pair that was hidden appears once
     * filled, for example setVisibeAndText(mTvWifi1, mTvPwd1, name, pwd) for the first entry.
     * wifiPwd must not be null, because its length is read.
     */
    public void setVisibeAndText(TextView wifi, TextView pwd, String wifiName, String wifiPwd){
        wifi.setVisibility(View.VISIBLE);
        pwd.setVisibility(View.VISIBLE);
        wifi.setText(wifiName);
        int colorBlue = 0xff48c8ed;
        // The range passed is 3 to wifiPwd.length(). For an 8-character value the span covers
        // indices 3 up to 8 and leaves the first three characters out of it; a value shorter than
        // 3 characters makes start larger than end.
        int start = 3;
        int end = wifiPwd.length();
        // The password text is written through MyTextViewSetSpan with the full wifiPwd, not
        // through setText as the name is.
        MyTextViewSetSpan myTextViewSetSpan = new MyTextViewSetSpan(pwd, wifiPwd);
        myTextViewSetSpan.setForegroundColorSpan(start,end,colorBlue).show();

    }

}
