/*
 * Binds a row with two texts, an image and three divider lines from the inherited mView into
 * public fields. Binding also hides the top and bottom dividers, so a freshly bound row shows at
 * most the middle line and callers must show the others themselves.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvTvsIv extends MyBaseItemMyInclude {

    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public ImageView mIv1 = null;
    public TextView mTv2 = null;
    public View mLineTop = null;
    public View mLine = null;
    public View mLineBottom = null;

    public ItemMyIncludeTvTvsIv(View view, int layouId) {
        super(view,layouId);
    }

    public ItemMyIncludeTvTvsIv(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
    }

    @Override
    public void myFindView() {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tvs_iv_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tvs_iv_item_rl);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_tvs_iv_item_tv_1);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_tv_tvs_iv_item_tv_2);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_tv_tvs_iv_item_iv_1);
        mLineTop = mView.findViewById(R.id.include_layout_tv_tvs_iv_item_view_line_top);
        mLine = mView.findViewById(R.id.include_layout_tv_tvs_iv_item_view_line);
        mLineBottom = mView.findViewById(R.id.include_layout_tv_tvs_iv_item_view_line_bottom);
        // These run on every bind, so any earlier visibility of the outer lines is reset; both
        // line ids must be in the layout, since findViewById returns null for a missing id and
        // setVisibility on null throws.
        mLineTop.setVisibility(View.GONE);
        mLineBottom.setVisibility(View.GONE);
    }

}
