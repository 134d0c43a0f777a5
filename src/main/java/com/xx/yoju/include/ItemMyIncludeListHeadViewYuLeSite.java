/*
 * Builds the header of a site list from one inflated layout: a search row, an activity card with
 * up to five avatars and a message badge, a failure banner, a total-count row, two circle entries
 * and a nearby-people grid. The constructor finds all views in myFindView and then wires clicks in
 * onMyClick, which forward to empty hooks that subclasses override. setItemData and
 * setVisibilityCount switch between the activity card and the count row through setVisibilityItem.
 * The failure banner appears only while SiteSignRemind reports 0 and is hidden again by a delayed
 * handler message.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.listview.MyPicsRoundListMapGridviewAdapter;
import com.xx.yoju.utils.CircleData.CircleInfo;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;
import com.xx.yoju.utils.SiteSignRemind.SiteSignRemind;
import com.xx.yoju.utils.ToPersonalOtherOrMain.ToPersonalOtherOrMain;

import java.util.ArrayList;
import java.util.Map;

/**
 * Include with View item
 */
public abstract class ItemMyIncludeListHeadViewYuLeSite extends MyBaseItemMyInclude {

    protected RelativeLayout mRlSeach = null;
    protected TextView mTvSeach = null;
    protected Button mBtnSeach = null;
    protected RelativeLayout mRlActivity = null;
    protected Button mBtnActivity = null;
    protected TextView mTvActivityName = null;
    protected TextView mTvActivityMsgCount = null;
    protected TextView mTvActivityPersonalCount = null;
    protected RoundedImageView mIvActivityPersona1 = null;
    protected RoundedImageView mIvActivityPersona2 = null;
    protected RoundedImageView mIvActivityPersona3 = null;
    protected RoundedImageView mIvActivityPersona4 = null;
    protected RoundedImageView mIvActivityPersona5 = null;
    protected RelativeLayout mRlFailure = null;
    protected TextView mTvFailure = null;
    protected RelativeLayout mRlAllCount = null;
    protected Button mBtnAllCount = null;
    protected TextView mTvAllCount = null;
    /**
     * Used to start the circle page and passed to the nearby-people adapter and its click target.
     */
    protected Activity mActivity = null;
    protected CircleInfo mCircleInfo = null;
    /**
     * Adapter for the nearby-people grid; it is created in myFindView and filled by
     * setNearPersonalInfo.
     */
    private MyPicsRoundListMapGridviewAdapter mNearMyUsersAdapter = null;
    protected TextView mTvSelect = null;
    /**
     * Two circle slots inside the header; setCirclesItem fills them from list positions 0 and 1
     * only.
     */
    private ItemMyIncludeCirclesItem mItemMyIncludeCirclesItem0 = null;
    private ItemMyIncludeCirclesItem mItemMyIncludeCirclesItem1 = null;
    protected LinearLayout mLlNearPersonal = null;
    protected Button mBtnNearPersonal = null;
    protected TextView mTvNearPersonalCount = null;
    protected GridView mGridViewNearPersonal = null;

    /**
     * The super constructor gets a new empty View and mView is then replaced by the inflated
     * header; myFindView must run after that assignment and before onMyClick, because onMyClick
     * attaches listeners to the views that myFindView finds.
     */
    public ItemMyIncludeListHeadViewYuLeSite(Context context, Activity activity) {
        super(new View(context), R.layout.include_list_headview_site_item);
        this.context = context;
        this.mActivity = activity;
        this.mView = LayoutInflater.from(context).inflate(R.layout.include_list_headview_site_item, null);
        myFindView();
        onMyClick();

    }


    /**
     * ========= The following set of methods, mainly for the use of the class to rewrite ====================
     ***/
    /**
     * Operations after clicking the search button
     */
    protected void onSeach() {

    }

    /**
     * Click send information for related operations
     */
    protected void onActivity() {

    }

    /**
     * Click club operation
     */
    protected void onSiteClub() {

    }

    /**
     * Operation after clicking the screen
     */
    protected void onSiteSelect() {

    }

    /**
     * Click button operations to view nearby players
     */
    protected void onNearPersonal() {

    }
    /**=====END==The previous set of methods, mainly for the use of the class to rewrite =====*/


