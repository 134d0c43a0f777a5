/*
 * Abstract screen that shows a grid of users for one scene, identified by the circle id held in
 * CircleSiteUsersTabActivity. Subclasses fix the sexType and type values through setSexType and
 * setType. getUsersList records the page and sends the page with those filters. On a code-0 reply
 * it passes the server time to the adapter and appends the returned users. It then shows either
 * the grid or the empty-state layout. The adapter asks for further pages through myAddListData.
 */
package com.xx.yoju.activity.CircleSceneUsers;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyHttpAT.GetCircleSceneUserListAtGet;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleUsers.CircleSiteUsersTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.listview.MyCircleSiteUsersAdapter;
import com.xx.yoju.utils.MapOrJson.MyMapOrJson;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场所有人的显示
 */
public abstract class CircleSceneUsersActivity extends MyBaseActivity {
    //现场建的ID
    private String mStrCircleId = "";
    // 全部人的列表
    private ArrayList<Map<String, Object>> mListUsers;
    //页数
    private int mIntLastPage = 1;
    //性别
    private int mIntSexType = -1;
    //类型
    private int mIntType = -1;
    //列表
    private MyCircleSiteUsersAdapter mMyCircleUsersListAdapter = null;

    /**
     * Hidden and shown against mRLNullLayout, depending on whether any users have been
     * accumulated.
     */
    private GridView mGridView = null;

    private RelativeLayout mRLNullLayout = null;

    private TextView mTvNullText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_circleusers);
        myFindView();
        myInitData();
        myGetData();
        mySetData();
        myOnClivk();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFindView() {
        mGridView = (GridView) findViewById(R.id.activity_circleusers_girdview);
        // A colour value of 0 is fully transparent, so touching a cell draws no selector
        // highlight.
        mGridView.setSelector(new ColorDrawable(0));

        // Empty-state container and its message, shown in place of the grid when no users are
        // loaded.
        mRLNullLayout = (RelativeLayout) mActivity.findViewById(R.id.activity_circleusers_rl_null);
        mTvNullText = (TextView) mActivity.findViewById(R.id.activity_circleusers_tv_null);
    }

    @Override
    protected void myOnClivk() {

    }

    @Override
    protected void myInitData() {
        mListUsers = new ArrayList<>();
        // The subclass filter values are read once here and then sent unchanged with every page
        // request.
        mIntSexType = setSexType();
        mIntType = setType();
        // Copied from a static field once at init, so the tab activity must have set it before
        // this screen is created.
        mStrCircleId = CircleSiteUsersTabActivity.mStrCircleId;
        mMyCircleUsersListAdapter = new MyCircleSiteUsersAdapter(mContext, mActivity, null) {
            @Override
            public void myAddListData(int pages) {
                // Ignores a request for the page last requested, so one page is not fetched twice;
                // myGetData calls getUsersList(1) directly and bypasses this check.
                if (mIntLastPage == pages) {

                } else {
                    getUsersList(pages);
                }
            }

            @Override
            protected void myYuJiaZai(int pages) {

            }

        };
        mGridView.setAdapter(mMyCircleUsersListAdapter);

    }

    @Override
    protected void myFormatView() {
    }

    @Override
    protected void myGetData() {
        getUsersList(1);
    }

    /***
     * 设置列表显示
     * @param page 设置页码
     */
    private void getUsersList(final int page) {
        // Set before sending, and getMapRequest below reads this field for the "page" value.
        mIntLastPage = page;
        new GetCircleSceneUserListAtGet(mContext, false) {

            @Override
            public ArrayList<String> mySetUrlParamasList() {
                ArrayList<String> list = new ArrayList<>();
                list.add(mStrCircleId);
                return list;
            }

            @Override
            protected Map<String, Object> getMapRequest() {

                Map<String, Object> map = new HashMap<>();
                map.put("page", mIntLastPage);
                map.put("type", mIntType);
                map.put("sexType", mIntSexType);

                return map;
            }

            @Override
            public boolean isToSPData() {
                return false;
            }

            @Override
            public void myResult(String result) {
                // Defaults to -1 when the reply has no "code"; only 0 is handled.
                int code = -1;
                if (MyString.isEmptyStr(result)) {

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("code")) {
                            code = jsonObject.getInt("code");
                        }
                        switch (code) {
                            case 0:
                                //获取成功
                                // 服务器时间：签到是否失效按它算（同 CircleSiteNewActivity）
                                if (jsonObject.has("dateTime")) {
                                    mMyCircleUsersListAdapter.mySetDataTime(jsonObject.getString("dateTime"));
                                }
                                if (jsonObject.has("data")) {
                                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                    if (jsonObjectData.has("list")) {
                                        // addList appends the returned users to the accumulated
                                        // list and the result is stored back.
                                        mListUsers = MyMapOrJson.addList(jsonObjectData.getJSONArray("list").toString(), mListUsers);
                                    }
                                    if (mIntLastPage == 1) {
                                        if (mListUsers != null) {
                                            mListUsers.size();
                                        }
                                    }
                                    // When nothing has accumulated, the message "no one matches,
                                    // try other criteria" is shown and the grid is hidden but
                                    // keeps its layout space.
                                    if (mListUsers == null || mListUsers.size() <= 0) {
                                        mTvNullText.setText("没有符合条件的人，换个条件试试");
                                        mRLNullLayout.setVisibility(View.VISIBLE);
                                        mGridView.setVisibility(View.INVISIBLE);
                                    } else {
                                        mMyCircleUsersListAdapter.mySetList(mListUsers);
                                        mRLNullLayout.setVisibility(View.INVISIBLE);
                                        mGridView.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                        }

                    } catch (JSONException e) {
                        // Parse failures are only logged; the grid and the empty-state views keep
                        // whatever they showed before.
                        e.printStackTrace();
                    }
                }
            }
        }.execute("");
    }


    @Override
    protected void mySetData() {


    }


    /**
     * 设置请求性别
     */
    protected abstract int setSexType();

    /***
     * 设置请求类型
     */
    protected abstract int setType();
}
