/*
 * Binds the views of a circle detail screen owned by a MyBaseActivity and fills them with data.
 * The constructor looks up its views by id and hides the activity badge, hint and divider. It
 * sizes the photo grid from the screen width and sets fixed labels on the address, phone, distance
 * and intro rows. It also wires a photo adapter whose item click opens PictureBrowsingActivity
 * with the picture URLs. Once constructed, setPicsList feeds photos to the grid and collapses it
 * when there are none, and setActivitysList fills the Wi-Fi rows from space-separated name and
 * password strings.
 */
package com.xx.yoju.activity.CircleData;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.activity.CircleData.ItemClude.IncludeCircleDataFcous;
import com.xx.yoju.activity.CircleData.ItemClude.IncludeCircleDataUsers;
import com.xx.yoju.activity.PictureBrowsing.PictureBrowsingActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeSiteWifiPwd;
import com.xx.yoju.include.ItemMyIncludeTvTvIv;
import com.xx.yoju.listview.MyPicsListMapGridviewAdapter;
import com.xx.yoju.listview.MyPicsRoundListMapGridviewAdapter;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.String.MyString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A plain holder of view references rather than a View itself, so it must be built after the
 * activity's layout is set, or the findViewById lookups return nothing to bind.
 */
public class CircleDataItem {
    //region 所需常量;
    //region 查看图片的大图;
    private final String SELECT_POSITION = "SELECT_POSITION";//选中哪个
    /**
     * Bundle keys under which the picture click handler passes the browse/album flag, the tapped
     * position and the URL list to PictureBrowsingActivity.
     */
    private final String BROWS_OR_ALBUM = "BROWS_OR_ALBUM";//浏览图片，相册；
    private final String LIST_DATA = "LIST_DATA";//大图数据集合；
    //endregion;
    //endregion;
    //region item结构;
    protected Context mContext = null;
    protected RelativeLayout mRlall = null;
    protected GridView mGridView = null;
    protected IncludeCircleDataFcous mIncludeCircleDataFcous = null;
    protected IncludeCircleDataUsers mIncludeCircleDataUsers = null;
    protected Button mBtnYaoQing = null;
    protected ItemMyIncludeTvTvIv mIncludeCircleDataPhoneMap = null;
    protected ItemMyIncludeTvTvIv mIncludeCircleDataAddress = null;
    protected ItemMyIncludeTvTvIv mIncludeCircleDataDistance = null;
    protected ItemMyIncludeTvTvIv mIncludeCircleDataInfo = null;
    protected ItemMyIncludeSiteWifiPwd mIncludeSiteWifiPwd = null;
    protected RelativeLayout mRLActivity = null;
    protected TextView mTvActivityName = null;
    protected TextView mTvActivityCount = null;
    protected TextView mTvActivityHint = null;
    protected View mViewLine = null;
    protected Button mBtnChoose = null;

    //endregion;

    //region 图片的比例
    private double mPicWidthThan = 0.2;//每一个比例（总屏幕比例）；
    //endregion;

    //region 报名名单的比列
    private double mUserWidthThan = 0.15;//报名名单宽;
    private double mUserHeightThan = 0.03;//每一个比例（总屏幕比例）；
    //endregion;

    //region Adapter
    private MyPicsListMapGridviewAdapter mMyPicsListStrGridviewAdapter = null;//图片适配器
    private MyPicsRoundListMapGridviewAdapter mMyUsersAdapter = null;//报名（圆形头像）
    //endregion;

