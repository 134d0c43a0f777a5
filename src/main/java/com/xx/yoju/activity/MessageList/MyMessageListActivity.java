/*
 * Lists the current user's messages that have thingmsg_ThingType=1, read from the local
 * THINGMESSAGE table into a pull-to-refresh list in pages of 20. onCreate loads the user info
 * first, because every query filters on myUserDbInfo.mStrUserId; it then finds views, builds the
 * adapter, loads page 1 and marks all messages read. Clearing, a long-press delete and
 * pull-to-refresh all reload page 1, which empties the shared list mSparseArrayMsg before
 * refilling it. The adapter asks for further pages through myAddListData. mIntLastPage records the
 * last page requested and decides both whether the list is cleared and whether the empty layout
 * shows.
 */
package com.xx.yoju.activity.MessageList;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Activity 消息列表
 *
 */
public class MyMessageListActivity extends MyBaseActivity {

    private PullToRefreshListView mListView = null;
    private RelativeLayout mRlNullLayout = null;
    private MyMessageListAdapter myMessageListAdapter = null;
    /**
     * One list shared by the activity and the adapter; long-press positions index into it
     * directly.
     */
    private ArrayList<MyChatMsgItem> mSparseArrayMsg = new ArrayList<MyChatMsgItem>();
    private MyUserDbInfo myUserDbInfo = null;
    private final int mIntPageCount = 20; // 一页的数据量
    /**
     * myAddListData compares requests against this value and skips a page equal to it, so the same
     * page is not appended twice.
     */
    private int mIntLastPage = 1; // 最后一页页数

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);

        myInitData();
        myFindView();
        myFormatView();
        myGetData();

        // Runs after the first load, so the items already on screen keep the isRead values they
        // had before this update.
        markReadForAllMessage(); // 将消息标记为已读
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void myFindView() {
        // 标题
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,
                R.id.activity_message_list_inculde_title) {

            @Override
            public void myOnClickRight() {

                // The confirmation dialog opens only when messages are loaded; with an empty list
                // the button does nothing.
                if (!mSparseArrayMsg.isEmpty()) {
                    new MyBuilderText(mContext) {
                        @Override
                        public ItemDataMyBuilderText setItemDataMyBuilderText() {
                            ItemDataMyBuilderText myItemDataMyBuilderText = new ItemDataMyBuilderText();
                            myItemDataMyBuilderText.myTitle = "提示";
                            myItemDataMyBuilderText.myMsg = "确定要清空消息记录吗？";
                            myItemDataMyBuilderText.myOk = "确定";
                            myItemDataMyBuilderText.myCancel = "取消";
                            return myItemDataMyBuilderText;
                        }
                    }.setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            emptyMsg();
                        }
                    }).setNegativeButton(null).setCancelable(true).create().show();
                }
            }

            @Override
            public void myOnClickLeft() {
                finish();
            }

        });
        mListView = (PullToRefreshListView) findViewById(R.id.activity_message_list_list);
        mRlNullLayout = (RelativeLayout) findViewById(R.id.activity_message_list_rl_null);
    }

    @Override
    protected void myOnClivk() {
    }

    /**
     * Deletes all type-1 messages of the current user. The adapter is closed even if the delete
     * throws, and reloading page 1 clears the list and shows the empty layout when no rows remain.
     */
    private void emptyMsg() {
        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
        myDBAdapter.open();
        try {
            myDBAdapter.delete("THINGMESSAGE", "thingmsg_ThingType=1 AND mySelf_Id="
                    + myUserDbInfo.mStrUserId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        myDBAdapter.close();

        myGetMessageList(1);
    }

    @Override
    protected void myFormatView() {
        // Item 标题
        mTitleViewItem.mTvName.setText("消息列表");
        // Turns the right title button into a text button labelled for clearing the list.
        mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
        mTitleViewItem.mBtnRight.setText("清空");
        // 消息列表
        myMessageListAdapter = new MyMessageListAdapter(mContext, mActivity) {
            @Override
            public void myAddListData(int pages) {
                MyLog.d(this, "mIntLastPage = " + mIntLastPage + ", pages = " + pages);
                // Example: if page 2 was the last one loaded and the adapter asks for 2 again,
                // nothing happens; a request for 3 loads rows 41 to 60.
                if (mIntLastPage != pages) {
                    myGetMessageList(pages);
                }
            }

            @Override
            protected void onItemLongClick(int position) {
                // Position comes from the adapter, which holds this same list, so it maps straight
                // to the row to delete.
                MyChatMsgItem myChatMsgItem = mSparseArrayMsg.get(position);
                MyLog.d(this, "delete message " + myChatMsgItem.mStrMessageId);
                MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
                myDBAdapter.open();
                try {
                    // Deletes the single row by its thingmsg_Id, passed as a bound argument, and
                    // then reloads from page 1.
                    myDBAdapter.delete("THINGMESSAGE",
                            "thingmsg_Id=?",
                            new String[] { myChatMsgItem.mStrMessageId });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                myDBAdapter.close();
                myGetMessageList(1);
            }
        };
        mListView.setAdapter(myMessageListAdapter);
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                myGetMessageList(1); // 获取最新消息加载到第一页
            }
        });
    }

    @Override
    protected void myInitData() {
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
    }

    @Override
    protected void myGetData() {
        myGetMessageList(1);
    }

    @Override
    protected void mySetData() {

    }

    // 将当前用户 thingmsg_ThingType=1 的消息全部标记为已读
    private void markReadForAllMessage() {
        // Uses the activity itself as the context for the database adapter.
        MyDBAdapter dbAdapter = new MyDBAdapter(this);
        try {
            dbAdapter.open();
            ContentValues args = new ContentValues();
            args.put("thingmsg_IsRead", 1);
            dbAdapter.update("THINGMESSAGE", args, "thingmsg_ThingType=1 AND " + "mySelf_Id="
                    + myUserDbInfo.mStrUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    // 获取消息
    private void myGetMessageList(final int page) {
        // Set before the query so the page-1 check below clears the list on a fresh load.
        mIntLastPage = page;
        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
        try {
            myDBAdapter.open();
            if (mIntLastPage == 1) {
                mSparseArrayMsg.clear();
            }
            // Row offset of the requested page, for example page 3 gives (3-1)*20 = 40.
            int index = (page - 1) * mIntPageCount;
            MyLog.d(this, "index = " + index);
            // Groups by thingmsg_Id, orders newest first and returns at most one page; the cursor
            // column indexes read below follow the order of this select list, with MAX of the
            // timestamp at index 1.
            Cursor c = myDBAdapter.search("select thingmsg_MsgUserId, MAX(thingmsg_"
                    + "TimesTamp) as newtime, thingmsg_IsRead, thingmsg_Type, thingmsg_MsgUserName, "
                    + "thingmsg_Text, thingmsg_MsgHeadPicUrl, thingmsg_ActivityId, thingmsg_ActivityName, thingmsg_ActivityPic, "
                    + "thingmsg_Comment, thingmsg_SignInfo, thingmsg_SignPic, thingmsg_SignVoice, thingmsg_Time, "
                    + "thingmsg_ShopId, thingmsg_ShopName, thingmsg_ThingId, thingmsg_Id, thingmsg_tempStr1, thingmsg_tempStr2, "
                    + "thingmsg_MsgUserSex from THINGMESSAGE where mySelf_Id=" + myUserDbInfo.mStrUserId
                    + " AND thingmsg_ThingType=1 group by thingmsg_Id order by thingmsg_TimesTamp desc limit " + mIntPageCount
                    + " offset " + index, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    MyChatMsgItem myChatMsgItem = new MyChatMsgItem();
                    myChatMsgItem.mStrFromUserId = c.getString(0);
                    myChatMsgItem.mLongMsgTime = c.getLong(1);
                    // Any non-zero stored value counts as read.
                    myChatMsgItem.isRead = (c.getInt(2) != 0 ? true : false);
                    myChatMsgItem.myIntMsgType = c.getInt(3); // 消息类型
                    myChatMsgItem.mStrNickName = c.getString(4); // 用户名
                    myChatMsgItem.mStrText = c.getString(5);
                    myChatMsgItem.mStrNickHeadIcon = c.getString(6);

                    myChatMsgItem.mStrActivityId = c.getString(7); // 活动Id
                    myChatMsgItem.mStrActivityName = c.getString(8); // 活动名称
                    myChatMsgItem.mStrActivityPic = c.getString(9); // 活动图片
                    myChatMsgItem.mStrComment = c.getString(10); // 评论

                    myChatMsgItem.mStrSignInfo = c.getString(11); // 消息内容
                    myChatMsgItem.mStrSignPic = c.getString(12); // 图片
                    myChatMsgItem.mStrSignVoice = c.getString(13); // 语音
                    myChatMsgItem.mStrCreateTime = c.getString(14); // 时间

                    myChatMsgItem.mStrShopId = c.getString(15);
                    myChatMsgItem.mStrShopName = c.getString(16);
                    myChatMsgItem.mStrThingId = c.getString(17);
                    myChatMsgItem.mStrMessageId = c.getString(18);
                    myChatMsgItem.mStrThingCommentId = c.getString(19);
                    myChatMsgItem.mStrSignVideo = c.getString(20);

                    myChatMsgItem.mIntSex = c.getInt(21);

                    // Inserts at the absolute row offset, so earlier pages must already be in the
                    // list: for page 3 the index starts at 40 and the list must hold at least 40
                    // items.
                    mSparseArrayMsg.add(index, myChatMsgItem);

                    ++index;
                    c.moveToNext();
                }
            }
            c.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        myDBAdapter.close();

        // Ends the pull-to-refresh indicator whether or not the query succeeded.
        mListView.onRefreshComplete();
        // Gives the adapter the refilled list after every load, including a load that returned no
        // rows.
        myMessageListAdapter.mySetList(mSparseArrayMsg);
        // The empty layout shows only when page 1 returned nothing; the clear button is then
        // greyed with 0xFF969696, and otherwise it is white and the empty layout is hidden.
        if (mIntLastPage == 1 && (mSparseArrayMsg == null || mSparseArrayMsg.size() == 0)) {
            mRlNullLayout.setVisibility(View.VISIBLE);
            mTitleViewItem.mBtnRight.setTextColor(0xFF969696);
        } else {
            mRlNullLayout.setVisibility(View.INVISIBLE);
            mTitleViewItem.mBtnRight.setTextColor(0xFFFFFFFF);
        }
    }

}
