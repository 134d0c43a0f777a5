/*
 * Binds each map in mList to a row showing a site's logo, name, message count, type icon,
 * distance, award and certification badges, and a strip of up to six picture slots. When
 * activityId and activityThingId are both set, slot 0 shows the activity and thingList pictures
 * shift to slots 1-5; otherwise thingList fills slots 0-5. myInitItem stores the row's MySitesItem
 * in the shared mySitesItem field, which mySetView and mySetOnClick then read, so both must follow
 * myInitItem for the same row. Taps open the site page, the activity page or a message page, and a
 * set current shop id hides that site's row.
 */
package com.xx.yoju.listview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.activity.ActivityDetails.MyActivityDetailsActivity;
import com.xx.yoju.activity.CircleSiteNew.CircleSiteNewTabActivity;
import com.xx.yoju.activity.LeaveMessageDetails.MyLeaveMessageDetailsActivity;
import com.xx.yoju.utils.Baidu.Location.MyBDDistanceUtil;
import com.xx.yoju.utils.Distance.MyDistance;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群站列表 适配器
 */
public abstract class MySitesAdapter extends MyBaseAdapter {
    /**
     * Item of the row being bound; every myInitItem call reassigns it, and the binding and click
     * methods that follow read it.
     */
    private MySitesItem mySitesItem = null;
    /**
     * Icons and backgrounds are loaded once in the constructor and handed to every row, so binding
     * a row never reads resources again.
     */
    public Drawable mDrawableJiuBa = null;
    public Drawable mDrawableKtv = null;
    public Drawable mDrawableNightClub = null;
    public Drawable mDrawableCoffee = null;
    public Drawable mDrawableAward = null;
    public Drawable mDrawableVip = null;
    /**
     * Default activity image, set before any activityPic download, so it stays when activityPic is
     * missing or empty.
     */
    public Drawable mDrawableIvBtnBgActivity = null;
    /**
     * Background for every shown picture slot, read from a color resource.
     */
    public Drawable mDrawableIvBtnBg = null;

    /**
     * 当前shopId
     */
    private String mShopId = "-1";

    public MySitesAdapter(Context context, Activity activity) {
        super(context, activity);
        // An overridable method called from the constructor: an override runs before the
        // subclass's own field initializers, so it should return a value that does not depend on
        // subclass fields. Its result replaces the 0 from the field initializer, because field
        // initializers run before this body.
        this.RequestCodeToCircleSite = getRequestCodeToCircleSite();
        mDrawableJiuBa = mActivity.getResources().getDrawable(R.drawable.android_tab_drink);
        mDrawableKtv = mActivity.getResources().getDrawable(R.drawable.android_tab_ktv);
        mDrawableCoffee = mActivity.getResources().getDrawable(R.drawable.android_tab_coffee);
        mDrawableNightClub = mActivity.getResources().getDrawable(R.drawable.android_tab_nightclub);
        mDrawableAward = mActivity.getResources().getDrawable(R.drawable.android_tab_award);
        mDrawableVip = mActivity.getResources().getDrawable(R.drawable.android_tab_vip);
        mDrawableIvBtnBgActivity = mActivity.getResources().getDrawable(R.drawable.activity_mr_img);
        mDrawableIvBtnBg = mActivity.getResources().getDrawable(R.color.l);
        mDrawableHead = mActivity.getResources().getDrawable(R.drawable.club_not_head_s);
    }

    /**
     * 重写 跳转到 CircleSiteActivity 的 requestCode
     * @return
     */
    protected int getRequestCodeToCircleSite() {
        // Default -1: with a negative request code, startActivityForResult in myItemOnClick
        // delivers no result and acts like startActivity.
        return -1;
    }

    /**
     * Request code for opening CircleSiteNewTabActivity, set once in the constructor.
     */
    private int RequestCodeToCircleSite = 0;

    /**
     * 当前shopId
     *
     * @param shopId
     */
    public void serCurrentShopId(String shopId) {
        MyLog.d("SiteNewActivity", "serCurrentShopId_shopId = " + shopId + ";");
        // "-1" turns filtering off; any other value hides the row whose id equals it.
        this.mShopId = shopId;
        // Rebinds the visible rows so the change shows at once; a row hidden earlier appears again
        // because mySetView restores VISIBLE for every row that does not match.
        notifyDataSetChanged();
    }

