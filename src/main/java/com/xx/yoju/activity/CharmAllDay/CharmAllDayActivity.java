/*
 * Displays a pull-to-refresh ranking list under a three-slot header. It behaves like
 * CharmAllAllActivity, and its request differs only in the second URL parameter and the tag
 * string. In onCreate, views are found, then myInitData builds the header and adapter, page 1 is
 * requested, and myOnClivk wires the slots; myOnClivk needs the header object that myInitData
 * creates. Replies are parsed into mListDataLocal and pushed to the adapter, or the empty-state
 * layout replaces the list. Header entries arrive through the adapter's mySetHeadView, are stored
 * in mListHead and are read back when a slot is tapped.
 */
package com.xx.yoju.activity.CharmAllDay;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.LocalTalentAtGet;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeHeadViewList;
import com.xx.yoju.include.ItemMyIncludeHeadViewListFirst;
import com.xx.yoju.listview.MyListAdapter;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.PullToRefreshListView.PullToRefreshListView;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 魅力 日榜
 *
 */

public class CharmAllDayActivity extends MyBaseActivity {

    /**
     * Looked up in myFindView; null before that call.
     */
    private PullToRefreshListView mListView = null;
    private RelativeLayout mRLNullLayout = null;
    private TextView mTvNullText = null;

    /**
     * Holds the page of the most recent request and tells the reply callback whether to clear the
     * rows first. Only 1 is ever passed here, so each successful reply starts a fresh list.
     */
    private int mIntLastPage = 1;
    /**
     * Accumulated rows, replaced by the return value of MyMapOrJson.addList after each successful
     * reply.
     */
    private ArrayList<Map<String, Object>> mListDataLocal = new ArrayList<Map<String, Object>>();
    private MyListAdapter mMyWealthListlAdapterLocal = null;

    private ItemMyIncludeHeadViewList mMyIncludeHeadViewList = null;
    /**
     * Null until the adapter calls mySetHeadView; myToPersonalData checks for that before
     * indexing.
     */
    private List<Map<String, Object>> mListHead = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before myFindView, since findViewById returns null until a layout is in place.
        super.setContentView(R.layout.activity_charmchild);

        myFindView();

        // Has to run before myOnClivk, which reaches into the mMyIncludeHeadViewList built here.
        myInitData();

        myGetUserWealthListDataLocal(1);

