/*
 * Binds the two texts and the image of a left-image row, plus its outer and inner containers, from
 * the inherited mView into public fields that callers use directly.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvTvIvLeft extends MyBaseItemMyInclude {

    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public ImageView mIv1 = null;
    public TextView mTv2 = null;

    public ItemMyIncludeTvTvIvLeft(View view, int layouId) {
        super(view,layouId);
    }

    public ItemMyIncludeTvTvIvLeft(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
    }

    /**
     * Lookups search only within mView, so several rows inflated from the same layout each bind
     * their own views; the fields stay null until this is called.
     */
    @Override
    public void myFindView() {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_iv_left_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_iv_left_item_rl);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_iv_left_item_tv_1);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_iv_left_item_tv_2);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_tv_tv_iv_left_item_iv_1);
    }

}
