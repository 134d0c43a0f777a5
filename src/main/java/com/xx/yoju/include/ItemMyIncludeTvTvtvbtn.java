/*
 * Binds a row of three texts and a button, with its outer and inner containers and a divider line,
 * from the inherited mView into public fields for callers to fill.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public class ItemMyIncludeTvTvtvbtn extends MyBaseItemMyInclude {

    public RelativeLayout mRlAll = null;
    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public TextView mTv2 = null;
    public TextView mTv3 = null;
    public Button mBtnGetGold = null;
    public View mLine = null;

    public ItemMyIncludeTvTvtvbtn(View convertView, int layouId) {
        super(convertView,layouId);
    }

    public ItemMyIncludeTvTvtvbtn(MyBaseActivity activity,int layouId) {
        super(activity,layouId);
    }

    @Override
    public void myFindView() {
        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_tv_btn_item_rl_all);
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_tv_btn_item_rl);
        // These ids carry no layout prefix; findViewById searches only mView's own subtree, so the
        // first match inside this row is used.
        mTv1 = (TextView) mView.findViewById(R.id.item_tv1);
        mTv2 = (TextView) mView.findViewById(R.id.item_tv2);
        mTv3 = (TextView) mView.findViewById(R.id.item_tv3);
        // No listener is set on the button here; callers attach their own click handling.
        mBtnGetGold = (Button) mView.findViewById(R.id.item_btn_get_gold);
        mLine = mView.findViewById(R.id.include_layout_tv_tv_tv_btn_item_line);
    }

}
