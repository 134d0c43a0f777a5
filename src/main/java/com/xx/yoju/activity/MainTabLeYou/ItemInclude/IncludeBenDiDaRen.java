/*
 * Binds the views of one included block, a header row with a text label plus a grid, by looking
 * them up in mView, the root view held by the base class. The base class is built either from an
 * existing root view or from an activity plus a layout id. The public fields stay null until
 * myFindView has run, and callers read them directly after that.
 */
package com.xx.yoju.activity.MainTabLeYou.ItemInclude;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

/**
 * 本地达人
 */
public class IncludeBenDiDaRen extends MyBaseItemMyInclude {
    // 换一换
    public RelativeLayout mRlayoutHuanYiZu = null;
    public TextView mTvHuanYiZu = null;

    public GridView mGridView = null;

    public IncludeBenDiDaRen(View includeRootView, int includeLayoutId) {
        super(includeRootView, includeLayoutId);
    }

    public IncludeBenDiDaRen(MyBaseActivity mActivity, int includeLayoutId) {
        super(mActivity, includeLayoutId);
    }

    @Override
    public void myFindView() {
        mRlayoutHuanYiZu = (RelativeLayout) mView.findViewById(R.id.include_mainleyou_localtalent_item_rl_title);
        mTvHuanYiZu = (TextView) mView.findViewById(R.id.include_mainleyou_localtalent_item_tv_inGroup);

        mGridView = (GridView) mView.findViewById(R.id.include_mainleyou_localtalent_item_gridview_talent_list);

        // The transparent selector removes the grid's default pressed and selected highlight, so
        // only the item views themselves show any feedback.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

}