    /**
     * Fallback logo for rows whose pic is empty.
     */
    public Drawable mDrawableHead = null;

    /*--------------------------------------------------------当前项---------------------------------------*/

    /**
     * 初始化 当前项的 View
     *
     * @param position    ListView 中 第几项
     * @param convertView 复用的 View
     * @return
     */
    @Override
    protected View myInitItem(int position, View convertView) {
        if (convertView == null) { // 如果没有复用的,新建
            // A new item inflates the layout, looks up its children, tags the view with itself and
            // resets it to blank.
            mySitesItem = new MySitesItem(mContext);
            convertView = mySitesItem.myFindView(position, convertView);
        } else { // 如果有复用的,则定位并格式化
            // The tag set in myFindView gives back this view's item; resetting it clears the
            // previous row's images, texts and picture slots so nothing leaks into the new row.
            mySitesItem = (MySitesItem) convertView.getTag();
            mySitesItem.myFormatView();
        }
        return convertView;
    }

    @Override
    protected void mySetView(int position) {
        // With an empty list the row keeps the blank state that myInitItem left.
        if (mList == null || mList.size() == 0)
            return;
        // Every key is optional; a missing key leaves its view as myFormatView reset it, except
        // where noted below.
        Map<String, Object> map = mList.get(position);

        // <editor-fold desc="当前页面,需要 过滤 当前shopId 的 Nearby">
        // 如果是当前 shopId 则隐藏;
        if (!"-1".equals(mShopId)) {
            if (map.containsKey("id")) {
                // Ids are compared as strings, so a numeric id 12 in the map matches shopId "12".
                String id = map.get("id").toString();
                if (mShopId.equals(id)) {
                    // Hides the inner layout and skips the rest of mySetView; because views are
                    // recycled, the VISIBLE check below brings it back for any other row that
                    // later reuses this view.
                    mySitesItem.mRlAll.setVisibility(View.GONE);
                    return;
                }
            }
        }
        // </editor-fold>

        if (mySitesItem.mRlAll.getVisibility() != View.VISIBLE)
            mySitesItem.mRlAll.setVisibility(View.VISIBLE);

        showSiteInfo(map, position);

        // The picture strip stays hidden unless an activity counts or thingList has entries.
        showActivityAndLiuYanPic(map, position);
    }

