/*
 * Shows entertainment-scene messages (THINGMESSAGE rows with thingmsg_ThingType=2 for the user id
 * loaded by MyUserDbInfo) in a pull-to-refresh list, read from the local database twenty rows per
 * page. onCreate runs data init, view lookup, view formatting and the first page load in that
 * order, because myGetMessageList needs the user id, the list view and the adapter to exist.
 * onResume registers a new-message callback on the parent YuLeTabActivity and marks all such
 * messages read, and onPause removes that callback. Pull-to-refresh, long-click deletion and
 * new-message callbacks reload from page one, while the adapter's myAddListData requests later
 * pages.
 */
package com.xx.yoju.activity.YuLeDynamic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.MessageList.MyMessageListAdapter;
import com.xx.yoju.activity.YuLeTab.YuLeTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 娱乐现场的消息列表
 */
public class DynamicActivity extends MyBaseActivity {

    private PullToRefreshListView mListView = null;
    private RelativeLayout mRlNullLayout = null;
    private TextView mTvNull = null;

    private MyMessageListAdapter myMessageListAdapter = null;
    /**
     * Backing list for the adapter; a row's position equals its query offset, so page n fills
     * indices (n-1)*20 onward.
     */
    private ArrayList<MyChatMsgItem> mSparseArrayMsg = new ArrayList<MyChatMsgItem>();

