/*
 * Fills a list of fixed length with fixed text: every row gets one of two text patterns, a
 * location icon and a toast on click, with no data source behind it. myInitItem either inflates a
 * new MyDynamicListItem or takes the one stored in a recycled view's tag, and mySetView and
 * mySetOnClick then write into that item through the shared myMessageListItem field, so they rely
 * on myInitItem having set it for the current row.
 */
package com.xx.yoju.activity.YuLeDynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapter;
import com.xx.yoju.utils.Toast.MyToast;

/**
 * 动态的适配器
 */
public class MyDynamicListAdapter  extends MyBaseAdapter{
    protected MyDynamicListItem myMessageListItem = null;
    private Drawable mPicDrawable = null;
    private Drawable mPraiseDrawable = null;
    private Drawable mActivityDrawable = null;

    public MyDynamicListAdapter(Context context, Activity activity) {
        super(context, activity);
        // All three drawables load the same resource; setBounds to the minimum size is needed
        // because setCompoundDrawables draws a drawable within its own bounds, and zero bounds
        // would draw nothing.
        mPicDrawable = mActivity.getResources().getDrawable(R.drawable.icon_meili);
        mPicDrawable.setBounds(0, 0,  mPicDrawable.getMinimumWidth(), mPicDrawable.getMinimumHeight());
        mPraiseDrawable = mActivity.getResources().getDrawable(R.drawable.icon_meili);
        mPraiseDrawable.setBounds(0, 0,  mPraiseDrawable.getMinimumWidth(), mPraiseDrawable.getMinimumHeight());
        mActivityDrawable = mActivity.getResources().getDrawable(R.drawable.icon_meili);
        mActivityDrawable.setBounds(0, 0,  mActivityDrawable.getMinimumWidth(), mActivityDrawable.getMinimumHeight());
    }

    @Override
    protected View myInitItem(int position, View v) {
        // A null view means nothing to recycle, so a new item inflates the layout and tags the
        // view with itself; otherwise the tag gives back the item and myFormatView clears its
        // text.
        if (v == null) {
            myMessageListItem = new MyDynamicListItem(mContext);
            v = myMessageListItem.myFindView(position, v);
        } else {
            myMessageListItem = (MyDynamicListItem) v.getTag();
            myMessageListItem.myFormatView();
        }
        return v;
    }

    @Override
    public int getCount() {
        // Always ten rows, independent of any data.
        return 10;
    }

    @Override
    protected void mySetView(int position) {
        // Row 0 gets long text with no left icon, every other row short text with mPicDrawable on
        // the left; both branches set the drawable because a recycled view keeps whichever one it
        // last had.
        if(position != 0) {
            myMessageListItem.mTvContent.setText("  info_info_info_info_info_info");
            myMessageListItem.mTvContent.setCompoundDrawables(mPicDrawable, null, null, null);
        } else {
            myMessageListItem.mTvContent.setText("info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info_info");
            myMessageListItem.mTvContent.setCompoundDrawables(null, null, null, null);
        }
        // The location icon is set on every row regardless of position.
        myMessageListItem.mTvLocation.setCompoundDrawables(mActivityDrawable, null, null, null);
    }

    @Override
    public void myAddListData(int intPageCount) {
    }

    @Override
    protected void mySetOnClick(int position) {
        // A new listener replaces the previous one on each bind, so a recycled view never keeps
        // another row's handler.
        myMessageListItem.mRLAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyToast.showToast(mContext,"消息详情");
            }
        });
    }

}
