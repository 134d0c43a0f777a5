/*
 * Binds the about screen's icon, version text and two row includes from the owning activity's
 * layout, then wires the rows: the agreement row opens UserAgreementActivity and the rating row
 * calls the subclass's reAppMarket. statr does both the binding and the listener setup, so it must
 * run after the activity's content view is set. Until statr runs, every view field is null.
 */
package com.xx.yoju.activity.Set.About;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.UserAgreement.UserAgreementActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeTvTvIvWhite;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

/**
 * 关于页面 Item
 */
public abstract class SetAboutItem {
    protected Context mContext = null;
    protected MyBaseActivity mActivity = null;
    /**
     * Protected so that SetAboutActivity, in the same package, can attach its own click listeners
     * to the icon and the version text.
     */
    protected TextView mTvVersion = null;
    protected ImageView mIvIcon = null;
    protected ItemMyIncludeTvTvIvWhite mIncludeUserAgreement = null;
    protected ItemMyIncludeTvTvIvWhite mIncludeAppMarket = null;

    public SetAboutItem(Context mContext, MyBaseActivity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void statr() {
        myFindView();
        myOnClivk();
    }

    private void myFindView() {
        mIvIcon = (ImageView) mActivity.findViewById(R.id.activity_setabout_iv_icon);
        mTvVersion = (TextView) mActivity.findViewById(R.id.activity_setabout_tv_version);

        mTvVersion.setText("V " + MyPhoneInfo.mDoubleRuanJianBanBenHao);
        mIncludeUserAgreement = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_setabout_include_agreement);
        mIncludeUserAgreement.myFindView();
        // 0xff000000 is fully opaque black in ARGB. The second text is hidden, so each row shows a
        // single label.
        mIncludeUserAgreement.mTv1.setTextColor(0xff000000);
        mIncludeUserAgreement.mTv2.setVisibility(View.GONE);
        mIncludeUserAgreement.mTv1.setText("用户协议");

        mIncludeAppMarket = new ItemMyIncludeTvTvIvWhite(mActivity, R.id.activity_setabout_include_appMarket);
        mIncludeAppMarket.myFindView();
        mIncludeAppMarket.mTv1.setTextColor(0xff000000);
        mIncludeAppMarket.mTv2.setVisibility(View.GONE);
        mIncludeAppMarket.mTv1.setText("给我评分");


    }

    /**
     * 给约聚评分
     */
    protected abstract void reAppMarket();

    protected void myOnClivk() {
        mIncludeUserAgreement.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserAgreementActivity.class);
                intent.putExtra("type", 1);
                mActivity.startActivity(intent);
            }
        });

        mIncludeAppMarket.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating action is left to the subclass; SetAboutActivity opens the market
                // page.
                reAppMarket();
            }
        });

    }


}
