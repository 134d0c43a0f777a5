/*
 * Builds a two-tab screen for one site: a site page and a message board, each run as its own
 * activity inside the TabHost. Both tab intents carry the same "id" extra, copied from the
 * launching intent. onCreate builds the header, then reads the extras and builds the intents, then
 * registers the tabs and selects the site tab. The header's click callbacks switch tabs by tag
 * through the static mTabHost, which myInitData assigns after the header is created.
 */
package com.xx.yoju.activity.CircleSiteNew;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseTabActivity;

/********************
 * 场景 tab 页
 *
 ********************/
public class CircleSiteNewTabActivity extends MyBaseTabActivity {

    /**
     * Tag strings are used both to register the tabs and to select them, so a tag given to
     * setCurrentTabByTag must equal the one passed to myAddTab.
     */
    private static String mStrSite = "CircleSiteNewTab_Site";// 场景
    private static String mStrMsgBoard = "CircleSiteNewTab_MsgBoard";// 留言板
    /**
     * This is static so the anonymous header item can reach it, and it holds the TabHost of the
     * most recently created instance.
     */
    private static TabHost mTabHost = null;
    private Intent mIntentSite = null;
    private Intent mIntentMsgBoard = null;
    private String mStrSiteId = "";// 场景id

    /**
     * Stays false unless the launching intent carries a "qrcode" extra.
     */
    public boolean mIsQrCode = false;// 是否二维码调用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circlesite_newtab);
        // The header is built before mTabHost is assigned; its callbacks only read mTabHost when
        // clicked, which happens after onCreate has finished.
        myFindView();
        myInitData();
        myAddTabAll();
    }

    @Override
    protected void myFindView() {
        new CircleSiteNewItem(mContext, mActivity) {

            @Override
            protected void onClickSite() {
                CircleSiteNewTabActivity.mTabHost.setCurrentTabByTag(CircleSiteNewTabActivity.mStrSite);
            }

            @Override
            protected void onClickMessageBoard() {
                CircleSiteNewTabActivity.mTabHost.setCurrentTabByTag(CircleSiteNewTabActivity.mStrMsgBoard);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIntentSite = null;
        mIntentMsgBoard = null;

    }

    @Override
    protected void myInitData() {
        mTabHost = getTabHost();

        // 获得传过来的数据
        Intent intentData = getIntent();
        // Without an "id" extra, mStrSiteId keeps "" and both tabs receive an empty id.
        if (intentData.hasExtra("id")) {
            mStrSiteId = intentData.getStringExtra("id");
        }
        if (intentData.hasExtra("qrcode")) {
            mIsQrCode = intentData.getBooleanExtra("qrcode", false);
        }

        // 场景信息主页面
        mIntentSite = new Intent(mContext, CircleSiteNewActivity.class);
        mIntentSite.putExtra("id", mStrSiteId);
        // 留言板
        mIntentMsgBoard = new Intent(mContext, CircleMsgBoardNewActivity.class);
        mIntentMsgBoard.putExtra("id", mStrSiteId);
    }

    /**
     * 添加全部标签
     */
    private void myAddTabAll() {
        // The order of addition fixes the tab order, with the site first and the message board
        // second.
        myAddTab(mTabHost, mStrSite, mIntentSite);
        myAddTab(mTabHost, mStrMsgBoard, mIntentMsgBoard);
        // 设置默认选中标签
        mTabHost.setCurrentTabByTag(mStrSite);
    }
}
