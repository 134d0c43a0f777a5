/*
 * Binds the three views of a title block, a left text, a name text and a right image, from the
 * base class's root view mView. The public fields stay null until myFindView has run, and callers
 * read them directly after that.
 */
package com.xx.yoju.activity.MainTabLeYou.ItemInclude;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

/**
 * 标题
 */
public class IncludeTiele extends MyBaseItemMyInclude {
    public TextView mTvCity = null;
    public TextView mTvName = null;
    public ImageView mIvSaoYiSao = null;

    public IncludeTiele(View includeRootView, int includeLayoutId) {
        super(includeRootView, includeLayoutId);
    }

    public IncludeTiele(MyBaseActivity mActivity, int includeLayoutId) {
        super(mActivity, includeLayoutId);
    }

    @Override
    public void myFindView() {
        mTvCity = (TextView) mView.findViewById(R.id.include_mainleyou_title_item_tv_left);
        mTvName = (TextView) mView.findViewById(R.id.include_mainleyou_title_item_tv_name);
        mIvSaoYiSao = (ImageView) mView.findViewById(R.id.include_mainleyou_title_item_iv_right);
    }
}
