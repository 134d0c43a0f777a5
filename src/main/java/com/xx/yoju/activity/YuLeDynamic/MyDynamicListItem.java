/*
 * Holds the views of one row of the listview_item_message_list layout so a recycled row can be
 * bound again without new lookups. myFindView inflates the layout, looks up the outer layout, head
 * icon, name, content, time, location and old-message views, stores itself as the view's tag and
 * resets the content. Adapters read that tag back when a view is recycled and call myFormatView to
 * reset the row before binding new values.
 */
package com.xx.yoju.activity.YuLeDynamic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

/**
 * 动态的item内容
 */
public class MyDynamicListItem extends MyBaseAdapterItem {

    protected RelativeLayout mRLAllLayout = null;// 全部布局

    protected RoundedImageView mIvHeadIcon = null;// 头像
    protected TextView mTvName = null;// 姓名
    protected TextView mTvContent = null;// 消息
    protected TextView mTvTime = null;// 时间
    protected TextView mTvLocation = null;// 地址

    protected RelativeLayout mOldMessageLayout = null;// 旧的消息布局
    protected ImageView mIvOldMessagePic = null;// 旧的消息图片
    protected TextView mTvOldMessageContent = null;// 旧的消息文本

    public MyDynamicListItem(Context context) {
        super(context);
    }

    @Override
    public View myFindView(int position, View v) {
        // The v passed in is ignored; a fresh layout is inflated on every call.
        v = myGetResourceLayou(R.layout.listview_item_message_list);
        mRLAllLayout = (RelativeLayout) v
                .findViewById(R.id.listview_item_message_list_ll_all);

        mIvHeadIcon = (RoundedImageView) v
                .findViewById(R.id.listview_item_message_list_iv_icon);
        mTvName = (TextView) v
                .findViewById(R.id.listview_item_message_list_tv_name);
        mTvContent = (TextView) v
                .findViewById(R.id.listview_item_message_list_tv_info);
        mTvTime = (TextView) v
                .findViewById(R.id.listview_item_message_list_tv_time);
        mTvLocation = (TextView) v
                .findViewById(R.id.listview_item_message_list_tv_address);

        mOldMessageLayout = (RelativeLayout) v
                .findViewById(R.id.listview_item_message_list_rl_old_info);
        mIvOldMessagePic = (ImageView) v
                .findViewById(R.id.listview_item_message_list_iv_old_info_pic);
        mTvOldMessageContent = (TextView) v
                .findViewById(R.id.listview_item_message_list_iv_old_info_text);

        // The tag is how MyDynamicListAdapter.myInitItem recovers this item from a recycled view.
        v.setTag(this);
        myFormatView();
        return v;
    }

    @Override
    public void myFormatView() {
        // Only the content text is reset; the other views keep whatever the previous bind left in
        // them.
        mTvContent.setText("");
    }
}
