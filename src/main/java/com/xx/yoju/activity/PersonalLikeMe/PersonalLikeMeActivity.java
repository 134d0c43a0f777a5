/*
 * Shows the users who liked the current user, loaded page by page from the server into a
 * pull-to-refresh list. onCreate must run myFindView before myInitData, because the adapter,
 * footer and refresh listener are attached to the list view found there. myInitData must also load
 * the local user record before the first request, whose only URL parameter is that user's id.
 * Every request goes through myUpDataAppreciateMePeopleList: the refresh gesture asks for page 1,
 * the adapter asks for later pages, and both share mListData and mIntLastPage. A successful
 * response either hands the accumulated rows to the adapter or, when none are held, swaps the list
 * for an empty-state layout.
 */
package com.xx.yoju.activity.PersonalLikeMe;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.UpDateAppreciateMePeopleListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.listview.MyCircleUsersAdapter;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢我的人列表
 */
public class PersonalLikeMeActivity extends MyBaseActivity {
    /**
     * Loaded in myInitData; its mStrUserId is the only URL parameter of each request.
     */
    private MyUserDbInfo mMyUserDbInfo = null;
    private PullToRefreshListView mListView = null;
    // 空布局
    private RelativeLayout mRLNullLayout = null;
    private TextView mTvNullText = null;
    private TextView mTvCount = null;
    /**
     * Starts at 1 because onCreate requests page 1 straight away.
     */
    private int mIntLastPage = 1;// 最近请求的页码
    /**
     * Accumulates rows across pages; cleared only when a page-1 response succeeds, so a refresh
     * replaces the rows instead of appending to them.
     */
    private ArrayList<Map<String, Object>> mListData = new ArrayList<>();
    private MyCircleUsersAdapter mPersonalLikeMeAdapter = null;// listview数据适配

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_charmchild);
        myFindView();
        myInitData();
        // Runs after myInitData so the user id and adapter exist when the request is built and
        // answered.
        myUpDataAppreciateMePeopleList(1);
        myOnClivk();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void myFindView() {
        mListView = (PullToRefreshListView) mActivity.findViewById(R.id.activity_charmchild_listview);
        // 空布局
        mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_charmchild_rl_null);
        mTvNullText = (TextView) mActivity.findViewById(R.id.activity_charmchild_tv_null);
        // Cleared here; it is filled with the empty-state message only when a successful response
        // leaves no rows.
        mTvNullText.setText("");
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {

    }

    @Override
    protected void myInitData() {
        mMyUserDbInfo = new MyUserDbInfo(mContext);
        mMyUserDbInfo.myGetUserInfoLast();
        mPersonalLikeMeAdapter = new MyCircleUsersAdapter(mContext, mActivity) {
            @Override
            public void myAddListData(int pages) {
                //添加更多数据
                if (mIntLastPage != pages) {
                    // Skips a request for the page most recently asked for, so repeated callbacks
                    // for the same page do not fetch it twice; the check compares against the last
                    // request sent, not the last one answered.
                    myUpDataAppreciateMePeopleList(pages);
                }
            }

            @Override
            protected void mySetItemOnClick(int what, int position) {
                //跳转到个人详情页
                if (mList.get(position).containsKey("id")) {
                    // Rows without an "id" key are ignored when tapped.
                    Map<String, Object> mapSingleMember = mList.get(position);
                    ToPersonalOtherOrMain.toActivity(mActivity, mContext, mapSingleMember);
                }
            }
        };
        // 列表数据文本
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mTvCount = new TextView(mContext);
        // Opaque gray; the text size is in sp, while the 12 padding values are raw pixels.
        mTvCount.setTextColor(0xFF969696);
        mTvCount.setTextSize(16);
        mTvCount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mTvCount.setPadding(0, 12, 0, 12);
        mTvCount.setLayoutParams(params);
        // Added before setAdapter because older Android versions reject footers added after an
        // adapter is set.
        mListView.addFooterView(mTvCount);// 在listview添加行
        //设置适配器
        mListView.setAdapter(mPersonalLikeMeAdapter);
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1, which also sets mIntLastPage back to 1 so the adapter
                // can ask for page 2 again.
                myUpDataAppreciateMePeopleList(1);//刷新
            }
        });
    }

    private void myUpDataAppreciateMePeopleList(final int page) {// 先暂存page
        // Stored before the request is sent; the adapter's paging guard reads this value, while
        // the page-1 check in myResult reads the page argument.
        mIntLastPage = page;
        new UpDateAppreciateMePeopleListAtGet(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> listUrlPs = new ArrayList<>();
                listUrlPs.add(mMyUserDbInfo.mStrUserId);
                return listUrlPs;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<>();
                // Uses the page captured for this call, not mIntLastPage, so each answer is
                // matched to its own request.
                map.put("page", page);
                return map;
            }

            @Override
            public void myResult(String result) {
                // Ends the refresh state first, so it stops even when the result is empty, is not
                // JSON or carries a nonzero code.
                mListView.onRefreshComplete(); //结束刷新状态
                if (!MyString.isEmptyStr(result)) {
                    try {
                        JSONObject mJSONObject = new JSONObject(result);
                        // A missing code stays -1 and falls to default, leaving the list
                        // unchanged.
                        int code = -1; // 服务器返回的状态码（公共字段）
                        if (mJSONObject.has("code")) {
                            code = mJSONObject.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                if (page == 1) {
                                    mListData.clear();
                                }
                                if (mJSONObject.has("data")) {
                                    JSONObject jsonData = mJSONObject.getJSONObject("data");
                                    JSONArray jsonArrayData = new JSONArray();
                                    if (jsonData.has("list")) {
                                        // Without a "list" key an empty array is merged, so the
                                        // existing rows are kept and shown again.
                                        jsonArrayData = jsonData.getJSONArray("list");
                                    }
                                    mListData = MyMapOrJson.addList(jsonArrayData.toString(), mListData);
                                    MyLog.d(this, "mListData = " + mListData);
                                    if (mListData != null && mListData.size() > 0) {
                                        // A page of fewer than 20 rows is taken as the last one,
                                        // and only then is the total written; for example, pages
                                        // of 20, 20 and 5 rows leave the footer blank until the
                                        // third page, which writes 45.
                                        if (jsonArrayData.length() < 20) {
                                            mTvCount.setText("共有" + mListData.size() + "位喜欢我的人");
                                        }
                                        mPersonalLikeMeAdapter.mySetList(mListData);
                                        mRLNullLayout.setVisibility(View.INVISIBLE);
                                        mListView.setVisibility(View.VISIBLE);
                                    } else {
                                        // Reached when the merged result from MyMapOrJson.addList
                                        // is null or empty, for instance when the first page
                                        // returns no rows.
                                        mTvCount.setText("共有0位喜欢我的人");

                                        mTvNullText.setText("明明可以靠脸吃饭，可你偏偏要靠实力。");
                                        mRLNullLayout.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.INVISIBLE);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged; the earlier rows and view visibility
                        // stay as they were.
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
