/*
 * Shows friend-request push messages in a paged list and lets the user open the sender's profile,
 * delete a message or accept the request. Each bind goes through myInitItem, which finds or reuses
 * an ApplyForFriendItem holder and stores it in a shared field. mySetView and mySetOnClick then
 * read that field, so they depend on myInitItem having just run for the same row. Deleting removes
 * local database rows and the in-memory entry. Accepting sends a request, and on success marks the
 * friend and push rows in the local database and calls the subclass's accept() hook.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.xx.yoju.MyHttpAT.AgreeAddFriendAtPost;
import com.xx.yoju.MyView.Dialog.MyBuilderText;
import com.xx.yoju.R;
import com.xx.yoju.application.MyAppLication;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.DB.MyDBAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Times.MyAppTime;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请好友适配器
 */
public abstract class ApplyForFriendAdapter extends MyBaseAdapter {
    /*ALL-----------------------------------------------------------------------------*/
    private ApplyForFriendItem applyForFriendItem = null;
    /**
     * Backing list for getCount and getItem. mySetList swaps in the caller's list by reference, so
     * the delete handler's remove also changes that caller's list.
     */
    private ArrayList<MyChatMsgItem> mSparseArrayApplyForFriendMsg = new ArrayList<MyChatMsgItem>();
    /**
     * The current user's record, loaded once in the constructor. Its mStrUserId limits both delete
     * queries to rows owned by this account.
     */
    private MyUserDbInfo myUserDbInfo = null;

    /*FUNCTION------------------------------------------------------------------------*/
    /*super*/
    public ApplyForFriendAdapter(Context context, Activity activity) {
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
        // The check uses strict equality, so it fires only when the row exactly five from the end
        // is bound. The page number assumes 20 items per page: with 20 items, binding position 15
        // requests page 2; with 40 items, position 35 requests page 3.
        if (mSparseArrayApplyForFriendMsg.size() - position == 5) {
            //加载下一页的数据
            myAddListData(mSparseArrayApplyForFriendMsg.size() / 20 + 1);
        }
    }

    /**
     * A new view gets a fresh holder that finds its child views. A recycled view hands back the
     * holder saved in its tag and is cleared first. Either way, the applyForFriendItem field then
     * points at this row's holder.
     */
    @Override protected View myInitItem(int position, View convertView) {
        if (convertView == null) {
            applyForFriendItem = new ApplyForFriendItem(mContext);
            convertView = applyForFriendItem.myFindView(position, convertView);
        } else {
            applyForFriendItem = (ApplyForFriendItem) convertView.getTag();
            applyForFriendItem.myFormatView();
        }
        // Runs on every bind, whether or not the view was recycled, so scrolling onto the trigger
        // position loads the next page.
        myYuJiaZai(position);
        return convertView;
    }

