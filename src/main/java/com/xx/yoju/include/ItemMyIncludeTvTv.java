/*
 * Holds a label-and-value row with an outer and an inner container, an info group, hint text mTv1,
 * info text mTv2 and three divider lines, from a convertView or an Activity layout. The
 * constructors only call super, so the fields are null until myFindView runs.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;


public class ItemMyIncludeTvTv extends MyBaseItemMyInclude
{

    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public LinearLayout mLlInfo = null;
    public TextView mTv1 = null;
    public TextView mTv2 = null;
    public View mLineTop = null;
    public View mLine = null;
    public View mLineBottom = null;

    public ItemMyIncludeTvTv(View convertView, int layouId)
    {
        super(convertView, layouId);
    }

    public ItemMyIncludeTvTv(MyBaseActivity activity,int layouId)
    {
        super(activity, layouId);
    }


    @Override
    public void myFindView()
    {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_item_rl);
        mLlInfo = (LinearLayout) mView.findViewById(R.id.include_layout_tv_tv_item_ll_info);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_item_tv_hint);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_item_tv_info);

        mLineTop = mView.findViewById(R.id.include_layout_tv_tv_item_view_line_top);
        mLine = mView.findViewById(R.id.include_layout_tv_tv_item_view_line);
        mLineBottom = mView.findViewById(R.id.include_layout_tv_tv_item_view_line_bottom);

        // The top and bottom dividers are hidden every time myFindView runs, so a caller that
        // wants them shown must set their visibility after the lookup.
        mLineTop.setVisibility(View.GONE);
        mLineBottom.setVisibility(View.GONE);

    }
}
