/*
 * Builds a four-tab member list for a circle, with tabs for all members, signed-in members, male
 * members and female members, each run as a separate activity. The circle id from the "circleId"
 * extra goes into the public static mStrCircleId; the tab intents carry no extras, so that field
 * is the only place this code stores the id. The header's callbacks switch tabs by tag through the
 * static mTabHost. The static setSelectTextView lets other code relabel the header's left button
 * through the static header reference.
 */
package com.xx.yoju.activity.CircleUsers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSceneUsers.CircleSceneUsersAllActivity;
import com.xx.yoju.activity.CircleSceneUsers.CircleSceneUsersNanActivity;
import com.xx.yoju.activity.CircleSceneUsers.CircleSceneUsersNvActivity;
import com.xx.yoju.activity.CircleSceneUsers.CircleSceneUsersSignActivity;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.include.ItemMyIncludeCircleSiteUsersTabTitle;

/*****************
 *
 * 说明 圈子Tab类
 *
 *****************/
public class CircleSiteUsersTabActivity extends MyBaseTabActivity {

    private static String mStrSiteAll = "CircleSiteUsersTab_all"; // 全部好友
    private static String mStrSiteEntertain = "CircleSiteUsersTab_entertain";// 签到好友
    private static String mStrSiteNan = "CircleSiteUsersTab_nan";// 男
    private static String mStrSiteNv = "CircleSiteUsersTab_nv";// 女

    /**
     * Being static, the id outlives a single instance. If a later launch lacks "circleId", the
     * previous value is kept.
     */
    public static String mStrCircleId = ""; // 圈子ID

    private static TabHost mTabHost = null;
    /**
     * This stays null until the first myFindView call, so calling setSelectTextView before any
     * instance is created throws a NullPointerException.
     */
    private static ItemMyIncludeCircleSiteUsersTabTitle mItemMyIncludeCircleSiteUsersTabTitle = null; // 标题栏

    private Intent mIntentSiteAll = null; // 全部好友
    private Intent mIntentSiteNam = null; // 男
    private Intent mIntentSiteNv = null; // 女
    private Intent mIntentSiteEntertain = null; // 签到好友

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlesteuserstab);
        myFindView();
        myInitData();
        myAddTabAll(); // 添加标签
    }

    /**
     * A sort value of 2 sets the label "筛选(火)". Any other value, for example 0 or 1, sets "筛选(近)".
     */
    public static void setSelectTextView(int mIntSort) {
        if (mIntSort == 2) {
            mItemMyIncludeCircleSiteUsersTabTitle.mBtnleft.setText("筛选(火)");
        } else {
            mItemMyIncludeCircleSiteUsersTabTitle.mBtnleft.setText("筛选(近)");
        }
    }

    @Override
    protected void myFindView() {
        // The header is created before myInitData assigns mTabHost; its tab callbacks only read
        // mTabHost when clicked, which is after onCreate completes.
        mItemMyIncludeCircleSiteUsersTabTitle = new ItemMyIncludeCircleSiteUsersTabTitle(mActivity,
                R.id.activity_circlesiteuserstab_inculde_title) {

            @Override
            public void myOnClickBack() {
                CircleSiteUsersTabActivity.this.finish();
            }

            @Override
            public void myOnClickAll() {
                CircleSiteUsersTabActivity.mTabHost.setCurrentTabByTag(CircleSiteUsersTabActivity.mStrSiteAll);
            }

            @Override
            public void myOnClickSign() {
                CircleSiteUsersTabActivity.mTabHost.setCurrentTabByTag(CircleSiteUsersTabActivity.mStrSiteEntertain);
            }

            @Override
            public void myOnClickNan() {
                CircleSiteUsersTabActivity.mTabHost.setCurrentTabByTag(CircleSiteUsersTabActivity.mStrSiteNan);
            }

            @Override
            public void myOnClickNv() {
                CircleSiteUsersTabActivity.mTabHost.setCurrentTabByTag(CircleSiteUsersTabActivity.mStrSiteNv);
            }
        };

    }

    @Override
    protected void myInitData() {
        Intent intent = getIntent();
        if (intent.hasExtra("circleId")) {
            mStrCircleId = intent.getStringExtra("circleId");
        }

        // 圈子信息页Tab标签
        mTabHost = getTabHost();

        // None of these four intents gets extras, so the tab activities are started without the
        // circle id in their intents.
        mIntentSiteAll = new Intent(mContext, CircleSceneUsersAllActivity.class);
        mIntentSiteEntertain = new Intent(mContext, CircleSceneUsersSignActivity.class);
        mIntentSiteNam = new Intent(mContext, CircleSceneUsersNanActivity.class);
        mIntentSiteNv = new Intent(mContext, CircleSceneUsersNvActivity.class);
    }

    /**
     * 添加标签
     */
    private void myAddTabAll() {
        // The order of addition gives the tab order: all, signed-in, male, female. Each tag must
        // match the one used in the header callback for that tab.
        myAddTab(mTabHost, mStrSiteAll, mIntentSiteAll);
        myAddTab(mTabHost, mStrSiteEntertain, mIntentSiteEntertain);
        myAddTab(mTabHost, mStrSiteNan, mIntentSiteNam);
        myAddTab(mTabHost, mStrSiteNv, mIntentSiteNv);

        // 设置默认选中标签
        mTabHost.setCurrentTabByTag(mStrSiteAll);
    }

}
