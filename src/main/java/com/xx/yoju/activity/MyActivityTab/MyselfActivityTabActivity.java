/*
 * Hosts two child-activity tabs, the started-activities list (MyselfLunchActivity) and the joined
 * list (MySelfJoinActivity), under a title bar with back and publish buttons. onCreate binds views
 * and the tab header, builds the tab intents, wires the buttons, then adds both tabs and selects
 * the started tab. The publish button opens a selection popup; picking an item starts
 * SendActivity, and a RESULT_OK return calls the RefreshCallBack registered by the started tab so
 * it reloads page 1. mIsShowPop, kept in step by the popup's show and dismiss hooks, gates opening
 * another popup.
 */
package com.xx.yoju.activity.MyActivityTab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.xx.yoju.MyView.MyPop.MyPopActivitySelect;
import com.xx.yoju.R;
import com.xx.yoju.activity.MyActivityJoin.MySelfJoinActivity;
import com.xx.yoju.activity.MyActivityLunch.MyselfLunchActivity;
import com.xx.yoju.activity.SendActivity.SendActivity;
import com.xx.yoju.base.Activity.MyBaseTabActivity;

public class MyselfActivityTabActivity extends MyBaseTabActivity {
    /**
     * Static and reassigned in each myInitData; the tab header clicks switch tabs through it.
     */
    private static TabHost mTabHost = null;
    /**
     * Tags used both when adding the tabs and when switching to them, so each pair must match.
     */
    private static String mStrLunch = "MyActivityTab_Lunch";
    private static String mStrJoin = "MyActivityTab_Join";
    private final int INTENT_NEW_THING_REQUEST_CODE = 241;
    private final int INTENT_NEW_ACTIVITY_REQUEST_CODE = 242;
    private MyselfActivityTabItem myselfActivityTabItem = null;
    private Button mBtnTittleLeft = null;
    private Button mBtnTittleRight = null;
    private Intent mIntentLunch = null;
    private Intent mIntentJoin = null;
    private LinearLayout mLlLayout = null;
    private boolean mIsShowPop = false;
    /**
     * Set by MyselfLunchActivity.myFormatView; while null, a publish result triggers no refresh.
     */
    private RefreshCallBack refreshCallBack = null;

    public void setRefreshCallBack(RefreshCallBack callBack) {
        refreshCallBack = callBack;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only the result of SendActivity, started from the popup, leads to a list
                // refresh.
                case INTENT_NEW_ACTIVITY_REQUEST_CODE:
                    if (refreshCallBack != null) {
                        refreshCallBack.refresh();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myactivity_list);

        // myOnClivk needs the buttons found in myFindView, and myAddTwoTabAll needs mTabHost and
        // the intents built in myInitData.
        myFindView();
        myInitData();
        myOnClivk();
        myAddTwoTabAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (myselfActivityTabItem != null) {
            myselfActivityTabItem = null;
        }
        super.onDestroy();
    }

    @Override
    protected void myFindView() {
        mBtnTittleLeft = (Button) findViewById(R.id.activity_myactivity_list_title_btn_left);
        mBtnTittleRight = (Button) findViewById(R.id.activity_myactivity_list_title_btn_right);
        mLlLayout = (LinearLayout) findViewById(R.id.activity_myactivitys_ly);

        // Header clicks switch the TabHost by tag; the header item restyles itself before calling
        // these.
        myselfActivityTabItem = new MyselfActivityTabItem(mContext, mActivity) {
            @Override
            protected void onClickILunch() {
                mTabHost.setCurrentTabByTag(mStrLunch);
            }

            @Override
            protected void onClickIJoin() {
                mTabHost.setCurrentTabByTag(mStrJoin);
            }
        };
    }

    @Override
    protected void myInitData() {
        mTabHost = getTabHost();

        mIntentLunch = new Intent(mContext, MyselfLunchActivity.class);
        mIntentJoin = new Intent(mContext, MySelfJoinActivity.class);
    }

    @Override
    protected void myOnClivk() {
        mBtnTittleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnTittleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnNearCircleSelect();
            }
        });
    }

    //   发布按钮
    private void myOnNearCircleSelect() {
        // While a popup is showing, the publish press does nothing.
        if (!mIsShowPop) {
            MyPopActivitySelect myPopMainSelect = new MyPopActivitySelect(mContext, mActivity, mLlLayout) {
                @Override
                protected void onPopItemClick(int position) {
                    Intent intent = new Intent(mContext, SendActivity.class);
                    // The picked popup position reaches SendActivity as the "code" extra.
                    intent.putExtra("code", position);
                    startActivityForResult(intent, INTENT_NEW_ACTIVITY_REQUEST_CODE);
                }

                @Override
                protected void onPopDismiss(boolean isShowPop) {
                    mIsShowPop = isShowPop;
                }

                @Override
                protected void onPopShow(boolean isShowPop) {
                    mIsShowPop = isShowPop;
                }

                @Override
                public boolean setShowHuoDong() {
                    return true;
                }

                @Override
                public boolean setShowIvBtnRight() {
                    return true;
                }

            };
            myPopMainSelect.showActivity(false, false);
        }
    }

    private void myAddTwoTabAll() {
        myAddTab(mTabHost, mStrLunch, mIntentLunch);
        myAddTab(mTabHost, mStrJoin, mIntentJoin);
        // Opens on the started-activities tab.
        mTabHost.setCurrentTabByTag(mStrLunch);
    }

    /**
     * Implemented by the started tab to reload its first page; called from onActivityResult after
     * a successful publish.
     */
    public interface RefreshCallBack {
        public void refresh();
    }
}