    public CircleDataItem(Context pContext, MyBaseActivity pActivity) {
        mContext = pContext;
        mRlall = (RelativeLayout) pActivity.findViewById(R.id.activity_circledata_rl_all);
        mGridView = (GridView) pActivity.findViewById(R.id.activity_circledata_gridview_photos);//左上;图片显示;
        // A ColorDrawable of 0 is fully transparent, so tapping a grid cell shows no selection
        // highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mBtnChoose = (Button) pActivity.findViewById(R.id.activity_personaldataedit_btn_choose);
        // Alpha runs from 0 to 255, so 188 leaves the button background about 74% opaque.
        mBtnChoose.getBackground().setAlpha(188);
        //region 设置gridview的高度
        LinearLayout.LayoutParams layoutParamsGridView = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
        layoutParamsGridView.height = (int) (MyPhoneInfo.mIntKuangDu * (mPicWidthThan + 0.08));
        mGridView.setLayoutParams(layoutParamsGridView);
        //endregion;

        //region 角标;
        mRLActivity = (RelativeLayout) pActivity.findViewById(R.id.activity_circledata_rL_activity);
        mTvActivityName = (TextView) pActivity.findViewById(R.id.activity_circledata_tv_activity_name);
        mTvActivityCount = (TextView) pActivity.findViewById(R.id.activity_circledata_tv_activity_count);
        mRLActivity.setVisibility(View.GONE);
        //endregion;

        //region 报名提示;
        mTvActivityHint = (TextView) pActivity.findViewById(R.id.activity_circledata_tv_info);
        mTvActivityHint.setVisibility(View.GONE);
        //endregion;

        //region 分割线;
        mViewLine = pActivity.findViewById(R.id.activity_circledata_line);
        mViewLine.setVisibility(View.GONE);
        //endregion;

        //region 图片;
        mMyPicsListStrGridviewAdapter = new MyPicsListMapGridviewAdapter(pContext, pActivity, mPicWidthThan) {
            @Override
            public String mySetPicKey() {
                return null;
            }

            @Override
            public int mySetPicMaxCount() {
                return 4;
            }

            @Override
            public boolean myIsOval() {
                return false;
            }

            @Override
            public void myItemOnClick(View v, int position) {
                //region 查看大图;
                if (!MyString.isEmptyStr(mySetPicKey()))
                    mPisKey = mySetPicKey();
                List<String> list = new ArrayList<String>();//查看大图的list；
                // Builds the URL list from mList in order, skipping maps that lack the key or hold
                // an empty value, and stops adding at 4. For example, with 6 items where item 1 is
                // empty, the list holds items 0, 2, 3 and 4.
                for (Map<String, Object> item : mList) {
                    if (item.containsKey(mPisKey) && !MyString.isEmptyStr(item.get(mPisKey).toString()) && mySetPicMaxCount() > 0
                            && list.size() < mySetPicMaxCount())//图片链接有效，并且没超过图片最大值；
                        list.add(item.get(mPisKey).toString());//添加进去；
                }
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, PictureBrowsingActivity.class);
                bundle.putBoolean(BROWS_OR_ALBUM, false);//先查看图片;
                bundle.putInt(SELECT_POSITION, position);//选中；
                // The cast works because ArrayList implements Serializable, which putSerializable
                // needs.
                bundle.putSerializable(LIST_DATA, (Serializable) list);//uri列表
                intent.putExtras(bundle);
                // The start goes through the adapter's mActivity rather than this class's
                // mContext.
                mActivity.startActivity(intent);//跳转到图片浏览界面;
                //endregion;
            }
        };
        mGridView.setAdapter(mMyPicsListStrGridviewAdapter);//适配器;
        //endregion;

        //region 关注;
        mIncludeCircleDataFcous = new IncludeCircleDataFcous(pActivity, R.id.activity_circledata_inculde_focus);
        // The include helpers need myFindView before their child views can be used, so each one
        // calls it right after it is built.
        mIncludeCircleDataFcous.myFindView();
        //endregion;

        //region 现场的人;
        mIncludeCircleDataUsers = new IncludeCircleDataUsers(pActivity, R.id.activity_circledata_inculde_users);
        mIncludeCircleDataUsers.myFindView();
        //endregion;