        myOnClivk();
    }

    public void onClick(View v) {
    }

    protected void myFindView() {
        mListView = (PullToRefreshListView) mActivity.findViewById(R.id.activity_charmchild_listview);
        mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_charmchild_rl_null);
        mTvNullText = (TextView) mActivity.findViewById(R.id.activity_charmchild_tv_null);
    }

    protected void myOnClivk() {
        // Slots one, two and three map to mListHead indices 0, 1 and 2.
        mMyIncludeHeadViewList.mViewFirst.mRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyLog.d(this, "mViewFirst-------------");
                myToPersonalData(0);
            }
        });
        mMyIncludeHeadViewList.mViewSecond.mRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyLog.d(this, "mViewSecond-------------");
                myToPersonalData(1);
            }
        });
        mMyIncludeHeadViewList.mViewThird.mRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyLog.d(this, "mViewThird-------------");
                myToPersonalData(2);
            }
        });
    }

    protected void myFormatView() {

    }

    protected void myInitData() {

        mMyIncludeHeadViewList = new ItemMyIncludeHeadViewList(mContext, R.layout.include_list_headview_item);
        mMyIncludeHeadViewList.myFindView();
        mListView.addHeaderView(mMyIncludeHeadViewList.myGetView());

        mMyWealthListlAdapterLocal = new MyListAdapter(mContext, mActivity) {

            @Override
            public void myAddListData(int page) {

            }

            @Override
            public void mySetHeadView(List<Map<String, Object>> listHead) {
                CharmAllDayActivity.this.mListHead = listHead;
                for (int i = 0; i < listHead.size(); i++) {
                    switch (i) {
                        case 0:
                            setHeadViewData(i, mMyIncludeHeadViewList.mViewFirst);
                            break;
                        case 1:
                            setHeadViewData(i, mMyIncludeHeadViewList.mViewSecond);
                            break;
                        case 2:
                            setHeadViewData(i, mMyIncludeHeadViewList.mViewThird);
                            break;

                        default:
                            break;
                    }
                }
            }

            // Shows the icon, level and info views, then copies fields of entry i into them;
            // absent keys leave the matching view as it was.
            private void setHeadViewData(int i, ItemMyIncludeHeadViewListFirst myHeadViewChildView) {
                Map<String, Object> map = CharmAllDayActivity.this.mListHead.get(i);
                myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);
                myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);
                myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);
                // isBlock of 1 swaps in user_illegal and skips the download; otherwise pic is
                // fetched with sex, defaulting to "0" when sex is missing.
                if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {
                    myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);// 违规用户
                } else if (map.containsKey("pic")) {
                    MyImageDownLoader.displayImage(map.get("pic").toString(), myHeadViewChildView.mIvIcon, 0,
                            true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                }

                // The badge appears for every isVip value except the string "0"; when the key is
                // missing or "0", GONE removes it from the layout.
                if (map.containsKey("isVip") && !"0".equals(map.get("isVip").toString())) {
                    myHeadViewChildView.mIvVip.setVisibility(View.VISIBLE);
                    myHeadViewChildView.mIvVip.setBackgroundDrawable(mDrawableVip);
                } else {
                    myHeadViewChildView.mIvVip.setVisibility(View.GONE);
                }

                if (map.containsKey("name")) {
                    myHeadViewChildView.mTvName.setText(map.get("name").toString());
                }
                if (map.containsKey("addCharm")) {
                    // An addCharm of 7 yields the text 魅力新增+7.
                    myHeadViewChildView.mTvInfo.setText("魅力新增+" + map.get("addCharm").toString());
                }
            }
        };
        mListView.setAdapter(mMyWealthListlAdapterLocal);

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pulling down re-requests page 1, so a successful reply clears the old rows.
                myGetUserWealthListDataLocal(1);
            }
        });
    }

    private void myToPersonalData(int position) {
        // With three entries, a tap on slot 3 checks 3 > 2 and opens that user if the entry has
        // id; with none received yet, mListHead is null and the tap does nothing.
        if (mListHead != null && mListHead.size() > position && mListHead.get(position).containsKey("id")) {
            Map<String, Object> map = mListHead.get(position);
            ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
        }
    }

    protected void myGetData() {

    }

    protected void mySetData() {

    }

    private void myGetUserWealthListDataLocal(final int page) {
        // Stored first so that myResult can tell whether this reply is for page 1.
        mIntLastPage = page;
        new LocalTalentAtGet(mContext, true, "本地日魅力榜") {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                // The second parameter, 3, is the only request value that differs from
                // CharmAllAllActivity, which sends -1 there.
                ArrayList<String> params = new ArrayList();
                params.add("-1");
                params.add("3");
                return params;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<>();
                // Sent under the key page in the request map.
                map.put("page", page);
                return map;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // Called before any checks, so the refresh indicator stops on empty, malformed or
                // non-zero replies as well.
                mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Without a code field the value stays -1, the default branch does
                        // nothing, and the screen keeps its old contents.
                        int code = -1;
                        if (json.has("code")) {
                            code = json.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                // A page-1 reply clears earlier rows so the list is rebuilt rather
                                // than extended.
                                if (mIntLastPage == 1) {
                                    mListDataLocal.clear();
                                }

                                if (json.has("data")) {
                                    JSONObject jsonObject = json.getJSONObject("data");
                                    // Defaults to an empty array when data has no list, which then
                                    // leads to the empty-state branch.
                                    JSONArray jsonArray = new JSONArray();
                                    if (jsonObject.has("list")) {
                                        jsonArray = jsonObject.getJSONArray("list");
                                    }

                                    mListDataLocal = MyMapOrJson.addList(jsonArray.toString(), mListDataLocal);
                                    MyLog.d(this, "mListDataLocal = " + mListDataLocal);

                                    // Guards against a null from addList. When no rows exist, the
                                    // empty-state message appears and the list becomes INVISIBLE.
                                    if (mListDataLocal != null && mListDataLocal.size() > 0) {
                                        mMyWealthListlAdapterLocal.mySetList(mListDataLocal);

                                        mRLNullLayout.setVisibility(View.INVISIBLE);
                                        mListView.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvNullText.setText("你信不信明天你能上榜。");
                                        mRLNullLayout.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.INVISIBLE);
                                    }
                                }

                                break;
                            default:

                                break;
                        }

                    } catch (JSONException e) {
                        // Parse failures are printed and nothing else changes on screen.
                        e.printStackTrace();
                    }
                }
            }

        }.execute("");
    }
}
