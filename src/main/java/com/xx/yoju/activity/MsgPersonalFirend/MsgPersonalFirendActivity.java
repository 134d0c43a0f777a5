/*
 * Shows the signed-in user's friends in a pull-to-refresh list and opens a chat with the friend
 * who is tapped. onCreate finds the views, sets the title, and builds the adapter and refresh
 * listener. It then requests page 1. Every load goes through myUpDataFriendList: a pull refresh
 * asks for page 1 again, and the adapter's myAddListData callback asks for later pages. The result
 * handler clears mListData on page 1, merges the returned rows into it, and passes the list to the
 * adapter, or shows the empty-state layout. mIntLastPage and mListData are shared between the
 * adapter callbacks and that handler.
 */
package com.xx.yoju.activity.MsgPersonalFirend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.UpDateFriendListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.Chat.ChatActivity;
import com.xx.yoju.activity.ChatInput.ChatInput;
import com.xx.yoju.activity.PersonalData.PersonalDataActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyCircleUsersAdapter;
import com.xx.yoju.utils.Chat.MyChatMsgItem;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgPersonalFirendActivity extends MyBaseActivity {
    private MyUserDbInfo mMyUserDbInfo = null;
    private PullToRefreshListView mListView = null;
    private RelativeLayout mRLNullLayout = null;
    private TextView mTvNullText = null;


    /**
     * Page most recently requested. It starts at 1 because onCreate asks for page 1, and
     * myAddListData compares against it so the same page is not requested twice in a row.
     */
    private int mIntLastPage = 1;
    /**
     * Friend rows gathered across pages. The result handler replaces this reference with whatever
     * MyMapOrJson.addList returns.
     */
    private ArrayList<Map<String, Object>> mListData = new ArrayList<Map<String, Object>>();
    private MyCircleUsersAdapter mPersonalFirendAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_msg_personal_firend);
        // Views are found before myInitData because that method attaches the adapter and refresh
        // listener to mListView. The first request is sent only after mMyUserDbInfo exists,
        // because mySetUrlParamasList reads its user id.
        myFindView();
        myFormatView();
        myInitData();
        myUpDataFriendList(1);
        myOnClivk();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void myFindView() {
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_msg_personal_firend_inculde_title) {

            @Override
            public void myOnClickRight() {

            }

            @Override
            public void myOnClickLeft() {
                finish();
            }
        });
        mListView = (PullToRefreshListView) mActivity.findViewById(R.id.activity_msg_personal_firend_listview);
        mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_msg_personal_firend_rl_null);
        mTvNullText = (TextView) mActivity.findViewById(R.id.activity_msg_personal_firend_tv_null);
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);
        mTitleViewItem.mTvName.setText("发起会话");
    }

    @Override
    protected void myInitData() {
        mMyUserDbInfo = new MyUserDbInfo(mContext);
        // Loads the stored user so that mStrUserId is filled in before any friend request builds
        // its URL parameters.
        mMyUserDbInfo.myGetUserInfoLast();
        mPersonalFirendAdapter = new MyCircleUsersAdapter(mContext, mActivity) {

            @Override
            public void myAddListData(int pages) {
                // Paging guard. With mIntLastPage at 2, a call for page 2 does nothing and a call
                // for page 3 starts a request. The field changes when a request starts, not when
                // it succeeds.
                if (mIntLastPage != pages) {
                    // 加载
                    myUpDataFriendList(pages);
                }

            }

            @Override
            protected void mySetItemOnClick(int id, int position) {
                // Rows without an id key do nothing when tapped.
                if (mList.get(position).containsKey("id")) {
                    // 查看详情或进入会话
                    Map<String, Object> map = mList.get(position);
                    String userId = "";
                    if (map.containsKey("id")) {
                        userId = map.get("id").toString();
                    }
                    // Reloads the stored user and compares ids. Tapping one's own entry opens
                    // PersonalDataActivity instead of a chat.
                    MyUserDbInfo myUserDbInfo = new MyUserDbInfo(mContext);
                    myUserDbInfo.myGetUserInfoLast();
                    if (myUserDbInfo.mStrUserId.equals(userId)) {
                        Intent intent = new Intent(mContext, PersonalDataActivity.class);
                        startActivity(intent);
                    } else {
                        // Copies id, name, pic and deviceId from the row into the item that
                        // ChatActivity receives under INTENT_KEY_MESSAGE_INFO. A key missing from
                        // the row leaves that field unset.
                        MyChatMsgItem myChatMsgItem = new MyChatMsgItem();
                        myChatMsgItem.mStrFromUserId = userId;
                        if (map.containsKey("name")) {
                            myChatMsgItem.mStrNickName = map.get("name").toString();
                        }
                        if (map.containsKey("pic")) {
                            myChatMsgItem.mStrNickHeadIcon = map.get("pic").toString();
                        }
                        if (map.containsKey("deviceId")) {
                            myChatMsgItem.mStrDeviceId = map.get("deviceId").toString();
                        }

                        // 设置跳转
                        ChatInput.isFriend = true;
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("INTENT_KEY_MESSAGE_INFO", myChatMsgItem);
                        startActivity(intent);
                        // This screen is finished once the chat starts, so it is removed from the
                        // back stack.
                        finish();
                    }
                }
            }
        };

        mListView.setAdapter(mPersonalFirendAdapter);
        // A pull refresh always restarts at page 1, so the list is cleared when that response
        // arrives.
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 刷新数据
                myUpDataFriendList(1);

            }
        });
    }

    /**
     * 更新好友列表
     */
    private void myUpDataFriendList(final int page) {
        // Recorded before the request starts; the result handler reads the page argument, not
        // this field, so a newer request does not decide whether the list is cleared.
        mIntLastPage = page;
        new UpDateFriendListAtGet(mContext, false) {
            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> arrayList = new ArrayList<String>();
                // The URL parameters are the current user's id followed by the fixed value friend.
                arrayList.add(mMyUserDbInfo.mStrUserId);
                arrayList.add("friend");
                return arrayList;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                // The page number asked for is sent in the request map and is also captured for
                // the result handler's page-1 check.
                map.put("page", page);
                return map;
            }

            @Override
            public void myResult(String result) {
                // The refresh indicator is stopped first, so it ends even when the response is
                // empty, has a non-zero code, or fails to parse.
                mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    JSONObject reJson;
                    try {
                        reJson = new JSONObject(result);
                        // A missing code stays -1 and falls into default, which leaves the list
                        // unchanged.
                        int code = -1;
                        if (reJson.has("code")) {
                            code = reJson.getInt("code");
                        }
                        switch (code) {
                            case 0:

                                // 如果是第一页，清空好友列表
                                if (page == 1) {
                                    // 清空原来的好友列表
                                    mListData.clear();
                                }
                                if (reJson.has("data")) {
                                    JSONObject dataJson = reJson.getJSONObject("data");
                                    // Defaults to an empty array, so a data object without a list
                                    // still reaches the merge and, on page 1, the empty state.
                                    JSONArray listJson = new JSONArray();
                                    if (dataJson.has("list")) {
                                        // 解析好友列表数据
                                        listJson = dataJson.getJSONArray("list");
                                    }
                                    // The return value replaces mListData, which is why the null
                                    // check follows.
                                    mListData = MyMapOrJson.addList(listJson.toString(), mListData);
                                    MyLog.d(this, "mListData = " + mListData);
                                    // The empty state appears only when the merged list is empty.
                                    // If page 3 brings no new rows, the rows from earlier pages
                                    // stay visible.
                                    if (mListData != null && mListData.size() > 0) {
                                        mPersonalFirendAdapter.mySetList(mListData);
                                        mRLNullLayout.setVisibility(View.GONE);
                                        mListView.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvNullText.setText("小聚离家出走了，程序猿要被扣工资了。\n哈哈哈哈...");
                                        mRLNullLayout.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.INVISIBLE);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, and the list keeps its previous contents.
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }

    @Override
    protected void myGetData() {

    }

    @Override
    protected void mySetData() {

    }

}
