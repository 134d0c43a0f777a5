/*
 * Binds a single-text row, its outer and inner containers and its divider from the inherited mView
 * into public fields that callers read and set.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvView extends MyBaseItemMyInclude {

    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public TextView mTv = null;
    public View mViewLine = null;

    public ItemMyIncludeTvView(View convertView, int layouId) {
        super(convertView,layouId);
    }

    public ItemMyIncludeTvView(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
    }

    /**
     * The fields stay null until this runs; each cast assumes the layout's view class under that
     * id and throws ClassCastException otherwise.
     */
    @Override
    public void myFindView() {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_view_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_view_item_rl);
        mTv = (TextView) mView.findViewById(R.id.include_layout_tv_view_item_tv_1);
        mViewLine = mView.findViewById(R.id.include_layout_tv_view_item_view_line);
    }

}
