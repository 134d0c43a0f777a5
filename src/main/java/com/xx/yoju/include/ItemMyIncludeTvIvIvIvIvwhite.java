/*
 * Holds a white row with a title text, a linear group, four rounded images numbered 0 to 3 and a
 * separate plain image mIv4, from a convertView or an Activity layout. The constructors only call
 * super, so the fields are null until myFindView runs. The views are only looked up; no listener
 * or visibility is set here.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;


public class ItemMyIncludeTvIvIvIvIvwhite extends MyBaseItemMyInclude
{
    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public ImageView mIv4 = null;

    public LinearLayout mLlIvs = null;
    public RoundedImageView mIv0 = null;
    public RoundedImageView mIv1 = null;
    public RoundedImageView mIv2 = null;
    public RoundedImageView mIv3 = null;
    

    public ItemMyIncludeTvIvIvIvIvwhite(View convertView, int layouId)
    {
        super(convertView, layouId);
    }

    public ItemMyIncludeTvIvIvIvIvwhite(MyBaseActivity activity,int layouId)
    {
        super(activity, layouId);
    }


    @Override
    public void myFindView()
    {
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_rl);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_tv_1);
        mLlIvs = (LinearLayout) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_ll_ivs);
        mIv0 = (RoundedImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_iv_0);
        mIv1 = (RoundedImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_iv_1);
        mIv2 = (RoundedImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_iv_2);
        mIv3 = (RoundedImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_iv_3);
        // mIv4 is cast to a plain ImageView, unlike mIv0 to mIv3, whose lookups throw
        // ClassCastException if the layout holds a view that is not a RoundedImageView at their
        // ids.
        mIv4 = (ImageView) mView.findViewById(R.id.include_layout_tv_iv_iv_iv_iv_item_white_iv_4);

    }

}