    @Override protected void mySetView(int position) {
        MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
        if (!MyString.isEmptyStr(myChatMsgItem.mStrNickHeadIcon)) {
            MyImageDownLoader
                    .displayImage(myChatMsgItem.mStrNickHeadIcon, applyForFriendItem.mHeadIcon, 1, true,
                            myChatMsgItem.mIntSex + "");
        } else {
            // A sex value of 0 picks the women's default head. Any other value, including unknown
            // ones, picks the men's head.
            Drawable drawable = (myChatMsgItem.mIntSex == 0) ? mActivity.getResources().getDrawable(R.drawable.the_women_head)
                    : mActivity.getResources().getDrawable(R.drawable.the_man_head);
            applyForFriendItem.mHeadIcon.setImageDrawable(drawable);
        }
        applyForFriendItem.mTvName.setText(myChatMsgItem.mStrNickName);
        // VIP levels 1 and 2 look the same: a red name and a visible VIP badge. Level 0 and any
        // unexpected value share the plain grey style.
        switch (myChatMsgItem.mIntIsVip) {
            case 0:
                applyForFriendItem.mTvName.setTextColor(0xFF2E2E2E);
                applyForFriendItem.mIvVip.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                applyForFriendItem.mTvName.setTextColor(0xFFDD3F26);
                applyForFriendItem.mIvVip.setVisibility(View.VISIBLE);
                break;
            default:
                applyForFriendItem.mTvName.setTextColor(0xFF2E2E2E);
                applyForFriendItem.mIvVip.setVisibility(View.GONE);
                break;
        }
        applyForFriendItem.mTvContent.setText(myChatMsgItem.mStrText);
        applyForFriendItem.mTvTime
                .setText(MyAppTime.getMsgSecendTime(myChatMsgItem.mLongMsgTime, "yyyy-MM-dd HH:mm:ss"));
        // Only a value of exactly 1 shows the greyed "accepted" state with no background. Every
        // other value shows the accept button, although the click handler below sends a request
        // only when the value is 0.
        if (myChatMsgItem.mIntIsAgree == 1) {
            applyForFriendItem.mTvAgree.setText("已接受");
            applyForFriendItem.mTvAgree.setTextColor(0xFF969696);
            applyForFriendItem.mTvAgree.setBackgroundDrawable(null);
        } else {
            applyForFriendItem.mTvAgree.setText("接受");
            applyForFriendItem.mTvAgree.setTextColor(0xFFF18270);
            applyForFriendItem.mTvAgree.setBackgroundResource(R.drawable.xiaoxi_accept);
        }
        // The gift block is explicitly hidden in the else branch because myFormatView clears the
        // gift texts but not the block's visibility. Without it, a recycled row could keep a
        // previous gift panel visible.
        if (myChatMsgItem.isGift) {
            applyForFriendItem.mTvGiftName.setText(myChatMsgItem.mStrGiftName);
            applyForFriendItem.mTvGiftCharm.setText("  ＋" + myChatMsgItem.mIntGiftAddCharm);
            applyForFriendItem.mTvGiftPoint.setText("  ＋" + myChatMsgItem.mIntGiftAddPoint);
            applyForFriendItem.mRLGift.setVisibility(View.VISIBLE);
        } else {
            applyForFriendItem.mRLGift.setVisibility(View.GONE);
        }
    }

