/*
 * Shows a pull-to-refresh list of the activities the user started, fetched page by page for the
 * user id that MyUserDbInfo.myGetUserInfoLast loads. onCreate loads that user, wires the list and
 * the parent tab host's refresh callback, then requests page 1. Every load goes through
 * myGetMyLunchActivity: page 1 replaces the rows, later pages append, and the shared mListData is
 * handed to the adapter after a successful parse. Page 1 is reloaded on pull-down, when the tab
 * host reports a published activity, and when the details screen returns RESULT_OK. mIntLastPage
 * is shared between the adapter's paging check and the response handler.
 */
package com.xx.yoju.activity.MyActivityLunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetMyJoinActivityListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.ActivityList.MyActivityListAdapter;
import com.xx.yoju.activity.MyActivityTab.MyselfActivityTabActivity;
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

public class MyselfLunchActivity extends MyBaseActivity {
    /**
     * Ties the details screen's result to onActivityResult, where RESULT_OK reloads page 1.
     */
    private final int INTENT_NEW_DETAILS_REQUEST_CODE = 243;
    private PullToRefreshListView mListView = null;
    private TextView mTvNull = null;
    private MyActivityListAdapter myActivityListAdapter = null;
    private MyUserDbInfo myUserDbInfo = null;
    /**
     * Rows collected across pages; cleared only when a page-1 response succeeds, so a failed
     * refresh keeps the rows already shown.
     */
    private ArrayList<Map<String, Object>> mListData = null;
    /**
     * Page of the most recent request; the adapter compares against it to skip a repeat load. A
     * failed request puts back the page before it.
     */
    private int mIntLastPage = 1;

    /**
     * Taken from getParent(), so this activity must be embedded in MyselfActivityTabActivity; any
     * other parent makes the cast throw.
     */
    private MyselfActivityTabActivity tabActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myselflunchlist);
        // myInitData must run before myGetData because the request reads myUserDbInfo.mStrUserId,
        // and myFindView before myFormatView, which uses mListView.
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
                    myGetMyLunchActivity(1);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void myFindView() {
        mListView = (PullToRefreshListView) findViewById(R.id.activity_myselflunchlist_listview);
        mTvNull = (TextView) findViewById(R.id.activity_myselflunchlist_tv_null);
    }

    @Override
    protected void myOnClivk() {
    }

    @Override
    protected void myFormatView() {
        // Registers the page-1 reload that the tab host calls after SendActivity returns
        // RESULT_OK.
        tabActivity = (MyselfActivityTabActivity) getParent();
        tabActivity.setRefreshCallBack(new MyselfActivityTabActivity.RefreshCallBack() {
            @Override
            public void refresh() {
                myGetMyLunchActivity(1);
            }
        });

        //  ListView
        myActivityListAdapter = new MyActivityListAdapter(mContext, mActivity, 1) {
            @Override
            public void myAddListData(int pages) {
                // Skips the page most recently requested, so repeated scroll callbacks do not
                // resend it. Example: mIntLastPage 2, adapter asks for 2, nothing happens; it asks
                // for 3, page 3 is requested.
                if (mIntLastPage != pages) {
                    myGetMyLunchActivity(pages);
                }
            }

            @Override
            protected void myItemClick(int position, boolean isLeaveMsg) {
                Map<String, Object> map = mList.get(position);
                Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
                intent.putExtra("isLeaveMsg", isLeaveMsg);
                // toString() is called on the row's "id", so a row without one throws here.
                intent.putExtra("thingId", map.get("id").toString());
                intent.putExtra("intType", 1);
                mActivity.startActivityForResult(intent, INTENT_NEW_DETAILS_REQUEST_CODE);
            }
        };
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from page 1 through myGetData.
                myGetData();
            }
        });
        mListView.setAdapter(myActivityListAdapter);
    }

    @Override
    protected void myInitData() {
        mListData = new ArrayList<Map<String, Object>>();
        myUserDbInfo = new MyUserDbInfo(mContext);
        // Loads the stored user so mStrUserId can serve as the URL parameter of every list
        // request.
        myUserDbInfo.myGetUserInfoLast();
    }

    @Override
    protected void myGetData() {
        myGetMyLunchActivity(1);
    }

    @Override
    protected void mySetData() {
    }

    //  获取我发起的活动
    private void myGetMyLunchActivity(final int page) {
        // Set before the request starts. The response handler reads page to see which page it
        // belongs to.
        final int prevPage = mIntLastPage;
        mIntLastPage = page;
        new GetMyJoinActivityListAtGet(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<String>();
                // The user id is the only URL parameter; the page number travels in the map from
                // getMapRequest.
                list.add(myUserDbInfo.mStrUserId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // Stops the refresh indicator on every response, including empty and failed ones.
                mListView.onRefreshComplete();
                boolean loaded = false;
                if (!MyString.isEmptyStr(result)) {
                    try {
                        int code = -1;
                        JSONObject reJson = new JSONObject(result);
                        // A missing "code" leaves -1, which falls to default and counts as a
                        // failure.
                        code = reJson.has("code") ? reJson.getInt("code") : code;
                        switch (code) {
                            case 0:
                                if (page == 1) {
                                    // Clearing only here means page 1 replaces the list while any
                                    // later page appends to it.
                                    mListData.clear();
                                }
                                JSONObject data = reJson.getJSONObject("data");
                                data.has("count");
                                // Without "list" the adapter and empty text stay as they were, yet
                                // the load still counts as successful.
                                if (data.has("list")) {
                                    JSONArray list = data.getJSONArray("list");
                                    // The returned list replaces mListData, which is why the null
                                    // check below is needed.
                                    mListData = MyMapOrJson.addList(list.toString(), mListData);
                                    MyLog.d(this, "mListCircle = " + mListData + ";");
                                    if (page == 1) {
                                        // Only page 1 decides the empty text. Example: page 1
                                        // returns [], so the text is shown; any page 2 response
                                        // with "list" hides it whatever its size.
                                        if (mListData == null || mListData.size() == 0) {
                                            mTvNull.setVisibility(View.VISIBLE);
                                        } else {
                                            mTvNull.setVisibility(View.GONE);
                                        }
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
                        // A malformed body or missing "data" object lands here, shows a toast and
                        // leaves loaded false.
                        MyToast.showToast(mContext, "服务器数据异常！");
                    }
                }
                // Rolls back only if no newer request has replaced mIntLastPage. Example: page 3
                // requested after page 2 fails, mIntLastPage goes from 3 back to 2 so the adapter
                // may ask for 3 again; if page 1 was requested meanwhile, it stays 1.
                if (!loaded && mIntLastPage == page) {
                    mIntLastPage = prevPage;
                }
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("page", page);
                return map;
            }
        }.execute("");
    }
}
