/*
 * Holds references to the views of a row with two texts, an image and a divider line, found by id
 * inside the inherited mView; callers read and set the public fields directly.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvTvIv extends MyBaseItemMyInclude {

    public RelativeLayout mRl = null;
    public RelativeLayout mRlText = null;
    public TextView mTv1 = null;
    public ImageView mIv1 = null;
    public TextView mTv2 = null;
    public View mViewLine = null;

    public ItemMyIncludeTvTvIv(View view, int layouId) {
        super(view,layouId);
    }

    public ItemMyIncludeTvTvIv(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
    }

    /**
     * Each field stays null until this runs; a view of a different class under one of these ids
     * makes its cast throw ClassCastException.
     */
    @Override
    public void myFindView() {

        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_iv_item_rl);
        mRlText = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_iv_item_rl_info);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_iv_item_tv_1);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_iv_item_tv_2);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_tv_tv_iv_item_iv_1);
        mViewLine = mView.findViewById(R.id.include_layout_tv_tv_iv_item_view_line);
    }

}
