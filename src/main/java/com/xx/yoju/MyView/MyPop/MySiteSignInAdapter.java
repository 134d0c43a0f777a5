/*
 * Adapter for a list of sign-in entries, each a map with optional "name" and "pic" keys. It shows
 * a name and an avatar per row and leaves the sign-in action to onSign in a subclass. Like the
 * text adapter, it keeps the current row's holder in a field: myInitItem sets it, and mySetView
 * and mySetOnClick use it for that row.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.String.MyString;

import java.util.Map;

/**
 *
 * 自定义适配 弹出pop中 当前场地签到
 *
 */
public abstract class MySiteSignInAdapter extends MyBaseAdapter {

    private MySiteSignInItem mySiteSignInItem = null;
    private Drawable mDrawableHead = null;

    public MySiteSignInAdapter(Context context, Activity activity) {
        super(context, activity);
        // Default avatar, loaded once, for entries whose picture string is empty.
        this.mDrawableHead = mActivity.getResources().getDrawable(R.drawable.club_not_head_s);
    }


    @Override
    protected View myInitItem(int position, View convertView) {
        if (convertView == null) {
            /**
             * 创建 MySiteSignInItem
             */
            mySiteSignInItem = new MySiteSignInItem(mContext);
            /**
             * 获取id
             */
            convertView = mySiteSignInItem.myFindView(position, convertView);
        } else {
            /**
             * 复用 MySiteSignInItem
             */
            mySiteSignInItem = (MySiteSignInItem) convertView.getTag();
            mySiteSignInItem.myFormatView();
        }
        return convertView;
    }

    @Override
    protected void mySetView(int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        Map<String, Object> map = mList.get(position);
        // Missing keys leave the field as myFormatView cleared it: an empty name or no image.
        if (map.containsKey("name")) {
            mySiteSignInItem.mTvName.setText(map.get("name").toString());
        }
        if (map.containsKey("pic")) {
            // An empty picture string shows the default avatar; otherwise the string is handed to
            // MyImageDownLoader to load into the avatar view.
            if(MyString.isEmptyStr(map.get("pic").toString())){
                mySiteSignInItem.mIvHeadIcon.setImageDrawable(mDrawableHead);
            }else{
                MyImageDownLoader.displayImage(map.get("pic").toString(), mySiteSignInItem.mIvHeadIcon, 1, false, "0");
            }
        }
    }

    @Override
    protected void mySetOnClick(final int position) {
        // Tapping the whole row and tapping the sign-in button both call onSign with the same
        // position.
        mySiteSignInItem.mRLAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSign(position);
            }
        });
        mySiteSignInItem.mBtnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSign(position);
            }
        });
    }

    @Override
    public void myAddListData(int pages) {

    }


    /**
     * Receives the position of the tapped entry in mList.
     */
    protected abstract void onSign(int postion);
}
