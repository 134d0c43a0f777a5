/*
 * Holds the views of one row in the main message list. myFindView inflates the row layout, looks
 * up its icon, title, hint, time and count views, tags the row with this item, and then blanks
 * them through myFormatView.
 */
package com.xx.yoju.activity.MainTabMsg;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.MyBaseAdapter.MyBaseAdapterItem;

public class MyMsgItem extends MyBaseAdapterItem
{
    /**
     * These fields stay null until myFindView assigns them, so myFormatView can only run after
     * that lookup.
     */
    protected RelativeLayout mRlAll=null;
    protected RelativeLayout mRlInfo=null;
    protected RoundedImageView mIvIcon=null;
    protected TextView mTvTime=null;
    protected TextView mTvCount=null;
    protected TextView mTvTitle=null;
    protected TextView mTvHint=null;

    public MyMsgItem(Context context)
    {super(context);}

    @Override
    public View myFindView(int position,View convertView)
    {
        convertView=myGetResourceLayou(R.layout.listview_item_mainmsg);
        mRlAll=(RelativeLayout)convertView.findViewById(R.id.listview_item_mainmsg_rl_all);
        mRlInfo=(RelativeLayout)convertView.findViewById(R.id.listview_item_mainmsg_rl_info);
        mIvIcon=(RoundedImageView)convertView.findViewById(R.id.listview_item_mainmsg_iv_icon);
        mTvTitle=(TextView)convertView.findViewById(R.id.listview_item_mainmsg_tv_title);
        mTvHint=(TextView)convertView.findViewById(R.id.listview_item_mainmsg_tv_hint);
        mTvTime=(TextView)convertView.findViewById(R.id.listview_item_mainmsg_tv_time);
        mTvCount=(TextView)convertView.findViewById(R.id.listview_item_mainmsg_tv_count);
        // Storing this item as the row's tag lets its looked-up child views be read back from the
        // row view.
        convertView.setTag(this);
        myFormatView();
        return convertView;
    }

    @Override
    public void myFormatView()
    {
        // Clearing the icon background and every text leaves the row blank until data is set.
        mIvIcon.setBackgroundDrawable(null);
        mTvTitle.setText("");
        mTvHint.setText("");
        mTvTime.setText("");
        mTvCount.setText("");
    }
}