    /**
     * 群站信息
     *
     * @param map
     * @param position
     */
    private void showSiteInfo(Map<String, Object> map, int position) {
        /*----------------------------------logo----------------------------------*/
        // 显示 logo
        if (map.containsKey("pic")) {
            // An empty pic shows the fallback head image; a missing pic key leaves the icon blank.
            if (MyString.isEmptyStr(map.get("pic").toString())) {
                mySitesItem.mIvIcon.setImageDrawable(mDrawableHead);
            } else {
                MyImageDownLoader.displayImage(map.get("pic").toString(), mySitesItem.mIvIcon, 1, false, "0");
            }
        }
        /*----------------------------------name----------------------------------*/
        // 显示 名字
        if (map.containsKey("name")) {
            mySitesItem.mTvName.setText(map.get("name").toString());
        }
        /*----------------------------------count----------------------------------*/
        // 显示 条数
        if (map.containsKey("allActiveCnt")) {
            // The raw value is placed in the text, so allActiveCnt 7 gives 有7条留言.
            mySitesItem.mTvCount.setText("有" + map.get("allActiveCnt").toString() + "条留言");
        }
        /*----------------------------------type----------------------------------*/
        // 类型
        if (map.containsKey("type")) {
            // The value is parsed from its string form, so a non-numeric type throws
            // NumberFormatException, which is not caught here.
            int type = Integer.valueOf(map.get("type").toString());
            switch (type) {
                case 1:// 酒吧
                    mySitesItem.mIvBtnType.setImageDrawable(mDrawableJiuBa);
                    break;
                case 2:// KTV
                    mySitesItem.mIvBtnType.setImageDrawable(mDrawableKtv);
                    break;
                case 3:
                case 4:
                    // Types 3 and 4 share the night-club icon; any other value leaves the icon
                    // empty, as myFormatView set it.
                    mySitesItem.mIvBtnType.setImageDrawable(mDrawableNightClub);
                    break;
                case 5:
                    mySitesItem.mIvBtnType.setImageDrawable(mDrawableCoffee);
                    break;

                default:
                    break;
            }
        }

        /*----------------------------------distance----------------------------------*/
        // 距离
        if (map.containsKey("longitude") && map.containsKey("latitude")) {
            // Shown only when both coordinates exist; otherwise the text stays as myFormatView
            // cleared it.
            mySitesItem.mTvDistance.setVisibility(View.VISIBLE);
            // The result of distanceByLngLatCurrent is divided by 1000.0 before
            // MyDistance.getDistanceKM formats it, so 2500 becomes 2.5.
            String distance = MyDistance.getDistanceKM(MyBDDistanceUtil.distanceByLngLatCurrent(Double.valueOf(map.get("longitude").toString()),
                    Double.valueOf(map.get("latitude").toString())) / 1000.0);
            mySitesItem.mTvDistance.setText(distance);
        }
        /*----------------------------------shopAward----------------------------------*/
        // 奖
        if (map.containsKey("shopWinningId")) {
            // Any id other than -1 shows the award badge; -1 or a missing key hides it, so a
            // recycled row never keeps a badge from an earlier row.
            if (Integer.valueOf(map.get("shopWinningId").toString()) != -1) {
                mySitesItem.mIvBtnJiang.setImageDrawable(mDrawableAward);
                mySitesItem.mIvBtnJiang.setVisibility(View.VISIBLE);
            } else {
                mySitesItem.mIvBtnJiang.setVisibility(View.GONE);
            }
        }else {
            mySitesItem.mIvBtnJiang.setVisibility(View.GONE);
        }
        /*----------------------------------isCertification----------------------------------*/
        // V
        if (map.containsKey("isCertification")) {
            // Only 1 shows the certification badge; 0, any other number or a missing key hides it.
            int isCertification = Integer.valueOf(map.get("isCertification").toString());
            if (isCertification == 1) {
                mySitesItem.mIvBtnV.setImageDrawable(mDrawableVip);
                mySitesItem.mIvBtnV.setVisibility(View.VISIBLE);
            } else {
                mySitesItem.mIvBtnV.setVisibility(View.GONE);
            }
        }else {
            mySitesItem.mIvBtnV.setVisibility(View.GONE);
        }
    }

    /**
     * 显示 活动 和 留言
     *
     * @param map
     * @param position
     */
    private void showActivityAndLiuYanPic(Map<String, Object> map, int position) {
        // 是否 有活动
        boolean activity = false;

        if (map.containsKey("activityId")) {
            // A row with an activity uses slot 0 (mIvBtnPic0 and mTvPic0) for it, which shifts
            // thingList pictures one slot to the right in showLiuYanPic. As in myItemActivity, the
            // activity counts only with its post (activityThingId), which its page opens by.
            if (!"-1".equals(map.get("activityId").toString())
                    && map.containsKey("activityThingId") && !"-1".equals(map.get("activityThingId").toString())) {// 有活动
                activity = true;
                mySitesItem.mHsView.setVisibility(View.VISIBLE);

                // The label appears only for a non-empty name; otherwise it stays hidden with the
                // placeholder text myFormatView gave it.
                if (map.containsKey("activityName")) {
                    if (!MyString.isEmptyStr(map.get("activityName").toString())) {
                        mySitesItem.mTvPic0.setVisibility(View.VISIBLE);
                        mySitesItem.mTvPic0.setText(map.get("activityName").toString());
                    }
                }
                // The default activity image and slot background are set before any download, so
                // they remain when activityPic is missing or empty.
                mySitesItem.mIvBtnPic0.setVisibility(View.VISIBLE);
                mySitesItem.mIvBtnPic0.setImageDrawable(mDrawableIvBtnBgActivity);
                mySitesItem.mIvBtnPic0.setBackgroundDrawable(mDrawableIvBtnBg);
                if (map.containsKey("activityPic")) {
                    if (!MyString.isEmptyStr(map.get("activityPic").toString())) {
                        MyImageDownLoader.displayImage(map.get("activityPic").toString(), mySitesItem.mIvBtnPic0, 1, false, "0");
                    }
                }
            } else {// 无 活动
                // mViewLine is hidden only when activityId is present and no activity counts.
                mySitesItem.mViewLine.setVisibility(View.GONE);
            }
        }

        if (map.containsKey("thingList")) {
            // thingList must hold a JSONArray; a value of any other type throws ClassCastException
            // here.
            JSONArray jsonArray = (JSONArray) map.get("thingList");
            // A null or empty array leaves the strip as the activity branch set it.
            if (jsonArray != null && jsonArray.length() > 0) {
                mySitesItem.mHsView.setVisibility(View.VISIBLE);
                // 设置那些可以显示
                showLiuYanPic(jsonArray, activity);
            }
        }

    }