    /**
     * Set up circle
     */
    public void setCirclesItem(ArrayList<Map<String, Object>> mListMap) {
        // A null list hides both slots, but a non-null list only makes slots visible: a one-entry
        // list leaves slot 1 as it was (GONE after myFindView), and entries past index 1 are
        // ignored.
        if (mListMap != null) {
            for (int i = 0; i < mListMap.size(); i++) {
                final Map<String, Object> map = mListMap.get(i);
                switch (i) {
                    case 0:
                        mItemMyIncludeCirclesItem0.myGetView().setVisibility(View.VISIBLE);
                        mItemMyIncludeCirclesItem0.setCirCleItem(map);
                        // Each call sets a new listener and replaces the previous one, so a click
                        // opens the map from the latest call; the map is final so the anonymous
                        // listener can capture it.
                        mItemMyIncludeCirclesItem0.mRlAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyLog.d(this, "mItemMyIncludeCirclesItem0___map = " + String.valueOf(map) + ";");
                                setCirleItem(map);
                            }
                        });
                        break;
                    case 1:
                        mItemMyIncludeCirclesItem1.myGetView().setVisibility(View.VISIBLE);
                        mItemMyIncludeCirclesItem1.setCirCleItem(map);
                        mItemMyIncludeCirclesItem1.mRlAll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyLog.d(this, "mItemMyIncludeCirclesItem1___map = " + String.valueOf(map) + ";");
                                setCirleItem(map);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        } else {
            mItemMyIncludeCirclesItem0.myGetView().setVisibility(View.GONE);
            mItemMyIncludeCirclesItem1.myGetView().setVisibility(View.GONE);
        }

    }

    /**
     * Open the page of the clicked circle
     */
    private void setCirleItem(Map<String, Object> map) {
        // The page gets an "id" extra only when the map has that key; the value is converted with
        // toString, so it must not be null.
        Intent intent = new Intent(context, CircleSiteNewTabActivity.class);
        if (map.containsKey("id")) {
            intent.putExtra("id", map.get("id").toString());
        }
        // Started through mActivity rather than context, which avoids the FLAG_ACTIVITY_NEW_TASK
        // that a non-activity context would need.
        mActivity.startActivity(intent);
    }

    /**
     * Set the total number
     */
    public void setVisibilityCount(int allPersonalCount) {
        // Passing true shows the count row and the search row, hides the activity card, requests
        // the failure banner and schedules its removal.
        setVisibilityItem(true);
        // The count is followed by the suffix "人", so 12 is shown as "12人".
        mTvAllCount.setText((new StringBuilder(String.valueOf(allPersonalCount))).append("人").toString());
    }

    /**
     * Set the show failure layout operation
     *
     * @param visibility
     */
    private void setShowFailure(int visibility) {
        MyLog.d(this, "visibility = " + visibility + "、getShowSiteTimeOut = " + SiteSignRemind.getShowSiteTimeOut() + ";");
        // VISIBLE is applied only when SiteSignRemind.getShowSiteTimeOut() returns 0; GONE and
        // INVISIBLE are applied unconditionally, and any other value changes nothing.
        switch (visibility) {
            case View.VISIBLE://0
                if (visibility == View.VISIBLE) {
                    if (SiteSignRemind.getShowSiteTimeOut() == 0) {
                        mRlFailure.setVisibility(visibility);
                    }
                }
                break;
            case View.GONE://8
                mRlFailure.setVisibility(visibility);
                break;
            case View.INVISIBLE://4
                mRlFailure.setVisibility(visibility);
                break;
        }
    }

    /**
     * Select to display the corresponding layout
     *
     * @param isFailure true:Failure false：Get Data
     */
    private void setVisibilityItem(boolean isFailure) {
        MyLog.d(this, "isFailure = " + isFailure + ";");
        // true: banner if allowed, plus the count and search rows shown and the activity card
        // hidden; false: banner and count row hidden, search row and activity card shown.
        if (isFailure) {
            setShowFailure(View.VISIBLE);
            //Start timing...
            myHandler.sendEmptyMessageDelayed(Clean, 10000);
            mRlAllCount.setVisibility(View.VISIBLE);
            mRlSeach.setVisibility(View.VISIBLE);
            mRlActivity.setVisibility(View.INVISIBLE);
        } else {
            setShowFailure(View.INVISIBLE);
            mRlAllCount.setVisibility(View.INVISIBLE);
            mRlSeach.setVisibility(View.VISIBLE);
            mRlActivity.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Set item data
     *
     * @param circleInfo Information set need
     */
    public void setItemData(CircleInfo circleInfo) {

        // Switches to the activity-card state before filling it; circleInfo and its userSiteList
        // must be non-null, since both are dereferenced below.
        setVisibilityItem(false);
        this.mCircleInfo = circleInfo;
        mTvActivityName.setText(mCircleInfo.name);
        // The participant count is shown as a bare number with no suffix, unlike the total in
        // setVisibilityCount.
        mTvActivityPersonalCount.setText(new StringBuilder(String.valueOf(mCircleInfo.userSiteCount)).toString());
        String key = "pic";
        // Only the first five entries get an avatar; with seven entries, indexes 5 and 6 fall
        // through the switch. An entry without "pic" leaves its avatar at its current visibility,
        // which is INVISIBLE from myFindView on the first call.
        for (int i = 0; i < mCircleInfo.userSiteList.size(); i++) {
            final Map<String, Object> map = mCircleInfo.userSiteList.get(i);
            switch (i) {
                case 0:
                    if (map.containsKey(key)) {
                        mIvActivityPersona1.setVisibility(View.VISIBLE);
                        // The sex value goes to MyImageDownLoader together with the URL, the
                        // target view and the fixed arguments 1 and true; "0" is sent when the key
                        // is absent.
                        MyImageDownLoader.displayImage(map.get(key).toString(), mIvActivityPersona1, 1, true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                    }
                    break;
                case 1:
                    if (map.containsKey(key)) {
                        mIvActivityPersona2.setVisibility(View.VISIBLE);
                        MyImageDownLoader.displayImage(map.get(key).toString(), mIvActivityPersona2, 1, true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                    }
                    break;
                case 2:
                    if (map.containsKey(key)) {
                        mIvActivityPersona3.setVisibility(View.VISIBLE);
                        MyImageDownLoader.displayImage(map.get(key).toString(), mIvActivityPersona3, 1, true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                    }
                    break;
                case 3:
                    if (map.containsKey(key)) {
                        mIvActivityPersona4.setVisibility(View.VISIBLE);
                        MyImageDownLoader.displayImage(map.get(key).toString(), mIvActivityPersona4, 1, true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                    }
                    break;
                case 4:
                    if (map.containsKey(key)) {
                        mIvActivityPersona5.setVisibility(View.VISIBLE);
                        MyImageDownLoader.displayImage(map.get(key).toString(), mIvActivityPersona5, 1, true, map.containsKey("sex") ? map.get("sex").toString() : "0");
                    }
                    break;
            }
        }
    }

    /**
     * Set to send information
     *
     * @param msgCount
     */
    public void mySetMsgCount(int msgCount) {
        // Counts below 1 hide the badge and 1 to 99 show the number; 100 or more are capped, so
        // 150 shows "99+".
        if (msgCount < 1) {
            mTvActivityMsgCount.setVisibility(View.INVISIBLE);
        } else {
            mTvActivityMsgCount.setVisibility(View.VISIBLE);
            if (msgCount < 100) {
                mTvActivityMsgCount.setText((new StringBuilder(String.valueOf(msgCount)).toString()));
            } else {
                mTvActivityMsgCount.setText("99+");
            }
        }
    }

    /**
     * 获取各种View控件对象，重写父类抽象方法，以方便使用
     */
    @Override
    public void myFindView() {
        // Besides the lookups, this sets the starting state: the avatars, activity card and
        // failure banner are INVISIBLE, and the circle slots, filter label, nearby-people button
        // and section are GONE. The circle items and the adapter are created here, so it must run
        // before setCirclesItem or setNearPersonalInfo.
        mRlSeach = (RelativeLayout) mView.findViewById(R.id.include_list_headview_site_item_rl_seach);
        mTvSeach = (TextView) mView.findViewById(R.id.include_list_headview_site_item_tv_seach);
        mBtnSeach = (Button) mView.findViewById(R.id.include_list_headview_site_item_btn_seach);
        mRlActivity = (RelativeLayout) mView.findViewById(R.id.include_list_headview_site_item_rl_activity_view);
        mBtnActivity = (Button) mView.findViewById(R.id.include_list_headview_site_item_btn_activity);
        mTvActivityName = (TextView) mView.findViewById(R.id.include_list_headview_site_item_tv_activity_name);
        mTvActivityMsgCount = (TextView) mView.findViewById(R.id.include_list_headview_site_item_iv_activity_count);
        mTvActivityPersonalCount = (TextView) mView.findViewById(R.id.include_list_headview_site_item_iv_count_personal);
        mIvActivityPersona1 = (RoundedImageView) mView.findViewById(R.id.include_list_headview_site_item_iv_personal_1);
        mIvActivityPersona1.setVisibility(View.INVISIBLE);
        mIvActivityPersona2 = (RoundedImageView) mView.findViewById(R.id.include_list_headview_site_item_iv_personal_2);
        mIvActivityPersona2.setVisibility(View.INVISIBLE);
        mIvActivityPersona3 = (RoundedImageView) mView.findViewById(R.id.include_list_headview_site_item_iv_personal_3);
        mIvActivityPersona3.setVisibility(View.INVISIBLE);
        mIvActivityPersona4 = (RoundedImageView) mView.findViewById(R.id.include_list_headview_site_item_iv_personal_4);
        mIvActivityPersona4.setVisibility(View.INVISIBLE);
        mIvActivityPersona5 = (RoundedImageView) mView.findViewById(R.id.include_list_headview_site_item_iv_personal_5);
        mIvActivityPersona5.setVisibility(View.INVISIBLE);

        mRlActivity.setVisibility(View.INVISIBLE);

        mRlFailure = (RelativeLayout) mView.findViewById(R.id.include_list_headview_site_item_rl_failure);
        mTvFailure = (TextView) mView.findViewById(R.id.include_list_headview_site_item_tv_failure);
        mRlFailure.setVisibility(View.INVISIBLE);

        mRlAllCount = (RelativeLayout) mView.findViewById(R.id.include_list_headview_site_item_rl_info_all_count);
        mBtnAllCount = (Button) mView.findViewById(R.id.include_list_headview_site_item_btn_all_count);
        mTvAllCount = (TextView) mView.findViewById(R.id.include_list_headview_site_item_tv_info_all_count);
        mTvSelect = (TextView) mView.findViewById(R.id.include_list_headview_site_item_tv_select);
        mTvSelect.setVisibility(View.GONE);
        mItemMyIncludeCirclesItem0 = new ItemMyIncludeCirclesItem(context, mView, R.id.include_list_headview_site_item_include_circle_0);
        mItemMyIncludeCirclesItem1 = new ItemMyIncludeCirclesItem(context, mView, R.id.include_list_headview_site_item_include_circle_1);
        mItemMyIncludeCirclesItem0.myGetView().setVisibility(View.GONE);
        mItemMyIncludeCirclesItem1.myGetView().setVisibility(View.GONE);

        mLlNearPersonal = (LinearLayout) mView.findViewById(R.id.include_list_headview_site_item_ll_info_site_near_personal);
        mBtnNearPersonal = (Button) mView.findViewById(R.id.include_list_headview_site_item_btn_info_site_near_personal_info);
        mBtnNearPersonal.setVisibility(View.GONE);
        mTvNearPersonalCount = (TextView) mView.findViewById(R.id.include_list_headview_site_item_tv_info_site_near_personal_info_name1);
        mGridViewNearPersonal = (GridView) mView.findViewById(R.id.include_list_headview_site_item_tv_info_site_near_personal_gridview_users);
        mGridViewNearPersonal.setSelector(new ColorDrawable(0)); // Clear Click effect
        mLlNearPersonal.setVisibility(View.GONE);
        // The grid height is 0.33 of MyPhoneInfo.mIntKuangDu, truncated to int, so 1080 gives 356.
        // The cast requires the grid's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams resulParamsGridView1 = (LinearLayout.LayoutParams) mGridViewNearPersonal.getLayoutParams();
        resulParamsGridView1.height = ((int) (MyPhoneInfo.mIntKuangDu * 0.33));
        mGridViewNearPersonal.setLayoutParams(resulParamsGridView1);
        // The adapter shows at most 4 pictures, and a tap opens that person's page through
        // ToPersonalOtherOrMain with that row's map; mList and mContext are the adapter's own
        // fields.
        mNearMyUsersAdapter = new MyPicsRoundListMapGridviewAdapter(context, mActivity, 0.22) {
            @Override
            public int mySetPicMaxCount() {
                return 4;
            }

            @Override
            public String mySetPicKey() {
                return null;
            }

            @Override
            public void myItemOnClick(View v, int position) {
                Map<String, Object> map = mList.get(position);
                ToPersonalOtherOrMain.toActivity(mActivity, mContext, map);
            }

            @Override
            public boolean myShowInfo() {
                return true;
            }
        };
        mGridViewNearPersonal.setAdapter(mNearMyUsersAdapter);
    }


    /**
     * Set the neighbors
     *
     * @param count   Number of nearby people
     * @param listMap Information set
     */
    public void setNearPersonalInfo(int count, ArrayList<Map<String, Object>> listMap) {
        // The section appears only for a non-empty list; count is printed as given and is not
        // checked against the list size.
        if (listMap != null && listMap.size() > 0) {
            mLlNearPersonal.setVisibility(View.VISIBLE);
            mTvNearPersonalCount.setText("有" + count + "人你可能感兴趣");
            mNearMyUsersAdapter.mySetList(listMap);
        } else {
            mLlNearPersonal.setVisibility(View.GONE);
        }

    }


    /**
     * Responding to clicks
     */
    private void onMyClick() {
        // Tapping the failure text hides the banner and shows search, as the Clean message does,
        // but it leaves the SiteSignRemind value unchanged.
        mTvFailure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setShowFailure(View.INVISIBLE);
                mRlSeach.setVisibility(View.VISIBLE);
            }
        });
        // The remaining listeners only forward to the overridable hooks; mTvSelect and
        // mBtnNearPersonal start GONE, so their hooks fire only once something makes those views
        // visible.
        mBtnSeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSeach();
            }
        });
        mBtnActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivity();
            }
        });
        mBtnAllCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSiteClub();
            }
        });
        mTvSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSiteSelect();
            }
        });
        mBtnNearPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNearPersonal();
            }
        });

    }

    /**
     * Set Select in drawableLeft
     */
    public void mySetSelectDrawableLeft(int type) {
        // Types 1, 2, 3 and 5 each pick their own icon; any other value, including 4, keeps the
        // default.
        Drawable drawableLeft = this.context.getResources().getDrawable(R.drawable.sx_icon_default);
        switch (type) {
            case 1:
                drawableLeft = this.context.getResources().getDrawable(R.drawable.sx_icon_barpub);
                break;
            case 2:
                drawableLeft = this.context.getResources().getDrawable(R.drawable.sx_icon_ktv);
                break;
            case 3:
                drawableLeft = this.context.getResources().getDrawable(R.drawable.sx_icon_nightclub);
                break;
            case 5:
                drawableLeft = this.context.getResources().getDrawable(R.drawable.sx_icon_coffee);
                break;
            default:
                break;
        }
        // Very important
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),  drawableLeft.getMinimumHeight());
        // setCompoundDrawables draws the drawable within its own bounds, which is why they are set
        // just above; the label is then hidden whatever the type.
        mTvSelect.setCompoundDrawables(drawableLeft, null, null, null);
        mTvSelect.setVisibility(View.GONE);
    }

    /**
     * 1、Constants
     */
    private final int Clean = 100010;//清除掉


    /** == Function
     * 1、handler*/
    protected MyHandler myHandler = new MyHandler() {
        // Handles the Clean message queued by setVisibilityItem(true): it hides the banner, shows
        // search and stores -1 as the show-timeout value; messages with any other what are
        // ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Clean:
                    setShowFailure(View.INVISIBLE);
                    mRlSeach.setVisibility(View.VISIBLE);
                    SiteSignRemind.setShowSiteTimeOut(-1);
                    break;

            }
        }
    };


}
