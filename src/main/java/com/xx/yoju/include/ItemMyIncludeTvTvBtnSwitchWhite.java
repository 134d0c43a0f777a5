/*
 * Wraps an inflated row with two texts and a button that acts as an on/off switch. The constructor
 * binds the child views right after the base constructor, so the state methods can be called at
 * once. mIsShow holds the switch state, setIfShowImage stores and repaints it, and setChageView
 * flips it. Button clicks go to the subclass's myIsOffClick.
 */
package com.xx.yoju.include;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;

public abstract class ItemMyIncludeTvTvBtnSwitchWhite extends MyBaseItemMyInclude {

    public RelativeLayout mRl = null;
    public TextView mTv1 = null;
    public Button mBtn1 = null;
    public TextView mTv2 = null;
    public View mViewLine = null;
    /**
     * Starts false, yet the button gets no switch background until one of the state methods runs.
     */
    private boolean mIsShow = false;

    public ItemMyIncludeTvTvBtnSwitchWhite(MyBaseActivity activity, int layouId) {
        super(activity, layouId);
        myFindView();
    }

    public void setIfShowImage(boolean isShow) {
        mIsShow = isShow;
        if (mIsShow) {
            mBtn1.setBackgroundResource(R.drawable.android_switch_on);
        } else {
            mBtn1.setBackgroundResource(R.drawable.android_switch_off);
        }
    }

    /**
     * Returns the new state: false turns to true and the button shows the on drawable.
     */
    public boolean setChageView() {
        if (mIsShow) {
            mIsShow = false;
        } else {
            mIsShow = true;
        }
        setIfShowImage(mIsShow);
        return mIsShow;
    }

    @Override
    public void myFindView() {
        mRl = (RelativeLayout) mView.findViewById(R.id.include_layout_tv_tv_btn_switch_item_white_rl);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_btn_switch_item_white_tv_1);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_tv_tv_btn_switch_item_white_tv_2);
        mBtn1 = (Button) mView.findViewById(R.id.include_layout_tv_tv_btn_switch_item_white_btn_1);
        mViewLine = mView.findViewById(R.id.include_layout_tv_tv_btn_switch_item_white_view_line);

        mBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myIsOffClick();
            }
        });

    }

    protected abstract void myIsOffClick();

}
