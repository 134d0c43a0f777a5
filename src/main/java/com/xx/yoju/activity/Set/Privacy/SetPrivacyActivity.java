/*
 * Shows the privacy settings screen: onCreate loads activity_setprivacy, then myFindView sets up
 * the title bar and hands the privacy switches to a SetPrivacyItem. That item loads the user,
 * draws the switches and sends each change to the server.
 */
package com.xx.yoju.activity.Set.Privacy;

import android.os.Bundle;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;

public class SetPrivacyActivity extends MyBaseActivity {
    /**
     * Created in myFindView, after setContentView has loaded the layout that holds the include ids
     * the item's switches are bound to.
     */
    private SetPrivacyItem mSetPrivacyItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setprivacy);

        myFindView();
        myFormatView();
        myOnClivk();
    }

    @Override
    protected void myFindView() {
        // The left title button closes the screen; the right button is hidden below and its
        // handler does nothing.
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_setprivacy_inculde_title) {

            @Override
            public void myOnClickLeft() {
                SetPrivacyActivity.this.finish();
            }

            @Override
            public void myOnClickRight() {
            }
        });
        mTitleViewItem.mTvName.setText("隐私");
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);

        mSetPrivacyItem = new SetPrivacyItem(mContext, mActivity);
        mSetPrivacyItem.statr();
    }

    @Override
    protected void myFormatView() {

    }


    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myInitData() {

    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }

    @Override
    public void onClick(View v) {

    }
}
