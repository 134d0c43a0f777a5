/*
 * Builds a title bar with a back button, a tip button, a two-way toggle whose background swaps
 * between two drawables, and a row of three tabs, each made of a text and an indicator view. The
 * constructor finds all views and wires each click straight to an abstract callback, so subclasses
 * supply the behaviour while this class only updates visuals. Whether the toggle or a plain title
 * text is shown is decided once, during lookup, by myIsShowTextName. Owners call mySetFormatView
 * to highlight one of the three tabs.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

/**
 * 我的魅力
 */
public abstract class ItemMyIncludeCharmTitle extends MyBaseItemMyInclude {

    public RelativeLayout mRlAll = null;

    public RelativeLayout mRlTitle = null;
    public Button mBtnFinish = null;
    public LinearLayout mLlName = null;
    public TextView mTvName = null;
    public Button mBtnAll = null;
    public Button mBtnLocal = null;
    public Button mBtnMsg = null;

    /**
     * Toggle backgrounds: mDrAll for the global side and mDrLocal for the local side; they stay
     * null when no activity is available, and every use checks for that.
     */
    private Drawable mDrAll = null;
    private Drawable mDrLocal = null;

    public LinearLayout mLlView = null;
    public RelativeLayout mRl1 = null;
    public RelativeLayout mRl2 = null;
    public RelativeLayout mRl3 = null;

    public TextView mTv1 = null;
    public TextView mTv2 = null;
    public TextView mTv3 = null;

    public View mView1 = null;
    public View mView2 = null;
    public View mView3 = null;

    public Activity mActivity = null;

    public ItemMyIncludeCharmTitle(Activity activity, int layouId)
    {
        super(activity, layouId);
        mActivity = activity;
        // This calls subclass code (myIsShowTextName) while the constructor is still running, so
        // the subclass's own field initializers have not run yet and its fields still hold default
        // values.
        this.myFindView();
    }

    /**
     * 查找相关的控件
     */
    @Override
    public void myFindView()
    {
        // mActivity is assigned in the constructor before this runs, so the check fails only when
        // a null activity was passed in.
        if (mActivity != null)
        {
            mDrAll = mActivity.getResources().getDrawable(R.drawable.tansuo_btn_quanqiu);
            mDrLocal = mActivity.getResources().getDrawable(R.drawable.tansuo_btn_bendi);
        }

        mRlAll = (RelativeLayout) mView.findViewById(R.id.include_layout_charm_title_item_rl_all);
        mRlTitle = (RelativeLayout) mView.findViewById(R.id.include_layout_charm_title_item_rl_layout);
        mBtnFinish = (Button) mView.findViewById(R.id.include_layout_charm_title_item_btn_left);
        mBtnMsg = (Button) mView.findViewById(R.id.include_layout_charm_title_item_btn_right);

        // The right button is turned into a text-only label: its background is removed, its text
        // is fixed, and its width is changed to wrap that text. The cast needs the button's parent
        // in the layout to be a RelativeLayout.
        mBtnMsg.setBackgroundDrawable(null);
        mBtnMsg.setText("小提示  ");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnMsg.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mBtnMsg.setLayoutParams(layoutParams);

        mLlName = (LinearLayout) mView.findViewById(R.id.include_layout_charm_title_item_ll_name);
        // The toggle starts on the global-side drawable.
        if (mDrAll != null)
        {
            mLlName.setBackgroundDrawable(mDrAll);
        }
        mBtnAll = (Button) mView.findViewById(R.id.include_layout_charm_title_item_btn_name_left);
        mBtnLocal = (Button) mView.findViewById(R.id.include_layout_charm_title_item_btn_name_right);
        mTvName = (TextView) mView.findViewById(R.id.include_layout_charm_title_item_tv_name);

        // INVISIBLE rather than GONE keeps the hidden view's space, so the title area keeps the
        // same layout whichever view is shown.
        if (this.myIsShowTextName())
        {
            mLlName.setVisibility(View.INVISIBLE);
            mTvName.setVisibility(View.VISIBLE);
        }
        else
        {
            mLlName.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.INVISIBLE);
        }