        //region 报名名单**
        mMyUsersAdapter = new MyPicsRoundListMapGridviewAdapter(pContext, pActivity, 0.17) {

            @Override
            public String mySetPicKey() {
                return null;
            }

            @Override
            public int mySetPicMaxCount() {
                return 5;
            }

            @Override
            public void myItemOnClick(View v, int position) {
            }
        };
        //endregion;

        //region 现场地点
        mIncludeCircleDataAddress = new ItemMyIncludeTvTvIv(pActivity, R.id.activity_personaldataedit_inculde_address);
        mIncludeCircleDataAddress.myFindView();
        // The address row's second text is a fixed caption and is never filled from data by this
        // class.
        mIncludeCircleDataAddress.mTv1.setText("现场地点");
        mIncludeCircleDataAddress.mTv2.setText("电话，地图...");
        //endregion;

        //region 现场电话
        mIncludeCircleDataPhoneMap = new ItemMyIncludeTvTvIv(pActivity, R.id.activity_personaldataedit_inculde_phone_map);
        mIncludeCircleDataPhoneMap.myFindView();
        mIncludeCircleDataPhoneMap.mTv1.setText("现场电话");
        mIncludeCircleDataPhoneMap.mTv2.setText("");
        //endregion;

        //region wifi密码
        mIncludeSiteWifiPwd = new ItemMyIncludeSiteWifiPwd(pActivity,R.id.activity_personaldataedit_inculde_wifi);
        //endregion;

        //region 距离
        mIncludeCircleDataDistance = new ItemMyIncludeTvTvIv(pActivity, R.id.activity_personaldataedit_inculde_distance);
        mIncludeCircleDataDistance.myFindView();
        mIncludeCircleDataDistance.mTv1.setText("现场距离");
        // The distance row only shows a value, so its icon is hidden.
        mIncludeCircleDataDistance.mIv1.setVisibility(View.GONE);
        mIncludeCircleDataDistance.mTv2.setText("");
        //endregion;

        //region 现场介绍
        mIncludeCircleDataInfo = new ItemMyIncludeTvTvIv(pActivity, R.id.activity_personaldataedit_inculde_info);
        mIncludeCircleDataInfo.myFindView();
        mIncludeCircleDataInfo.mTv1.setText("现场简介");
        mIncludeCircleDataInfo.mIv1.setVisibility(View.GONE);
        mIncludeCircleDataInfo.mTv2.setText("");
        // These steps make the intro row multi-line and left-aligned. The new params give it full
        // width and WRAP_CONTENT height so the row grows with the text instead of keeping the
        // layout's size.
        mIncludeCircleDataInfo.mTv2.setSingleLine(false);
        mIncludeCircleDataInfo.mTv2.setPadding(0, 10, 0, 10);
        mIncludeCircleDataInfo.mTv2.setGravity(Gravity.LEFT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mIncludeCircleDataInfo.mRl.setLayoutParams(params);
        //endregion;
    }

    /**
     * pList must be non-null because size() is called on it. A non-empty list restores the one-row
     * height computed in the constructor, and an empty list sets the height to 0 so the grid takes
     * no space. The list is then handed to the adapter for display.
     */
    public void setPicsList(List<Map<String, Object>> pList) {
        MyLog.d(this, "setPicsList = " + pList + ";");
        LinearLayout.LayoutParams layoutParamsGridView = (LinearLayout.LayoutParams) mGridView.getLayoutParams();
        if (pList.size() > 0)
            layoutParamsGridView.height = (int) (MyPhoneInfo.mIntKuangDu * (mPicWidthThan + 0.08));
        else
            layoutParamsGridView.height = 0;
        mGridView.setLayoutParams(layoutParamsGridView);
        mMyPicsListStrGridviewAdapter.mySetList(pList);
    }

