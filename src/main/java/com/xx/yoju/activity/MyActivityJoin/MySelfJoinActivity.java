/*
 * Lists the activities the signed-in user has joined, with pull-to-refresh, paging and a way into
 * each activity's details. onCreate loads the stored user, finds the views, builds the adapter and
 * refresh listener, and then requests page 1 through myGetMyJoinActivity. The result handler
 * clears mListData on page 1, merges the returned rows, toggles the empty text and passes the list
 * to the adapter. Coming back from the details screen with RESULT_OK reloads page 1. mIntLastPage
 * is shared by the adapter's paging callback and the result handler, and it is rolled back when a
 * request does not load.
 */
package com.xx.yoju.activity.MyActivityJoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetAddActivitysAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.ActivityList.MyActivityListAdapter;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySelfJoinActivity extends MyBaseActivity {
    /**
     * Request code for the details screen. onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    private final int INTENT_NEW_DETAILS_REQUEST_CODE = 243;

    private PullToRefreshListView mListView = null;
    private TextView mTvNull = null;
    private MyActivityListAdapter myActivityListAdapter = null;
    private MyUserDbInfo myUserDbInfo = null;
    private ArrayList<Map<String, Object>> mListData = null;
    /**
     * Page most recently requested. myAddListData compares against it, and it is restored to its
     * earlier value when a request does not load.
     */
    private int mIntLastPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myselfjoinlist);
        // myInitData runs first because the request started by myGetData reads myUserDbInfo.
        // myFindView must come before myFormatView, which attaches the adapter and listener to
        // mListView.
        myInitData();
        myFindView();
        myFormatView();
        myGetData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_NEW_DETAILS_REQUEST_CODE:
                    // 跳转刷新
                    myGetMyJoinActivity(1);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void myFindView() {
        mListView = (PullToRefreshListView) findViewById(R.id.activity_myselfjoinlist_listview);
        mTvNull = (TextView) findViewById(R.id.activity_myselfjoinlist_tv_null);
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {
        myActivityListAdapter = new MyActivityListAdapter(mContext, mActivity, 1) {

            @Override
            public void myAddListData(int pages) {
                // Skips a request for the page already recorded. For example, repeated calls for
                // page 2 while page 2 is current start nothing.
                if (mIntLastPage != pages) {
                    // 加载
                    myGetMyJoinActivity(pages);
                }

            }

            @Override
            protected void myItemClick(int position, boolean isCommentToMsg) {
                // Sends the row's id as thingId, the isCommentToMsg flag as isLeaveMsg, and
                // intType 1. It uses startActivityForResult so that an OK result from the details
                // screen triggers a reload.
                Map<String, Object> map = mList.get(position);
                Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
                intent.putExtra("isLeaveMsg", isCommentToMsg);
                intent.putExtra("thingId", map.get("id").toString());
                intent.putExtra("intType", 1);
                mActivity.startActivityForResult(intent, INTENT_NEW_DETAILS_REQUEST_CODE);
            }

        };

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh goes through myGetData, which always asks for page 1.
                myGetData();
            }
        });
        mListView.setAdapter(myActivityListAdapter);
    }

    @Override
    protected void myInitData() {
        mListData = new ArrayList<Map<String, Object>>();
        myUserDbInfo = new MyUserDbInfo(mContext);
        myUserDbInfo.myGetUserInfoLast();
    }

    @Override
    protected void myGetData() {
        // 获取列表
        myGetMyJoinActivity(1);

    }

    @Override
    protected void mySetData() {

    }

    /*
     * 得到我参加的活动
     */
    private void myGetMyJoinActivity(int page) {
        // Keeps the previous page so the recorded page can be rolled back if this request does not
        // load.
        final int prevPage = mIntLastPage;
        mIntLastPage = page;
        new GetAddActivitysAtGet(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                list.add(myUserDbInfo.mStrUserId);

                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // The refresh indicator is stopped before any parsing, so it ends on empty, failed
                // or rejected responses too.
                mListView.onRefreshComplete();
                // Becomes true only for code 0. Every other outcome leads to the rollback at the
                // end of the handler.
                boolean loaded = false;
                if (!MyString.isEmptyStr(result)) {
                    JSONObject reJson;
                    try {
                        reJson = new JSONObject(result);
                        int code = -1;
                        if (reJson.has("code")) {
                            code = reJson.getInt("code");
                        }
                        switch (code) {
                            // 成功
                            case 0:
                                // 如果是第一页，清空活动列表
                                if (mIntLastPage == 1) {
                                    mListData.clear();
                                }
                                // getJSONObject throws when data is missing. That lands in the
                                // catch block, which logs the error and shows the toast.
                                JSONObject jsonData = reJson.getJSONObject("data");
                                if (jsonData.has("count")) {
                                }
                                if (jsonData.has("list")) {
                                    JSONArray backResult = jsonData.getJSONArray("list");
                                    mListData = MyMapOrJson.addList(backResult.toString(), mListData);
                                    MyLog.d(this, "mListCircle = " + mListData + ";");
                                    // The empty text appears only when the first page is empty. An
                                    // empty later page keeps the earlier rows and hides the text.
                                    if (mIntLastPage == 1 && (mListData == null || mListData.size() == 0)) {
                                        mTvNull.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvNull.setVisibility(View.GONE);
                                    }
                                    myActivityListAdapter.mySetList(mListData);
                                }
                                loaded = true;
                                break;

                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast(mContext, "服务器数据异常！");
                    }
                }
                // Rollback trace: with mIntLastPage at 1, a request for page 2 fails and the field
                // goes back to 1, so the next myAddListData(2) tries again. The rollback is
                // skipped when a newer request has already changed the field.
                if (!loaded && mIntLastPage == page) {
                    mIntLastPage = prevPage;
                }
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("page", page);
                // The request map carries the page number next to a fixed apiVersion value of 2.
                map.put("apiVersion", 2);
                return map;
            }
        }.execute("");

    }
}