        mLlView = (LinearLayout) mView.findViewById(R.id.include_layout_charm_title_item_ll);

        mRl1 = (RelativeLayout) mView.findViewById(R.id.include_layout_charm_title_item_rl_1);
        mTv1 = (TextView) mView.findViewById(R.id.include_layout_charm_title_item_tv_1);
        mView1 = (View) mView.findViewById(R.id.include_layout_charm_title_item_view_1);

        mRl2 = (RelativeLayout) mView.findViewById(R.id.include_layout_charm_title_item_rl_2);
        mTv2 = (TextView) mView.findViewById(R.id.include_layout_charm_title_item_tv_2);
        mView2 = (View) mView.findViewById(R.id.include_layout_charm_title_item_view_2);

        mRl3 = (RelativeLayout) mView.findViewById(R.id.include_layout_charm_title_item_rl_3);
        mTv3 = (TextView) mView.findViewById(R.id.include_layout_charm_title_item_tv_3);
        mView3 = (View) mView.findViewById(R.id.include_layout_charm_title_item_view_3);

        // Listeners are attached only after every view has been found, since the toggle listeners
        // also change mLlName.
        this.mysetOnClick();
    }

    /**
     * 设置onClick
     */
    private void mysetOnClick()
    {
        mBtnFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                myOnClickFinish();
            }
        });

        mBtnMsg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                myOnClickMsg();
            }
        });

        mBtnAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Each toggle click first swaps the background to match its side and then notifies
                // the subclass.
                if (mDrAll != null)
                {
                    mLlName.setBackgroundDrawable(mDrAll);
                }
                myOnClickCharmAll();
            }
        });

        mBtnLocal.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (mDrLocal != null)
                {
                    mLlName.setBackgroundDrawable(mDrLocal);
                }
                myOnClickCharmLocal();
            }
        });

        // The three tab texts only notify the subclass; highlighting a tab is left to
        // mySetFormatView.
        mTv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                myOnClickDay();
            }
        });

        mTv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                myOnClickMonth();
            }
        });

        mTv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                myOnClickAll();
            }
        });

    }

    /**
     * 点击退出
     */
    public abstract void myOnClickFinish();

    /**
     * 小提示
     */
    public abstract void myOnClickMsg();

    /**
     * 是否显示text
     * @return
     */
    public abstract boolean myIsShowTextName();

    /**
     * 点击 全球
     */
    public abstract void myOnClickCharmAll();

    /**
     * 点击本地
     */
    public abstract void myOnClickCharmLocal();

    /**
     * 点击日榜
     */
    public abstract void myOnClickDay();

    /**
     * 月榜
     */
    public abstract void myOnClickMonth();

    /**
     * 总榜
     */
    public abstract void myOnClickAll();

    /**
     * 设置显示格式
     * @param num
     * 显示样式
     */
    public void mySetFormatView(int num)
    {
        // All three tabs are first reset to the unselected color with hidden indicators; then num
        // 1, 2 or 3 highlights the matching tab, and any other value, such as 0, leaves all three
        // unselected. For num 2, only mTv2 gets the selected color and only mView2 becomes
        // visible.
        mTv1.setTextColor(-6908266);
        mView1.setVisibility(View.INVISIBLE);
        mTv2.setTextColor(-6908266);
        mView2.setVisibility(View.INVISIBLE);
        mTv3.setTextColor(-6908266);
        mView3.setVisibility(View.INVISIBLE);

        switch (num)
        {
            case 1:
                mTv1.setTextColor(-13750738);
                mView1.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTv2.setTextColor(-13750738);
                mView2.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTv3.setTextColor(-13750738);
                mView3.setVisibility(View.VISIBLE);
                break;
        }
    }

}