    /**
     * Both wifi and wifiPwd must be non-null because equals is called on them. If either string is
     * empty, the placeholder text is shown and the whole Wi-Fi group is hidden.
     */
    public void setActivitysList(CircleInfo pCircleInfo) {
        if (pCircleInfo.wifi.equals("") || pCircleInfo.wifiPwd.equals("")) {
            mIncludeSiteWifiPwd.mTvNull.setVisibility(View.VISIBLE);
            mIncludeSiteWifiPwd.mRlWifiPwdAll.setVisibility(View.GONE);
        } else {
            // Names and passwords are matched by position after splitting on single spaces. For
            // example, wifi "A B C" with wifiPwd "p1 p2" gives 3 names and 2 passwords.
            String[] wifis = pCircleInfo.wifi.split(" ");
            String[] wifiPwds = pCircleInfo.wifiPwd.split(" ");
            // Pads the passwords with empty strings up to the number of names so that wifiPwds[i]
            // can be indexed for every name. In the example above it becomes ["p1", "p2", ""], and
            // C shows "密码：" followed by nothing. Extra passwords beyond the names are ignored.
            if (wifiPwds.length < wifis.length) {//密码少于wifi时补空;
                String[] padded = new String[wifis.length];
                Arrays.fill(padded, "");
                System.arraycopy(wifiPwds, 0, padded, 0, wifiPwds.length);
                wifiPwds = padded;
            }
            // With three or more names, "look more" is shown and up to ten rows are filled; names
            // after the tenth have no row and are not shown.
            if (wifis.length > 2) {//大于两个wifi
                mIncludeSiteWifiPwd.mTvLookMore.setVisibility(View.VISIBLE);//显示查看更多
                mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi1, mIncludeSiteWifiPwd.mTvPwd1, wifis[0], "密码：" + wifiPwds[0]);
                mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi2, mIncludeSiteWifiPwd.mTvPwd2, wifis[1], "密码：" + wifiPwds[1]);
                if (wifis.length >= 3)//3
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi3, mIncludeSiteWifiPwd.mTvPwd3, wifis[2], "密码：" + wifiPwds[2]);
                if (wifis.length >= 4)//4
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi4, mIncludeSiteWifiPwd.mTvPwd4, wifis[3], "密码：" + wifiPwds[3]);
                if (wifis.length >= 5)//5
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi5, mIncludeSiteWifiPwd.mTvPwd5, wifis[4], "密码：" + wifiPwds[4]);
                if (wifis.length >= 6)//6
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi6, mIncludeSiteWifiPwd.mTvPwd6, wifis[5], "密码：" + wifiPwds[5]);
                if (wifis.length >= 7)//7
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi7, mIncludeSiteWifiPwd.mTvPwd7, wifis[6], "密码：" + wifiPwds[6]);
                if (wifis.length >= 8)//8
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi8, mIncludeSiteWifiPwd.mTvPwd8, wifis[7], "密码：" + wifiPwds[7]);
                if (wifis.length >= 9)//9
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi9, mIncludeSiteWifiPwd.mTvPwd9, wifis[8], "密码：" + wifiPwds[8]);
                if (wifis.length >= 10)//10
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi10, mIncludeSiteWifiPwd.mTvPwd10, wifis[9], "密码：" + wifiPwds[9]);
            } else {//不超过两个wifi
                mIncludeSiteWifiPwd.mTvLookMore.setVisibility(View.GONE);//隐藏查看更多
                // With one or two names, only the first one or two rows are filled and "look more"
                // stays hidden.
                mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi1, mIncludeSiteWifiPwd.mTvPwd1, wifis[0], "密码：" + wifiPwds[0]);
                if (wifis.length == 2)
                    mIncludeSiteWifiPwd.setVisibeAndText(mIncludeSiteWifiPwd.mTvWifi2, mIncludeSiteWifiPwd.mTvPwd2, wifis[1], "密码：" + wifiPwds[1]);
            }
            // The placeholder is hidden and the group shown only after the rows are filled, so the
            // group becomes visible already populated.
            mIncludeSiteWifiPwd.mTvNull.setVisibility(View.GONE);
            mIncludeSiteWifiPwd.mRlWifiPwdAll.setVisibility(View.VISIBLE);
        }
    }
}
