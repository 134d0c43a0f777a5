package com.xx.yoju.activity.YuLeTab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.YuLeDynamic.DynamicActivity;
import com.xx.yoju.activity.YuLeSite.SiteNewActivity;
import com.xx.yoju.base.Activity.MyBaseTabActivity;
import com.xx.yoju.base.BroadcastReceivers.MyBaseBroadcastReceiver;
import com.xx.yoju.utils.Chat.MyGetUnReadMsgCount;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;

/********************
 * 娱乐现场 tab 页：现场（0）、动态（1），各带未读角标
 *
 ********************/
public class YuLeTabActivity extends MyBaseTabActivity {

    /**
     * 收到现场消息（ThingType 2）时回调；DynamicActivity 在 onResume 设置，onPause 置 null
     */
    public interface NewMessageListener {
        void newMessageListener();
    }

    private static String mStrSite = "YuLeTab_Site";// 现场
    private static String mStrDynamic = "YuLeTab_Dynamic";// 动态

    private TabHost mTabHost = null;
    private Intent mIntentSite = null;
    private Intent mIntentDynamic = null;
    private TextView[] mTvNames = new TextView[2];
    private TextView[] mTvMsgs = new TextView[2];
    private View[] mViewLines = new View[2];

    private MyUserDbInfo mMyUserDbInfo = null;
    private NewMessageListener mNewMessageListener = null;
    private MsgBroadcastListener mMsgBroadcastListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuletab);
        myFindView();
        myInitData();
        myAddTabAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setMsgCount(1, MyGetUnReadMsgCount.getSiteMsgCount(mContext, mMyUserDbInfo.mStrUserId));
        // 只在前台时接收
        if (mMsgBroadcastListener == null) {
            mMsgBroadcastListener = new MsgBroadcastListener();
            IntentFilter intentFilter = new IntentFilter(MyBaseBroadcastReceiver.ACTION_MESSAGE_RECIVE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mMsgBroadcastListener, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mMsgBroadcastListener, intentFilter);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMsgBroadcastListener != null) {
            unregisterReceiver(mMsgBroadcastListener);
            mMsgBroadcastListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIntentSite = null;
        mIntentDynamic = null;
    }

    @Override
    protected void myFindView() {
        setOnClick(R.id.activity_yule_tab_radio_btn_site);
        setOnClick(R.id.activity_yule_tab_radio_btn_dynamic);
        mTvNames[0] = (TextView) findViewById(R.id.activity_yule_tab_radio_tv_site);
        mTvNames[1] = (TextView) findViewById(R.id.activity_yule_tab_radio_tv_dynamic);
        mTvMsgs[0] = (TextView) findViewById(R.id.activity_yule_tab_radio_tv_site_msg);
        mTvMsgs[1] = (TextView) findViewById(R.id.activity_yule_tab_radio_tv_dynamic_msg);
        mViewLines[0] = findViewById(R.id.activity_yule_tab_radio_view_site_line);
        mViewLines[1] = findViewById(R.id.activity_yule_tab_radio_view_dynamic_line);
    }

    @Override
    protected void myInitData() {
        mTabHost = getTabHost();
        mMyUserDbInfo = new MyUserDbInfo(mContext);
        mMyUserDbInfo.myGetUserInfoLast();

        // 现场列表
        mIntentSite = new Intent(mContext, SiteNewActivity.class);
        // 现场消息
        mIntentDynamic = new Intent(mContext, DynamicActivity.class);
    }

    /**
     * 添加全部标签：现场 0，动态 1
     */
    private void myAddTabAll() {
        myAddTab(mTabHost, mStrSite, mIntentSite);
        myAddTab(mTabHost, mStrDynamic, mIntentDynamic);
        mySelectTab(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.activity_yule_tab_radio_btn_site:
            mySelectTab(0);
            break;
        case R.id.activity_yule_tab_radio_btn_dynamic:
            mySelectTab(1);
            break;
        default:
            break;
        }
    }

    /**
     * 选中的标签 0xFFFF5757 并显示下划线，另一个半透明
     */
    private void mySelectTab(int position) {
        for (int i = 0; i < 2; i++) {
            mTvNames[i].setTextColor(i == position ? 0xFFFF5757 : 0x7FFF5757);
            mViewLines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
        mTabHost.setCurrentTabByTag(position == 0 ? mStrSite : mStrDynamic);
    }

    public void setNewMessageListener(NewMessageListener listener) {
        mNewMessageListener = listener;
    }

    /**
     * 角标：0 现场，1 动态；count 为 0 时隐藏
     */
    public void setMsgCount(int tab, int count) {
        TextView tv = mTvMsgs[tab];
        tv.setText(count > 99 ? "99+" : String.valueOf(count));
        tv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 接收现场消息（ThingType 2）：刷新动态角标并通知动态页
     */
    private class MsgBroadcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("ThingType", -1) == 2) {
                setMsgCount(1, MyGetUnReadMsgCount.getSiteMsgCount(mContext, mMyUserDbInfo.mStrUserId));
                if (mNewMessageListener != null) {
                    mNewMessageListener.newMessageListener();
                }
            }
        }
    }
}
