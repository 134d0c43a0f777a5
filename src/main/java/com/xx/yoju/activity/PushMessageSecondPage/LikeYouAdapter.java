/*
 * Shows "who likes you" push messages in a paged list, with a tap that opens the sender's profile
 * and a long press that deletes the message after confirmation. Binding works as in the
 * friend-request adapter. myInitItem sets the shared likeYouItem holder, and mySetView and
 * mySetOnClick read it for the same row. A delete removes the push row, removes the conversation
 * row when no push of that type remains from the sender, and drops the entry from the list the
 * adapter holds.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 谁喜欢你适配器
 */
public abstract class LikeYouAdapter extends MyBaseAdapter {
    /*ALL-----------------------------------------------------------------------------*/
    private LikeYouItem likeYouItem = null;
    /**
     * Backing list for getCount and getItem. It is shared by reference with whatever list was last
     * passed to mySetList.
     */
    private ArrayList<MyChatMsgItem> mSparseArrayApplyForFriendMsg = new ArrayList<MyChatMsgItem>();
    /**
     * The current user, loaded once in the constructor, whose id scopes the delete queries.
     */
    private MyUserDbInfo myUserDbInfo = null;

    /*FUNCTION------------------------------------------------------------------------*/
    /*super*/
    public LikeYouAdapter(Context context, Activity activity) {
        super(context, activity);
        myUserDbInfo = new MyUserDbInfo(context);
        myUserDbInfo.myGetUserInfoLast();
    }

    @Override public int getCount() {
        return mSparseArrayApplyForFriendMsg.size();
    }

    @Override public Object getItem(int position) {
        return mSparseArrayApplyForFriendMsg.get(position);
    }

    /*my*/
    //预加载
    private void myYuJiaZai(int position) {
        // Fires only when the bound row is exactly five from the end and requests page size/20+1.
        // For example, 60 items and position 55 request page 4.
        if (mSparseArrayApplyForFriendMsg.size() - position == 5) {
            //加载下一页的数据
            myAddListData(mSparseArrayApplyForFriendMsg.size() / 20 + 1);
        }
    }

    @Override protected View myInitItem(int position, View convertView) {
        if (convertView == null) {
            likeYouItem = new LikeYouItem(mContext);
            convertView = likeYouItem.myFindView(position, convertView);
        } else {
            // A recycled view returns the holder stored in its tag, which is cleared before
            // rebinding.
            likeYouItem = (LikeYouItem) convertView.getTag();
            likeYouItem.myFormatView();
        }
        myYuJiaZai(position);
        return convertView;
    }

