/*
 * Holds typed references to one relative layout, one image view and three text views of a layout
 * item, so callers can fill them once myFindView has run against mView from MyBaseItemMyInclude.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

/**
 * Include included View item
 */
public class ItemMyIncludeIvTvTvTv extends MyBaseItemMyInclude {

    // Finding View
    public RelativeLayout mRl = null;
    public ImageView mIv1 = null;
    public TextView mTv1 = null;
    public TextView mTv2 = null;
    public TextView mTv3 = null;

    public ItemMyIncludeIvTvTvTv(View convertView, int layouId) {
        super(convertView, layouId);
    }

    public ItemMyIncludeIvTvTvTv(MyBaseActivity activity, int layouId) {
        super(activity, layouId);

    }

    /**
     * 获取各种View控件对象，重写父类抽象方法，以方便使用
     */
    @Override
    public void myFindView() {
        // Each lookup casts to the widget type; an id missing from the layout leaves the field
        // null, and a view of another type makes the cast throw ClassCastException.
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_iv_tv_tv_tv_item_rl);
        mIv1 = (ImageView) mView.findViewById(R.id.include_layout_iv_tv_tv_tv_item_iv_1);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_1);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_2);
        mTv3 = (TextView) mView.findViewById(R.id.include_layout_iv_tv_tv_tv_item_tv_3);
    }

}
