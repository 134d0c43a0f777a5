/*
 * Binds a row with one text view, its outer and inner containers and a divider line from the
 * inherited mView into public fields for callers to use.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvsView extends MyBaseItemMyInclude {

    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public TextView mTvs = null;
    public View mViewLine = null;

    public ItemMyIncludeTvsView(View view, int layouId) {
        super(view,layouId);
    }

    public ItemMyIncludeTvsView(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
    }

    /**
     * Lookups are confined to mView's subtree, so each inflated row keeps its own references; the
     * fields are null before this is called.
     */
    @Override
    public void myFindView() {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tvs_view_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tvs_view_item_rl);
        mTvs = (TextView) mView.findViewById(R.id.include_layout_tvs_view_item_tv_1);
        mViewLine = mView.findViewById(R.id.include_layout_tvs_view_item_view_line);
    }

}