    /**
     * 现场留言图片
     *
     * @param jsonArray
     */
    private void showLiuYanPic(JSONArray jsonArray, boolean activity) {
        JSONObject jsonSign = null;
        // With an activity, entry i goes to slot i+1 and entries past the fifth are ignored;
        // without one, entry i goes to slot i and entries past the sixth are ignored. For example,
        // 7 entries with an activity show entries 0-4 in slots 1-5 and drop entries 5 and 6.
        if (activity) {// 有活动
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // An entry that is not a JSONObject throws JSONException, which is printed
                    // before the loop moves on to the next entry.
                    jsonSign = jsonArray.getJSONObject(i);
                    switch (i) {
                        case 0:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic1, mySitesItem.mIvVideo1);
                            break;
                        case 1:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic2, mySitesItem.mIvVideo2);
                            break;
                        case 2:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic3, mySitesItem.mIvVideo3);
                            break;
                        case 3:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic4, mySitesItem.mIvVideo4);
                            break;
                        case 4:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic5, mySitesItem.mIvVideo5);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {// 无活动
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jsonSign = jsonArray.getJSONObject(i);
                    switch (i) {
                        case 0:
                            // Slot 0 is free here because no activity counts, so its video overlay
                            // mIvVideo0 is used only in this branch.
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic0, mySitesItem.mIvVideo0);
                            break;
                        case 1:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic1, mySitesItem.mIvVideo1);
                            break;
                        case 2:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic2, mySitesItem.mIvVideo2);
                            break;
                        case 3:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic3, mySitesItem.mIvVideo3);
                            break;
                        case 4:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic4, mySitesItem.mIvVideo4);
                            break;
                        case 5:
                            setSignPic(jsonSign, mySitesItem.mIvBtnPic5, mySitesItem.mIvVideo5);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Shows a slot only when signPic is non-empty; otherwise the slot stays hidden, as
     * myFormatView left it, and cannot be tapped.
     */
    private void setSignPic(JSONObject jsonSign, ImageButton ivBtnPic, ImageView ivVideo) {
        try {
            if (jsonSign.has("signPic") && !MyString.isEmptyStr(jsonSign.get("signPic").toString())) {// 有图片
                ivBtnPic.setVisibility(View.VISIBLE);
                ivBtnPic.setBackgroundDrawable(mDrawableIvBtnBg);
                MyImageDownLoader.displayImage(jsonSign.get("signPic").toString(), ivBtnPic, 1, false, "0");

                if (ivVideo != null) {
                    if (jsonSign.has("signVideo") && !MyString.isEmptyStr(jsonSign.get("signVideo").toString())) {// 有视频
                        ivVideo.setVisibility(View.VISIBLE);
                    } else {// 无视频
                        ivVideo.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are replaced on every bind so each one captures the current position, and a
     * recycled view never opens the row it showed before. The row layout, info button, content
     * layout and strip open the site page; picture slot n passes n-1 to myItemActivity, so slot 0
     * passes -1.
     */
    @Override
    protected void mySetOnClick(final int position) {

        // 当前项
        mySitesItem.mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(position);
            }
        });

        mySitesItem.mBtnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(position);
            }
        });

        mySitesItem.mRlContents.setOnClickListener(new View.OnClickListener() {// 其他点击事件
            @Override
            public void onClick(View v) {
                MyLog.d(this, "mRlContents" + " 现场的" + " 内容 layout ");
                myItemOnClick(position);
            }
        });

        // Slot 0 and its label pass -1: with an activity this opens the activity page, otherwise
        // myItemActivity turns it into thingList index 0.
        mySitesItem.mIvBtnPic0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, -1);
            }
        });

        mySitesItem.mTvPic0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, -1);
            }
        });

        mySitesItem.mIvBtnPic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, 0);
            }
        });

        mySitesItem.mIvBtnPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, 1);
            }
        });

        mySitesItem.mHsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemOnClick(position);
            }
        });

        mySitesItem.mIvBtnPic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, 2);
            }
        });

        mySitesItem.mIvBtnPic4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, 3);
            }
        });

        mySitesItem.mIvBtnPic5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myItemActivity(position, 4);
            }
        });

    }

    /*--------------------------------------------------------当前项 布局事件--------------------------------------*/

    /**
     * 当前项点击事件
     *
     * @param position
     */
    private void myItemOnClick(int position) {
        // Rows without an id do nothing when tapped.
        if (mList.get(position).containsKey("id")) {
            Map<String, Object> map = mList.get(position);
            MyLog.d(this, "map = " + map + ";");
            Intent intent = new Intent(mContext, CircleSiteNewTabActivity.class);// 跳到 群站
            if (map.containsKey("id")) {
                intent.putExtra("id", map.get("id").toString());
            }
            // Opens the site page with the row's id as extra "id"; the result returns to mActivity
            // under RequestCodeToCircleSite, unless the code is the default -1, which asks for
            // none.
            mActivity.startActivityForResult(intent, RequestCodeToCircleSite);
        }
    }

    /**
     * 当前项活动 事件
     *
     * @param position
     */
    private void myItemActivity(int position, int index) {
        // Maps a tapped slot to its target. When activityId and activityThingId are both set and
        // not "-1", index -1 (slot 0) opens the activity page and index n opens thingList entry n,
        // matching the shift in showLiuYanPic: slot 2 passes 1 and opens entry 1. Otherwise the
        // index moves up by one: slot 0 passes -1 and opens entry 0, and slot 2 passes 1 and opens
        // entry 2.
        Map<String, Object> map = mList.get(position);
        if (map.containsKey("activityId")) {
            if (!"-1".equals(map.get("activityId").toString())) {
                if (map.containsKey("activityThingId")) {
                    if (!"-1".equals(map.get("activityThingId").toString())) {
                        if (index == -1) {// -1 是活动
                            Intent intent = new Intent(mContext, MyActivityDetailsActivity.class);
                            if (map.containsKey("activityId")) {
                                // activityId and activityThingId are turned into text by
                                // concatenation, so any stored type is sent as a string.
                                intent.putExtra("id", map.get("activityId") + "");
                            }
                            if (map.containsKey("activityName")) {
                                intent.putExtra("name", map.get("activityName").toString());
                            }
                            if (map.containsKey("activityThingId")) {
                                intent.putExtra("thingId", map.get("activityThingId") + "");
                            }
                            intent.putExtra("intType", 2);
                            // 跳到 活动
                            mActivity.startActivity(intent);
                        } else {
                            myItemSign(position, index);
                        }
                        // Returning here means the fallback call below runs only when no activity
                        // counts.
                        return;
                    }
                }
            }
        }
        myItemSign(position, index + 1);
    }

    /**
     * 点击现场 图片 找到 留言
     *
     * @param position
     * @param index    第几个 点击的
     */
    private void myItemSign(int position, int index) {
        // An index past the end of thingList, or a missing thingList, falls back to the site page;
        // an entry without an id does nothing.
        Map<String, Object> map = mList.get(position);
        if (map.containsKey("thingList")) {
            JSONArray josnArray = (JSONArray) map.get("thingList");
            // For example, with a thingList of 3 entries, index 2 opens that entry's message page
            // and index 3 opens the site page.
            if (josnArray != null && josnArray.length() > index) {
                try {
                    JSONObject jsonSign = (JSONObject) josnArray.get(index);
                    if (jsonSign != null) {
                        if (jsonSign.has("id")) {
                            // 跳到 留言
                            Intent intent = new Intent(mContext, MyLeaveMessageDetailsActivity.class);
                            // The entry's id is sent as extra "thingId", turned into text by
                            // concatenation.
                            intent.putExtra("thingId", jsonSign.get("id") + "");
                            mActivity.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                myItemOnClick(position);// 群站详情
            }
        } else {
            myItemOnClick(position);// 群站详情
        }
    }

    //	<editor-fold desc="当前项 MyBaseAdapterItem">
    /*--------------------------------------------------------当前项---------------------------------------*/

    public class MySitesItem extends MyBaseAdapterItem {

        /**
         * Holds one row's child views. One instance is made per inflated view and kept as that
         * view's tag, so reuse skips the lookups; mViewLayout keeps the inflated root for getView.
         */
        private View mViewLayout = null;// 自定义 View

        protected RelativeLayout mRlAll = null;
        protected Button mBtnInfo = null;
        protected RoundedImageView mIvIcon = null;
        protected TextView mTvName = null;
        protected TextView mTvCount = null;
        protected ImageButton mIvBtnType = null;
        /**
         * 奖
         */
        protected ImageButton mIvBtnJiang = null;
        protected ImageButton mIvBtnV = null;
        protected TextView mTvDistance = null;
        protected HorizontalScrollView mHsView = null;
        protected RelativeLayout mRlContents = null;

        /**
         * Shows the activity when one counts, otherwise the first thingList picture.
         */
        protected ImageButton mIvBtnPic0 = null;// 活动图片
        /**
         * Label under slot 0, hidden unless an activity has a non-empty name.
         */
        protected TextView mTvPic0 = null;

        protected ImageButton mIvBtnPic1 = null;
        /**
         * Video overlays pair with slots by number: mIvVideoN marks slot N.
         */
        protected ImageView mIvVideo0 = null;
        protected ImageView mIvVideo1 = null;

        protected ImageButton mIvBtnPic2 = null;
        protected ImageView mIvVideo2 = null;

        protected ImageButton mIvBtnPic3 = null;
        protected ImageView mIvVideo3 = null;

        protected ImageButton mIvBtnPic4 = null;
        protected ImageView mIvVideo4 = null;

        protected ImageButton mIvBtnPic5 = null;
        protected ImageView mIvVideo5 = null;

        protected View mViewLine = null;

        public MySitesItem(Context context) {
            super(context);
        }

        @Override
        public View myFindView(int position, View convertView) {
            // 加载自定义 View 且得到 自定义 View 中的 控件
            View view = myGetResourceLayou(R.layout.listview_item_site);
            this.mViewLayout = view;
            // The containers are looked up directly and keep the layout's clickability;
            // mRlContents is then made clickable explicitly.
            mRlAll = (RelativeLayout) view.findViewById(R.id.listview_item_site_rl_all);
            mBtnInfo = (Button) setOnClickView(view, R.id.listview_item_site_btn_info);
            // Turned back on after setOnClickView switched it off.
            mBtnInfo.setClickable(true);
            mIvIcon = (RoundedImageView) setOnClickView(view, R.id.listview_item_site_iv_icon);
            mTvName = (TextView) setOnClickView(view, R.id.listview_item_site_tv_name);
            mTvCount = (TextView) setOnClickView(view, R.id.listview_item_site_tv_count);
            mIvBtnType = (ImageButton) setOnClickView(view, R.id.listview_item_site_ivbtn_type);
            mIvBtnJiang = (ImageButton) setOnClickView(view, R.id.listview_item_site_ivbtn_jiang);
            mIvBtnV = (ImageButton) setOnClickView(view, R.id.listview_item_site_ivbtn_v);
            mTvDistance = (TextView) setOnClickView(view, R.id.listview_item_site_tv_distance);
            mHsView = (HorizontalScrollView) view.findViewById(R.id.listview_item_site_view_hsc);

            mRlContents = (RelativeLayout) view.findViewById(R.id.listview_item_site_rl_content);
            mRlContents.setClickable(true);
            // Slot field numbers run one below the id suffixes: mIvBtnPic0 is iv1 and mIvBtnPic5
            // is iv6. The overlays map iv_video0 to mIvVideo0, then iv_video2 to iv_video6 to
            // mIvVideo1 to mIvVideo5.
            mIvBtnPic0 = (ImageButton) setOnClickView(view, R.id.listview_item_site_iv1);

            mTvPic0 = (TextView) setOnClickView(view, R.id.listview_item_site_tv_pic1);
            mIvVideo0 = (ImageView) setOnClickView(view, R.id.listview_item_site_iv_video0);
            mIvBtnPic1 = (ImageButton) setOnClickView(view, R.id.listview_item_site_iv2);
            mIvVideo1 = (ImageView) setOnClickView(view, R.id.listview_item_site_iv_video2);
            mIvBtnPic2 = (ImageButton) setOnClickView(view, R.id.listview_item_site_iv3);
            mIvVideo2 = (ImageView) setOnClickView(view, R.id.listview_item_site_iv_video3);
            mIvBtnPic3 = (ImageButton) setOnClickView(view, R.id.listview_item_site_iv4);
            mIvVideo3 = (ImageView) setOnClickView(view, R.id.listview_item_site_iv_video4);
            mIvBtnPic4 = (ImageButton) setOnClickView(view, R.id.listview_item_site_iv5);
            mIvVideo4 = (ImageView) setOnClickView(view, R.id.listview_item_site_iv_video5);
            mIvBtnPic5 = (ImageButton) setOnClickView(view, R.id.listview_item_site_iv6);
            mIvVideo5 = (ImageView) setOnClickView(view, R.id.listview_item_site_iv_video6);
            mViewLine = view.findViewById(R.id.listview_item_site_line3);

            // The tag lets myInitItem recover this item when the view is reused.
            view.setTag(this);// 缓存 this 到自定义 View 中
            // Reset now so a new row starts from the same blank state as a reused one.
            this.myFormatView();
            return view;// 返回自定义 View
        }

        /**
         * Root view from myFindView; null until myFindView runs.
         */
        public View getView() {
            return this.mViewLayout;
        }

        /**
         * Blanks the row before binding: images and texts are cleared, all six picture slots and
         * their overlays are hidden, and the strip is hidden. The visibility of mRlAll is left to
         * mySetView.
         */
        @Override
        public void myFormatView() {// 那些不显示

            mIvIcon.setImageDrawable(null);
            mTvName.setText("");
            mTvCount.setText("");
            mIvBtnType.setImageDrawable(null);
            mIvBtnJiang.setImageDrawable(null);
            mIvBtnV.setImageDrawable(null);
            mTvDistance.setText("");
            mHsView.setVisibility(View.GONE);

            setFormatIvBtn(mIvBtnPic0, mIvVideo0);
            mTvPic0.setVisibility(View.GONE);
            // Placeholder text; the label stays hidden until an activity name replaces it.
            mTvPic0.setText("向左右滑动");
            setFormatIvBtn(mIvBtnPic1, mIvVideo1);
            setFormatIvBtn(mIvBtnPic2, mIvVideo2);
            setFormatIvBtn(mIvBtnPic3, mIvVideo3);
            setFormatIvBtn(mIvBtnPic4, mIvVideo4);
            setFormatIvBtn(mIvBtnPic5, mIvVideo5);

        }

        /**
         * Clears a slot's image and background and hides it together with its video overlay.
         */
        private void setFormatIvBtn(ImageButton ivBtnPic, ImageView ivVideo) {
            ivBtnPic.setImageDrawable(null);
            ivBtnPic.setBackgroundDrawable(null);
            ivBtnPic.setVisibility(View.GONE);

            if (ivVideo != null) {
                ivVideo.setVisibility(View.GONE);
            }

        }

        /**
         * Finds a child and turns off its clickability, so touches on it are not consumed and
         * reach a clickable parent. Views that later get a listener in mySetOnClick become
         * clickable again, since View.setOnClickListener sets clickable; a missing id makes
         * setClickable throw NullPointerException.
         */
        private View setOnClickView(View convertView, int id) {
            View view = convertView.findViewById(id);
            view.setClickable(false);
            return view;
        }

    }
//	</editor-fold>

}
