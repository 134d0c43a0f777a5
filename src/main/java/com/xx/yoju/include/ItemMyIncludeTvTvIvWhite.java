/*
 * Binds the container, two texts, image and divider of a white row from the inherited mView into
 * public fields.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvTvIvWhite extends MyBaseItemMyInclude {

    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public ImageView mIv1 = null;
    public TextView mTv2 = null;
    public View mViewLine = null;

    public ItemMyIncludeTvTvIvWhite(View view, int layouId) {
        super(view,layouId);
    }

    /**
     * This constructor binds the views itself right after the base constructor, so the fields can
     * be used as soon as it returns; the View-based constructor does not call myFindView itself.
     */
    public ItemMyIncludeTvTvIvWhite(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
        myFindView();
    }

    @Override
    public void myFindView() {

        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_iv_item_white_rl);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_iv_item_white_tv_1);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_iv_item_white_tv_2);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_tv_tv_iv_item_white_iv_1);
        mViewLine = mView.findViewById(R.id.include_layout_tv_tv_iv_item_white_view_line);
    }

}