    @Override protected void mySetView(int position) {
        MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
        if (!MyString.isEmptyStr(myChatMsgItem.mStrNickHeadIcon)) {
            MyImageDownLoader.displayImage(myChatMsgItem.mStrNickHeadIcon, likeYouItem.mHeadIcon, 1, true,
                    myChatMsgItem.mIntSex + "");
        } else {
            // A sex value of 0 uses the women's default head. Any other value uses the men's head.
            Drawable drawable = (myChatMsgItem.mIntSex == 0) ? mActivity.getResources().getDrawable(R.drawable.the_women_head)
                    : mActivity.getResources().getDrawable(R.drawable.the_man_head);
            likeYouItem.mHeadIcon.setImageDrawable(drawable);
        }
        likeYouItem.mTvName.setText(myChatMsgItem.mStrNickName);
        // VIP levels 1 and 2 get a near-white name and a visible badge. Level 0 and unknown levels
        // get grey text with the badge hidden.
        switch (myChatMsgItem.mIntIsVip) {
            case 0:
                likeYouItem.mTvName.setTextColor(0xFF2E2E2E);
                likeYouItem.mIvVip.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                likeYouItem.mTvName.setTextColor(0xFFFEFFFA);
                likeYouItem.mIvVip.setVisibility(View.VISIBLE);
                break;
            default:
                likeYouItem.mTvName.setTextColor(0xFF2E2E2E);
                likeYouItem.mIvVip.setVisibility(View.GONE);
                break;
        }
        likeYouItem.mTvContent.setText(myChatMsgItem.mStrText);
        likeYouItem.mTvTime.setText(MyAppTime.getMsgSecendTime(myChatMsgItem.mLongMsgTime, "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Listeners are re-attached on each bind and capture this bind's position.
     */
    @Override protected void mySetOnClick(final int position) {
        likeYouItem.mAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
                // Passes the same keys to the profile screen as the friend-request list does,
                // including the item's gift fields.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", myChatMsgItem.mStrFromUserId);
                map.put("charm", myChatMsgItem.mIntGiftAddCharm);
                map.put("info", myChatMsgItem.mStrGiftInfo);
                map.put("name", myChatMsgItem.mStrGiftName);
                map.put("sex", myChatMsgItem.mIntSex);
                map.put("birthday", myChatMsgItem.mStrBirthday);
                map.put("isVip", myChatMsgItem.mIntIsVip);
                map.put("pic", myChatMsgItem.mStrGiftPic);
                ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
            }
        });
        likeYouItem.mAllLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                new MyBuilderText(mContext) {
                    @Override public ItemDataMyBuilderText setItemDataMyBuilderText() {
                        ItemDataMyBuilderText itemDataMyBuilderText = new ItemDataMyBuilderText();
                        itemDataMyBuilderText.myTitle = "提示";
                        itemDataMyBuilderText.myMsg = "确定删除该条记录吗？";
                        itemDataMyBuilderText.myOk = "确定";
                        itemDataMyBuilderText.myCancel = "取消";
                        return itemDataMyBuilderText;
                    }
                }.setPositiveButton(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //删除
                        MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
                        MyDBAdapter myDBAdapter = new MyDBAdapter(mContext);
                        myDBAdapter.open();
                        try {
                            //删除数据
                            myDBAdapter.delete("PUSHMSG",
                                    "pushMsg_MsgUserId=? AND "
                                            + "pushMsg_Type=" + myChatMsgItem.myIntMsgType + " AND "
                                            + "pushMsg_TimesTamp=" + myChatMsgItem.mLongMsgTime
                                            + " AND " + "mySelf_Id=?",
                                    new String[]{myChatMsgItem.mStrFromUserId, myUserDbInfo.mStrUserId});

                            //判断该条推送消息数据是否为最后一条，若是，则删除聊天列表数据
                            String strSql = "select count(*) from PUSHMSG where pushMsg_MsgUserId=?"
                                    + " AND pushMsg_Type="
                                    + myChatMsgItem.myIntMsgType + " AND mySelf_Id=?";
                            // Counts what remains of this type from this sender. With none left,
                            // the MESSAGEALL conversation row is deleted too.
                            Cursor cursor = myDBAdapter.search(strSql,
                                    new String[]{myChatMsgItem.mStrFromUserId, myUserDbInfo.mStrUserId});
                            cursor.moveToFirst();
                            int count = cursor.getInt(0);
                            cursor.close();

                            if (count < 1) {
                                //说明为最后一条数据
                                //删除数据
                                myDBAdapter.delete("MESSAGEALL",
                                        "messageall_MsgUserId=? AND "
                                                + "messageall_Type=" + myChatMsgItem.myIntMsgType + " AND "
                                                + "mySelf_Id=?",
                                        new String[]{myChatMsgItem.mStrFromUserId, myUserDbInfo.mStrUserId});
                            }
                        } catch (Exception e) {
                            // Errors are only logged. The database is still closed and the entry
                            // is still removed from the list.
                            e.printStackTrace();
                        }
                        myDBAdapter.close();
                        //进行数据的更新
                        mSparseArrayApplyForFriendMsg.remove(position);
                        notifyDataSetChanged();
                    }
                }).setNegativeButton(null).create().show();
                // Returning true consumes the long press, so no click is delivered on
                // release.
                return true;
            }
        });
    }

    /**
     * Keeps the caller's list itself and redraws the rows.
     */
    public void mySetList(ArrayList<MyChatMsgItem> mySparseArray) {
        mSparseArrayApplyForFriendMsg = mySparseArray;
        super.notifyDataSetChanged();
    }
}