    /**
     * Listeners are attached again on every bind, and each one captures this bind's position. Each
     * handler therefore looks up its item with getItem(position) at the moment of the click.
     */
    @Override protected void mySetOnClick(final int position) {
        applyForFriendItem.mAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
                // The profile screen receives the sender id, sex, birthday and VIP level, plus the
                // item's gift charm, info, name and picture fields, under these keys.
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
        applyForFriendItem.mAllLayout.setOnLongClickListener(new View.OnLongClickListener() {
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
                        // The database is opened here and closed after the try block, so it is
                        // closed whether or not a query throws.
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
                            // Counts the push rows of the same type from the same sender that
                            // remain after the delete. A count query always returns one row, so
                            // moveToFirst and getInt(0) read that number.
                            Cursor cursor = myDBAdapter.search(strSql,
                                    new String[]{myChatMsgItem.mStrFromUserId, myUserDbInfo.mStrUserId});
                            cursor.moveToFirst();
                            int count = cursor.getInt(0);
                            cursor.close();

                            // A count of 0 means the deleted row was the last one of this type
                            // from this sender. In that case the matching conversation entry in
                            // MESSAGEALL is removed as well.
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
                            // Any database error is only logged. The code still closes the adapter
                            // and still drops the entry from the list below.
                            e.printStackTrace();
                        }
                        myDBAdapter.close();
                        //进行数据的更新
                        mSparseArrayApplyForFriendMsg.remove(position);
                        notifyDataSetChanged();
                    }
                }).setNegativeButton(null).create().show();
                // Returning true consumes the long press, so no click follows on release.
                return true;
            }
        });
        applyForFriendItem.mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MyChatMsgItem myChatMsgItem = (MyChatMsgItem) getItem(position);
                //获取用户ID
                String userId;
                // The user id comes from the application-wide field when it is non-empty.
                // Otherwise a temporary MyUserDbInfo reads the last stored user and is released
                // with myHuiShou right after.
                if (!MyString.isEmptyStr(MyAppLication.mStrUserID)) {
                    userId = MyAppLication.mStrUserID;
                } else {
                    MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
                    myUserDbInfo.myGetUserInfoLast();
                    userId = myUserDbInfo.mStrUserId;
                    myUserDbInfo.myHuiShou();
                }
                // The request goes out only when the item is still unaccepted (value 0). Taps on
                // accepted rows, or rows with any other value, do nothing.
                if (myChatMsgItem.mIntIsAgree == 0) {
                    acceptApply(userId, myChatMsgItem);
                }
            }
        });
    }

    /*at*/
    private void acceptApply(final String userId, final MyChatMsgItem myChatMsgItem) {
        // The request is built from the two final arguments captured by this anonymous subclass.
        // The false flag and execute("") are passed through to AgreeAddFriendAtPost unchanged.
        new AgreeAddFriendAtPost(mContext, false) {
            // URL path parameters in this order: current user id, the literal "friend", then the
            // sender's id.
            @Override public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> listParamas = new ArrayList<String>();
                listParamas.add(userId);
                listParamas.add("friend");
                listParamas.add(myChatMsgItem.mStrFromUserId);
                return listParamas;
            }

            // The POST body carries only the current user's id.
            @Override protected Map<String, Object> getMapRequest() {
                Map<String, Object> mapPost = new HashMap<String, Object>();
                mapPost.put("userId", userId);
                return mapPost;
            }

            @Override public void myResult(String result) {
                if (!MyString.isEmptyStr(result)) {
                    try {
                        //code :
                        //0=成功;1005=加为好友失败，已经是好友
                        int code = -1;
                        JSONObject reJson = new JSONObject(result);
                        if (reJson.has("code")) {
                            code = reJson.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                // Success: the local FRIEND and PUSHMSG rows are updated before
                                // the accept() hook runs.
                                MyToast.showToast(ApplyForFriendAdapter.this.mContext, "添加成功");
                                //修改数据库数据
                                MyDBAdapter myDBAdapter = new MyDBAdapter(ApplyForFriendAdapter.this.mContext);
                                myDBAdapter.open();
                                try {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("friend_isFriend", 1);
                                    // Marks the sender as a friend in this user's FRIEND rows.
                                    // Both ids are quoted with sqlEscapeString rather than bound
                                    // as arguments.
                                    myDBAdapter.update("FRIEND", contentValues,
                                            "friend_id=" + DatabaseUtils.sqlEscapeString(myChatMsgItem.mStrFromUserId)
                                                    + " AND friend_belongsUserId"
                                                    + "=" + DatabaseUtils.sqlEscapeString(userId));

                                    contentValues.clear();
                                    contentValues.put("pushMsg_IsAgree", 1);
                                    // Sets the agree flag on every type-1001 push row from this
                                    // sender for this user, not only the row that was tapped. This
                                    // method never changes myChatMsgItem itself.
                                    myDBAdapter.update("PUSHMSG", contentValues,
                                            "pushMsg_MsgUserId=" + DatabaseUtils.sqlEscapeString(myChatMsgItem.mStrFromUserId)
                                                    + " AND mySelf_Id"
                                                    + "=" + DatabaseUtils.sqlEscapeString(userId)
                                                    + " AND pushMsg_Type=1001");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                myDBAdapter.close();
                                // Called after the database is closed, even if one of the updates
                                // above threw and was only logged.
                                ApplyForFriendAdapter.this.accept();
                                break;
                            case 1005:
                                MyToast.showToast(ApplyForFriendAdapter.this.mContext, "已经是好友，不要重复添加");
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON shows an error toast. An empty or null
                        // result skips parsing and shows nothing at all.
                        MyToast.showToast(ApplyForFriendAdapter.this.mContext, "服务器数据异常！");
                    }
                }
            }

            // Returns false for this request, so AgreeAddFriendAtPost is told not to use its
            // shared-preferences data path.
            @Override public boolean isToSPData() {
                return false;
            }
        }.execute("");
    }

    /**
     * Keeps the given list itself, not a copy, and redraws the rows.
     */
    public void mySetList(ArrayList<MyChatMsgItem> mySparseArray) {
        mSparseArrayApplyForFriendMsg = mySparseArray;
        super.notifyDataSetChanged();
    }

    /**
     * Hook run after a successful accept and the local database updates. Subclasses decide how to
     * refresh the screen.
     */
    abstract protected void accept();
}
