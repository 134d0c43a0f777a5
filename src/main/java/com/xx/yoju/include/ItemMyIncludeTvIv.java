/*
 * Holds a row with a text, an image and a divider line, taken from a recycled convertView or an
 * Activity layout. Neither constructor calls myFindView, so the public fields stay null until
 * myFindView runs.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;


public class ItemMyIncludeTvIv extends MyBaseItemMyInclude
{

    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public ImageView mIv1 = null;
    public View mViewLine =null;
    

    public ItemMyIncludeTvIv(View convertView, int layouId)
    {
        super(convertView, layouId);
    }

    public ItemMyIncludeTvIv(MyBaseActivity activity,int layouId)
    {
        super(activity, layouId);
    }


    @Override
    public void myFindView()
    {
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_iv_item_rl);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_iv_item_tv_1);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_tv_iv_item_iv_1);
        // The divider is looked up without a cast, so any view type at that id works.
        mViewLine = mView.findViewById(R.id.include_layout_tv_iv_item_view_line);
    }
}
