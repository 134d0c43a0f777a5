/*
 * Fills one list row describing a venue from a Map: it looks up the row's views inside a
 * convertView, turns off clicks on each child, and clears them to a blank state. setCirCleItem
 * then fills only the fields whose keys are in the map, choosing an icon by numeric type and
 * formatting the distance, counts and activity text. Keys missing from a later map leave earlier
 * values in place, so a reused row should have myFormatView called before setCirCleItem.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Distance.MyDistance;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

public class ItemMyIncludeCirclesItem extends MyBaseItemMyInclude {

    protected RelativeLayout mRlAll = null;
    protected RoundedImageView mIvIcon = null;
    protected LinearLayout mLlInfo = null;
    protected Button mBtnInfo = null;
    protected TextView mTvName = null;
    protected ImageView mIvYaoJiang = null;
    protected TextView mTvActivityName = null;
    protected TextView mTvCount = null;
    protected TextView mTvHuo = null;
    protected TextView mTvDistance = null;

    /*
     * 变量
     */
    private Drawable mDrawableJiuBa = null; // 酒吧
    private Drawable mDrawableKtv = null;
    private Drawable mDrawableNightClub = null;
    private Drawable mDrawableCoffee = null;

    public ItemMyIncludeCirclesItem(Context context, View convertView, int layouId)
    {
        // this.context is an inherited field and must be set before the drawables below are
        // loaded. myFindView can run before them because myFormatView only sets the icon to null.
        super(convertView, layouId);
        this.context = context;
        myFindView();
        mDrawableJiuBa = this.context.getResources().getDrawable(R.drawable.barpub_icon);
        mDrawableKtv = this.context.getResources().getDrawable(R.drawable.ktv_icon);
        mDrawableCoffee = this.context.getResources().getDrawable(R.drawable.coffee_icon);
        mDrawableNightClub = this.context.getResources().getDrawable(R.drawable.nightclub_icon);
    }

    @Override
    public void myFindView()
    {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.listview_item_nearcircle_ll_all);
        mIvIcon = (RoundedImageView) mView.findViewById(R.id.listview_item_nearcircle_iv_icon);
        // Each child is made non-clickable, so clicks are not handled by these children.
        mIvIcon.setClickable(false);
        mLlInfo = (LinearLayout) mView.findViewById(R.id.listview_item_nearcircle_rl_info);
        mLlInfo.setClickable(false);
        mBtnInfo = (Button) mView.findViewById(R.id.listview_item_nearcircle_btn_info);
        mBtnInfo.setClickable(false);
        mTvName = (TextView) mView.findViewById(R.id.listview_item_nearcircle_tv_name);
        mTvName.setClickable(false);
        mIvYaoJiang = (ImageView) mView.findViewById(R.id.listview_item_nearcircle_iv_yaojiang);
        mIvYaoJiang.setClickable(false);
        mTvActivityName = (TextView) mView.findViewById(R.id.listview_item_nearcircle_tv_activity);
        mTvActivityName.setClickable(false);
        mTvDistance = (TextView) mView.findViewById(R.id.listview_item_nearcircle_tv_distance);
        mTvDistance.setClickable(false);
        mTvCount = (TextView) mView.findViewById(R.id.listview_item_nearcircle_tv_count);
        mTvCount.setClickable(false);
        mTvHuo = (TextView) mView.findViewById(R.id.listview_item_nearcircle_tv_huo);
        mTvHuo.setClickable(false);

        this.myFormatView();
    }

    /**
     * 格式化控件
     */
    public void myFormatView()
    {
        // Blanks every field that setCirCleItem may fill; the prize icon and the activity name are
        // hidden with GONE so they take no space until a map turns them on. The visibility of
        // mTvDistance is not changed here.
        mIvIcon.setImageDrawable(null);
        mIvYaoJiang.setVisibility(View.GONE);
        mTvCount.setText("");
        mTvHuo.setText("");
        mTvDistance.setText("");
        mTvName.setText("");
        mTvActivityName.setText("");
        mTvActivityName.setVisibility(View.GONE);
    }

    /**
     * 设置圈子item
     * @param map
     * 里面包括：图片、类型、距离、名称
     */
    public void setCirCleItem(Map<String, Object> map)
    {
        // Each key is read only when present; a key mapped to null would throw at toString. type
        // must parse as an int, or Integer.valueOf throws NumberFormatException.
        if (map.containsKey("type"))
        {
            int type = Integer.valueOf(map.get("type").toString());
            // Types 3 and 4 share the night-club icon; any value other than 1 to 5 leaves the icon
            // unchanged.
            switch (type)
            {
                case 1:
                    mIvIcon.setImageDrawable(mDrawableJiuBa);
                    break;
                case 2:
                    mIvIcon.setImageDrawable(mDrawableKtv);
                    break;
                case 3:
                case 4:
                    mIvIcon.setImageDrawable(mDrawableNightClub);
                    break;
                case 5:
                    mIvIcon.setImageDrawable(mDrawableCoffee);
                    break;
                default:
                    break;
            }
        }

        if (map.containsKey("distance"))
        {
            mTvDistance.setVisibility(View.VISIBLE);
            // distance must parse as a double, and its text is produced by
            // MyDistance.getDistanceKM.
            mTvDistance.setText(MyDistance.getDistanceKM(Double.parseDouble(map.get("distance").toString())));
        }

        if (map.containsKey("name"))
        {
            mTvName.setText(map.get("name").toString());
        }

        // The prize icon appears only when shopWinningId is present and is not -1; for example, 12
        // shows it and -1 keeps it hidden. The value must parse as an int.
        if (map.containsKey("shopWinningId")
                && Integer.valueOf(map.get("shopWinningId").toString()).intValue() != -1)
        {
            mIvYaoJiang.setVisibility(View.VISIBLE);
        }

        // An activity name that MyString.isEmptyStr treats as empty leaves the activity line
        // hidden.
        if (map.containsKey("activityName") && !MyString.isEmptyStr(map.get("activityName").toString()))
        {
            mTvActivityName.setVisibility(View.VISIBLE);
            mTvActivityName.setText(map.get("activityName").toString());
        }

        if (map.containsKey("sceneCnt"))
        {
            // The count gets a leading space, so a sceneCnt of 7 shows as " 7".
            mTvCount.setText(" " + map.get("sceneCnt").toString());
        }

        if (map.containsKey("todayActiveCnt"))
        {
            // The count is appended after a fixed label; a todayActiveCnt of 15 shows as "最近活跃
            // 15".
            mTvHuo.setText("最近活跃 " + map.get("todayActiveCnt").toString());
        }
    }
}
