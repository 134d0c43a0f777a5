/*
 * Holds the child views of one friend-request row. myFindView gets the row layout, looks up each
 * child once and stores the holder in the view's tag, so the adapter can reuse it on recycled
 * views. myFormatView clears the text fields and head background between binds.
 */
package com.xx.yoju.activity.PushMessageSecondPage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

/**
 * Item
 */
public class ApplyForFriendItem extends MyBaseAdapterItem {
    /*All--------------------------------------------------------------*/
    protected RelativeLayout mAllLayout = null;
    /**
     * Fields are protected so ApplyForFriendAdapter, in the same package, can set them directly
     * while binding.
     */
    protected RoundedImageView mHeadIcon = null;
    protected ImageView mIvVip = null;
    protected TextView mTvName = null;
    protected TextView mTvTime = null;
    protected TextView mTvContent = null;
    protected TextView mTvAgree = null;//接受
    protected RelativeLayout mRLGift = null;
    protected TextView mTvGiftName = null;
    protected TextView mTvGiftCharm = null;
    protected TextView mTvGiftPoint = null;

    /*Function-----------------------------------------------------------*/
    /*super*/
    public ApplyForFriendItem(Context context) {
        super(context);
    }

    @Override public View myFindView(int position, View convertView) {
        // Ignores the passed-in convertView and always takes a fresh view for the
        // listview_item_applyforfriend layout from the base helper.
        convertView = myGetResourceLayou(R.layout.listview_item_applyforfriend);
        mAllLayout = (RelativeLayout) convertView.findViewById(R.id.listview_item_applyforfriend_rl_all);
        mHeadIcon = (RoundedImageView) convertView.findViewById(R.id.listview_item_applyforfriend_iv_icon);
        mIvVip = (ImageView) convertView.findViewById(R.id.listview_item_applyforfriend_iv_vip);
        mTvName = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_name);
        mTvTime = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_time);
        mTvContent = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_content);
        mTvAgree = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_agree);
        mRLGift = (RelativeLayout) convertView.findViewById(R.id.listview_item_applyforfriend_rl_gift);
        mTvGiftName = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_gift_name);
        mTvGiftCharm = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_gift_charm);
        mTvGiftPoint = (TextView) convertView.findViewById(R.id.listview_item_applyforfriend_tv_gift_point);
        // The tag is what myInitItem in the adapter casts back to ApplyForFriendItem when a view
        // is recycled.
        convertView.setTag(this);
        myFormatView();
        return convertView;
    }

    /**
     * Clears only texts and the head background. The VIP badge, accept button and gift-block
     * visibility are left alone, so every bind must set them again.
     */
    @Override public void myFormatView() {
        mHeadIcon.setBackgroundDrawable(null);
        mTvName.setText("");
        mTvTime.setText("");
        mTvContent.setText("");
        mTvGiftName.setText("");
        mTvGiftCharm.setText("");
        mTvGiftPoint.setText("");
    }
}
