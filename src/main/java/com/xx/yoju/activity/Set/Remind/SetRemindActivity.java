/*
 * Shows the message reminder settings screen: onCreate loads activity_setremind, then myFindView
 * sets up the title bar and creates and starts a SetRemindItem. That item draws the six
 * notification switches and sends their changes to the server.
 */
package com.xx.yoju.activity.Set.Remind;

import android.os.Bundle;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;

public class SetRemindActivity extends MyBaseActivity {
    /**
     * Built in myFindView after setContentView, because the item calls findViewById on this
     * activity for views of this layout, such as the all-messages container.
     */
    private SetRemindItem mSetRemindItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setremind);

        myFindView();
        myFormatView();
        myOnClivk();
    }

    @Override
    protected void myFindView() {
        // The left title button finishes the activity; the right button is hidden and does
        // nothing.
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_setremind_inculde_title) {

            @Override
            public void myOnClickLeft() {
                SetRemindActivity.this.finish();
            }

            @Override
            public void myOnClickRight() {
            }
        });
        mTitleViewItem.mTvName.setText("消息提醒");
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);

        mSetRemindItem = new SetRemindItem(mContext, mActivity);
        mSetRemindItem.statr();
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
