/*
 * Displays a pull-to-refresh ranking list with a header of three highlighted slots above the rows.
 * onCreate finds the views, builds the header and adapter, requests page 1 and then wires the
 * header clicks. myInitData must run before myOnClivk, because it creates the header that the
 * listeners attach to. The request callback parses the JSON reply into mListDataAll and hands it
 * to the adapter, or swaps in the empty-state layout when no rows arrive. The adapter's
 * mySetHeadView callback stores the header entries in mListHead, and the header click handlers
 * read them to open a user's page.
 */
package com.xx.yoju.activity.CharmAllAll;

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
 * 魅力 全球
 *
 */

public class CharmAllAllActivity extends MyBaseActivity {
    /**
     * Bound in myFindView and null until then, so every use must come after onCreate has called
     * it.
     */
    private PullToRefreshListView mListView = null;
    private RelativeLayout mRLNullLayout = null;
    private TextView mTvNullText = null;

    /**
     * Page of the latest request; it is set before each request and read in the reply callback to
     * decide whether to clear the stored rows. Every call in this class passes 1, so each
     * successful reply replaces the list.
     */
    private int mIntLastPage = 1;
    /**
     * Rows received so far, reassigned from MyMapOrJson.addList on every successful reply and then
     * handed to the adapter.
     */
    private ArrayList<Map<String, Object>> mListDataAll = new ArrayList<Map<String, Object>>();
    private MyListAdapter myListAdapter = null;

    private ItemMyIncludeHeadViewList mMyIncludeHeadViewList = null;
    /**
     * Header entries received through the adapter's mySetHeadView; stays null until that callback
     * runs, which myToPersonalData guards against.
     */
    private List<Map<String, Object>> mListHead = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before myFindView, otherwise its findViewById calls return
        // null.
        super.setContentView(R.layout.activity_charmchild);

        myFindView();

        // Must precede myOnClivk, which dereferences mMyIncludeHeadViewList created here.
        myInitData();

        myGetUserWealthListDataAll(1);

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
        // Each of the three header slots opens the user stored at its own index, 0 to 2, in
        // mListHead.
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

        myListAdapter = new MyListAdapter(mContext, mActivity) {

            @Override
            public void myAddListData(int page) {

            }

            @Override
            public void mySetHeadView(List<Map<String, Object>> listHead) {
                CharmAllAllActivity.this.mListHead = listHead;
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

            // Makes the icon, level and info views visible, then fills them from entry i; a key
            // missing from the map leaves its view unchanged.
            private void setHeadViewData(int i, ItemMyIncludeHeadViewListFirst myHeadViewChildView) {
                Map<String, Object> map = CharmAllAllActivity.this.mListHead.get(i);
                myHeadViewChildView.mIvIcon.setVisibility(View.VISIBLE);
                myHeadViewChildView.mTvLevel.setVisibility(View.VISIBLE);
                myHeadViewChildView.mRlInfo.setVisibility(View.VISIBLE);
                // A blocked user (isBlock equal to 1) gets the fixed user_illegal drawable and no
                // avatar download; otherwise pic is loaded, with sex passed along or "0" when sex
                // is absent.
                if (map.containsKey("isBlock") && MyMapOrJson.getInt(map, "isBlock") == 1) {
                    myHeadViewChildView.mIvIcon.setImageResource(R.drawable.user_illegal);// 违规用户
                } else if (map.containsKey("pic")) {
                    MyImageDownLoader.displayImage(map.get("pic").toString(), myHeadViewChildView.mIvIcon, 0,
                            true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                }

                // Any isVip value other than the string "0" shows the badge; a missing key hides
                // it with GONE so it takes no space.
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
                    // For addCharm 25 the info text reads 魅力新增+25.
                    myHeadViewChildView.mTvInfo.setText("魅力新增+" + map.get("addCharm").toString());
                }
            }
        };
        mListView.setAdapter(myListAdapter);

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull always reloads page 1, which clears the stored rows once the reply
                // succeeds.
                myGetUserWealthListDataAll(1);
            }
        });


    }

    private void myToPersonalData(int position) {
        // Ignores clicks that come before any header data or land on an empty slot. With two
        // entries, tapping the third slot tests 2 > 2, which is false, so nothing opens; entries
        // without id are skipped as well.
        if (mListHead != null && mListHead.size() > position && mListHead.get(position).containsKey("id")) {
            Map<String, Object> map = mListHead.get(position);
            ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
        }
    }

    protected void myGetData() {

    }

    protected void mySetData() {

    }

    private void myGetUserWealthListDataAll(final int page) {
        // Recorded before the request so the reply callback knows which page it is answering.
        mIntLastPage = page;
        new LocalTalentAtGet(mContext, true, "本地全球魅力榜") {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> params = new ArrayList();
                params.add("-1");
                params.add("-1");
                return params;
            }

            @Override
            protected Map<String, Object> getMapRequest() {
                Map<String, Object> map = new HashMap<>();
                // The page number travels in the request map under the key page.
                map.put("page", page);
                return map;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // Ends the refresh indicator first, so it stops even when the reply is empty,
                // unparsable or carries a non-zero code.
                mListView.onRefreshComplete();
                if (!MyString.isEmptyStr(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A reply without code keeps -1 and falls to default, leaving the rows and
                        // views as they were.
                        int code = -1;
                        if (json.has("code")) {
                            code = json.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                // On page 1 the old rows are dropped, so new ones replace them
                                // instead of being appended.
                                if (mIntLastPage == 1) {
                                    mListDataAll.clear();
                                }

                                if (json.has("data")) {
                                    JSONObject jsonObject = json.getJSONObject("data");
                                    // Starts as an empty array, so a data object without list
                                    // still passes through addList and leads to the empty state.
                                    JSONArray jsonArray = new JSONArray();
                                    if (jsonObject.has("list")) {
                                        jsonArray = jsonObject.getJSONArray("list");
                                    }

                                    mListDataAll = MyMapOrJson.addList(jsonArray.toString(), mListDataAll);
                                    MyLog.d(this, "mListDataAll = " + mListDataAll);

                                    // The null check covers addList returning null. With no rows,
                                    // the empty-state text is shown and the list is hidden with
                                    // INVISIBLE.
                                    if (mListDataAll != null && mListDataAll.size() > 0) {
                                        myListAdapter.mySetList(mListDataAll);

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
                        // A malformed reply is only printed; the views keep their previous state.
                        e.printStackTrace();
                    }
                }
            }

        }.execute("");
    }
}
