/*
 * Holds a row with an outer and an inner container, a text, a plain image, a rounded image and a
 * top divider, from a convertView or an Activity layout. The constructors only call super, so the
 * fields remain null until myFindView is called.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;


public class ItemMyIncludeTvIvIv extends MyBaseItemMyInclude
{
    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public ImageView mIv1 = null;
    public RoundedImageView mIv2 = null;
    public View mLineTop = null;
    

    public ItemMyIncludeTvIvIv(View convertView, int layouId)
    {
        super(convertView, layouId);
    }

    public ItemMyIncludeTvIvIv(MyBaseActivity activity,int layouId)
    {
        super(activity, layouId);
    }


    @Override
    public void myFindView()
    {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_iv_iv_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_iv_iv_item_rl);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_item_iv_1);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_iv_iv_item_tv_1);
        // mIv2 is cast to RoundedImageView, so the view at that id must be of that class or the
        // cast throws ClassCastException.
        mIv2 = (RoundedImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_item_iv_2);
        mLineTop = mView.findViewById(R.id.include_layout_tv_iv_iv_item_view_line_top);

    }
}