    private MyUserDbInfo myUserDbInfo = null;
    /**
     * Parent tab captured once in myInitData; markReadForAllMessage uses it to reset the parent's
     * message count.
     */
    private YuLeTabActivity mYuLeTabActivity = null;
    /**
     * Parent captured again on every resume in mySetData; this is the reference whose listener
     * onPause clears.
     */
    private YuLeTabActivity yuLeTabActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        // Runs first so myUserDbInfo holds the user id before myGetData builds its query.
        myInitData(); //初始化数据
        myFindView(); //初始化控件
        myFormatView(); //初始化控件样式
        myGetData(); //获取数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the new-message listener again on each resume, pairing with its removal in
        // onPause.
        mySetData();
        markReadForAllMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(yuLeTabActivity != null) {
            // Clears the callback so new messages arriving while paused do not reload this list;
            // onResume sets it again.
            yuLeTabActivity.setNewMessageListener(null);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void myFindView() {
        //设置标题
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_dynamic_inculde_title) {
            @Override
            public void myOnClickRight() {
            }

            @Override
            public void myOnClickLeft() {
                finish();
            }
        });
        mListView = (PullToRefreshListView)findViewById(R.id.activity_dynamic_listview);
        mRlNullLayout = (RelativeLayout)findViewById(R.id.activity_dynamic_rl_null);
        mTvNull = (TextView)findViewById(R.id.activity_dynamic_tv_null);
    }

    @Override
    protected void myOnClivk() {
    }

    @Override
    protected void myFormatView() {
        //设置标题
        mTitleViewItem.mTvName.setText("娱乐现场");
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);

        // The adapter subclass turns a long click into a delete and asks for further pages through
        // myAddListData.
        myMessageListAdapter = new MyMessageListAdapter(mContext,mActivity) {
            @Override
            protected void onItemLongClick(int pos) {
                // pos indexes mSparseArrayMsg directly, so it relies on the adapter showing the
                // list passed by mySetList.
                MyChatMsgItem tempMsgItem = mSparseArrayMsg.get(pos);
                MyLog.d(this,"delete message "+tempMsgItem.mStrMessageId);
                MyDBAdapter adapter = new MyDBAdapter(mContext);
                adapter.open();
                try {
                    // Deletes by message id; the list is then rebuilt from page one so positions
                    // match the database again.
                    adapter.delete("THINGMESSAGE", "thingmsg_Id=" + tempMsgItem.mStrMessageId, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.close();
                myGetMessageList(1);
            }

            @Override
            public void myAddListData(int intPageCount) {
                MyLog.d(this,"mIntLastPage = "+mIntLastPage+", pages = "+intPageCount);
                // Skips the load when the requested page equals the last page loaded, so repeated
                // requests for the same page are not read twice.
                if(mIntLastPage != intPageCount)
                    myGetMessageList(intPageCount);
            }
        };
        mListView.setAdapter(myMessageListAdapter);
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh restarts at page one, which clears the list before reloading.
                myGetMessageList(1);
            }
        });
    }

    @Override
    protected void myInitData() {
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
        // The cast assumes this activity is hosted inside YuLeTabActivity.
        mYuLeTabActivity = (YuLeTabActivity) getParent();
    }

    @Override
    protected void myGetData() {
        myGetMessageList(1);
    }

    @Override
    protected void mySetData() {
        yuLeTabActivity = (YuLeTabActivity) getParent();
        if(yuLeTabActivity != null) {
            // Each new message reloads page one and marks messages read, which also resets the
            // parent's message count while this screen is resumed.
            yuLeTabActivity.setNewMessageListener(new YuLeTabActivity.NewMessageListener() {
                @Override
                public void newMessageListener() {
                    myGetMessageList(1);
                    markReadForAllMessage();
                }
            });
        }
    }

    /**
     * Sets thingmsg_IsRead to 1 on every type-2 message of the current user, then calls
     * setMsgCount(1, 0) on the parent; the exception is caught inside, so the adapter is closed
     * even when the update fails.
     */
    private void markReadForAllMessage() {
        MyDBAdapter adapter = new MyDBAdapter(this);
        try {
            adapter.open();
            ContentValues values = new ContentValues();
            values.put("thingmsg_IsRead", 1);
            adapter.update("THINGMESSAGE", values, "thingmsg_ThingType=2 AND mySelf_Id=" + myUserDbInfo.mStrUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.close();
        if(mYuLeTabActivity != null ) {
            mYuLeTabActivity.setMsgCount(1,0);
        }
    }

    //记录当前的最新一页面数字，用来判定下一页
    private int mIntLastPage = 1;
    /**
     * Page size, used both as the SQL limit and as the step for the offset.
     */
    private final int mIntPageCount = 20;
    /**
     * Loads one page into mSparseArrayMsg: page 1 clears the list first, other pages insert after
     * rows already held. Example: pages=3 gives index=(3-1)*20=40, so the query runs with limit 20
     * offset 40 and its rows go to positions 40 to 59.
     */
    private void myGetMessageList(int pages) {
        // Recorded before the query, so myAddListData compares later requests against this page
        // even if the query throws.
        mIntLastPage = pages;
        MyDBAdapter adapter = new MyDBAdapter(mContext);
        try {
            adapter.open();
            if(mIntLastPage == 1)
                mSparseArrayMsg.clear();
            int index = (mIntLastPage -1) * mIntPageCount;
            MyLog.d(this,"index = "+index);
            // Groups by message id, newest timestamp first; the 21 selected columns must stay in
            // the order read by the getter indexes 0 to 20 below.
            Cursor thingCursor = adapter.search("select "+
                    "thingmsg_MsgUserId, MAX(thingmsg_TimesTamp) as newtime"+", "+
                    "thingmsg_IsRead"+", "+ //阅读状态
                    "thingmsg_Type"+", "+
                    "thingmsg_MsgUserName"+", "+ //主人名字
                    "thingmsg_Text"+", "+//主人消息
                    "thingmsg_MsgHeadPicUrl"+", "+ //主人头像

                    "thingmsg_ActivityId"+", "+ //场地id
                    "thingmsg_ActivityName"+", "+ //场地名字
                    "thingmsg_ActivityPic"+", "+ //场地图片

                    "thingmsg_Comment"+", "+ //评论
                    "thingmsg_SignInfo"+", "+ //signInfo
                    "thingmsg_SignPic"+", "+ //signpic
                    "thingmsg_SignVoice"+", "+ //signvoice

                    "thingmsg_Time"+", "+ //createtime
                    "thingmsg_ShopId"+", "+ //店铺id
                    "thingmsg_ShopName"+", "+ //店铺name
                    "thingmsg_ThingId"+", "+ //thingid
                    "thingmsg_Id"+", "+ //消息id
                    "thingmsg_tempStr1"+", "+
                    "thingmsg_MsgUserSex"

                    +" from THINGMESSAGE"
                    +" where mySelf_Id="+myUserDbInfo.mStrUserId //我自己的信息
                    +" AND thingmsg_ThingType=2" //type

                    +" group by thingmsg_Id" //用消息id分组
                    +" order by thingmsg_TimesTamp desc"//时间从大到小
                    +" limit "+mIntPageCount+" offset "+index
                    , null);
            // An empty result adds nothing, leaving the list as it was, which is empty after a
            // page-one clear.
            if(thingCursor != null && thingCursor.getCount()>0) {
                thingCursor.moveToFirst();
                while (!thingCursor.isAfterLast())
                {
                    MyChatMsgItem msg = new MyChatMsgItem();
                    msg.mStrFromUserId = thingCursor.getString(0); //用户id
                    msg.mLongMsgTime = thingCursor.getLong(1); //时间
                    // Any non-zero stored value counts as read.
                    msg.isRead = (thingCursor.getInt(2)==0) ? false:true; //阅读状态
                    msg.myIntMsgType = thingCursor.getInt(3); //消息的type
                    msg.mStrNickName = thingCursor.getString(4); //主人名字
                    msg.mStrText = thingCursor.getString(5); //主人消息

                    msg.mStrNickHeadIcon = thingCursor.getString(6); //主人头像
                    msg.mStrActivityId = thingCursor.getString(7); //场地id
                    msg.mStrActivityName = thingCursor.getString(8); //场地名字
                    msg.mStrActivityPic = thingCursor.getString(9); //场地图片

                    msg.mStrComment = thingCursor.getString(10); //评论
                    msg.mStrSignInfo = thingCursor.getString(11); //签到图片文字
                    msg.mStrSignPic = thingCursor.getString(12); //签到图片地址
                    msg.mStrSignVoice = thingCursor.getString(13); //签到声音地址

                    msg.mStrCreateTime = thingCursor.getString(14); //时间
                    msg.mStrShopId = thingCursor.getString(15); //店铺id
                    msg.mStrShopName = thingCursor.getString(16); //店铺名字
                    msg.mStrThingId = thingCursor.getString(17);

                    msg.mStrMessageId = thingCursor.getString(18); //消息内容id
                    // Column 19 is thingmsg_tempStr1.
                    msg.mStrThingCommentId = thingCursor.getString(19);

                    msg.mIntSex = thingCursor.getInt(20); //用户性别

                    // Inserts at the absolute offset rather than appending, keeping each row at
                    // the position its query offset gives.
                    mSparseArrayMsg.add(index,msg);
                    index++;
                    thingCursor.moveToNext();
                }
            }
            if(thingCursor != null)
                thingCursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        adapter.close();
        // Ends the pull-to-refresh state whether or not the query succeeded.
        mListView.onRefreshComplete();
        // Hands the updated list to the adapter after every load, including failed ones.
        myMessageListAdapter.mySetList(mSparseArrayMsg);

        // The empty placeholder appears only when page one has no rows; an empty later page keeps
        // the list shown.
        if(mIntLastPage == 1 && (mSparseArrayMsg == null || mSparseArrayMsg.size() == 0)) {
            mRlNullLayout.setVisibility(View.VISIBLE);
            mTvNull.setText("你看我干什么，这里什么都没有，\n还不去现场逛逛~");
        }
        else
            mRlNullLayout.setVisibility(View.GONE);
    }

}
