/*
 * Shows a pull-to-refresh, paged list of the parties returned for one friend id, which comes from
 * the "FirendId" intent extra. onCreate finds the views, then builds the adapter, then sets the
 * title, then loads page 1. myGetUserPatryList sends each request and, on a code-0 reply, pushes
 * the accumulated list into the adapter. More pages are asked for by the adapter through
 * myAddListData. Pull-to-refresh and an OK result from the circle site screen both reload page 1.
 */
package com.xx.yoju.activity.CircleMore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xx.yoju.MyHttpAT.GetUserPartyListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.listview.MyCirclesAdapter;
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

public class CircleMoreActivity extends MyBaseActivity {

    /**
     * Stays "" when there is no intent or no "FirendId" extra; it is sent as the only URL
     * parameter of each request.
     */
    private String mStrFirendId = "";

    private PullToRefreshListView mListView = null;
    private ArrayList<Map<String, Object>> mListCircle = null;
    private MyCirclesAdapter mMyCirclesAdapter = null;

    /**
     * Page most recently requested, set before the reply arrives; for example, after page 2 is
     * requested, an adapter call with pages=2 does nothing, while pages=3 fetches.
     */
    private int mIntLastPage = 0;

    /**
     * Handed to the adapter through getRequestCodeToCircleSite so that results from the screens it
     * starts come back to onActivityResult here.
     */
    private final int RequestCodeToCircleSite = 2000016;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_circlemore);
        // myFindView must run before myInitData, because myInitData attaches the adapter and
        // refresh listener to mListView.
        myFindView();
        myInitData();
        myFormatView();
        myGetData();
        myOnClivk();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCodeToCircleSite:
                // An OK result is passed on to this screen's own caller and the list is reloaded
                // from page 1; any other result code leaves the list as it is.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    myGetUserPatryList(1);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {
        // Left title button closes the screen; the right button does nothing and is hidden in
        // myFormatView.
        myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_circlemore_inculde_title) {
            @Override
            public void myOnClickRight() {

            }

            @Override
            public void myOnClickLeft() {
                finish();
            }
        });

        mListView = (PullToRefreshListView) findViewById(R.id.activity_circlemore_listview);
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myFormatView() {
        mTitleViewItem.mBtnRight.setVisibility(View.GONE);
        mTitleViewItem.mTvName.setText("关注的现场");
    }

    @Override
    protected void myInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("FirendId")) {
                mStrFirendId = intent.getStringExtra("FirendId");
            }
        }
        mListCircle = new ArrayList<>();
        // Adapter subclass that routes its page requests back into myGetUserPatryList and exposes
        // this screen's request code.
        mMyCirclesAdapter = new MyCirclesAdapter(mContext, mActivity) {
            @Override
            public void myAddListData(int pages) {
                // Skips a request for the page that was last requested, so repeated scroll
                // triggers do not load the same page twice.
                if (mIntLastPage == pages) {

                } else {
                    myGetUserPatryList(pages);
                }
            }

            @Override
            protected int getRequestCodeToCircleSite() {
                return RequestCodeToCircleSite;
            }
        };
        mListView.setAdapter(mMyCirclesAdapter);

        // Pulling down reloads page 1, and that reply clears the list before refilling it.
        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myGetUserPatryList(1);
            }
        });
    }

    @Override
    protected void myGetData() {
        myGetUserPatryList(1);
    }

    private void myGetUserPatryList(final int page) {
        // Recorded before the async request starts, so the adapter's duplicate check works while
        // the reply is still pending.
        mIntLastPage = page;
        new GetUserPartyListAtGet(mContext, false) {
            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList();
                list.add(mStrFirendId);
                return list;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // The refresh indicator is stopped on every reply, including empty or unparsable
                // ones.
                mListView.onRefreshComplete();
                // Stays -1 when the reply has no "code", and the switch ignores every value but 0.
                int code = -1;
                if (MyString.isEmptyStr(result)) {

                } else {
                    try {
                        JSONObject reJson = new JSONObject(result);
                        if (reJson.has("code")) {
                            code = reJson.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                // Checks this reply's own page rather than the latest requested
                                // page. A page-1 reply replaces the list instead of appending.
                                if (page == 1) {
                                    mListCircle.clear();
                                }
                                // Throws JSONException when "data" is missing, which lands in the
                                // catch below and shows the toast.
                                JSONObject jsonObjectData = reJson.getJSONObject("data");
                                if (jsonObjectData.has("count")) {
                                }
                                if (jsonObjectData.has("list")) {
                                    JSONArray jsonArrayList = jsonObjectData.getJSONArray("list");
                                    // addList merges the "list" entries into the existing list,
                                    // and the result is stored back, so later pages accumulate
                                    // after earlier ones.
                                    mListCircle = MyMapOrJson.addList(jsonArrayList.toString(), mListCircle);
                                    MyLog.d(this, "mListCircle = " + String.valueOf(mListCircle) + ";");
                                    mMyCirclesAdapter.mySetList(mListCircle);
                                }
                                break;
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing "data" object shows a "server data error"
                        // toast; the list and adapter keep their previous contents.
                        e.printStackTrace();
                        MyToast.showToast(mContext, "服务器数据异常！");
                    }
                }
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<>();
                // Uses the page this request was made for, not mIntLastPage, which a later request
                // may already have changed.
                map.put("page", page);
                return map;
            }
        }.execute("");
    }

    @Override
    protected void mySetData() {

    }
}
