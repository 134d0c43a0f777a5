/*
 * Manages a title bar with a back button and four mutually exclusive filter tabs, acting itself as
 * the click listener for all five views. A tab click first restyles the tabs so that exactly one
 * looks selected, then calls the matching abstract callback; the back button calls its callback
 * without restyling. The first tab is styled as selected during the view lookup in the
 * constructor, before any click.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.yoju.R;

public abstract class ItemMyIncludeCircleSiteUsersTabTitle extends MyBaseItemMyInclude implements View.OnClickListener {

    public LinearLayout mRlTitle = null;
    public Button mBtnleft = null;
    public TextView mTvName = null;
    public LinearLayout mLlSelect = null;
    public TextView mTvOnAll = null;
    public TextView mTvOnNan = null;
    public TextView mTvOnNv = null;
    public TextView mTvOnSign = null;
    public Activity mActivity = null;

    public ItemMyIncludeCircleSiteUsersTabTitle(Activity activity, int layouId)
    {
        super(activity, layouId);
        mActivity = activity;
        this.myFindView();
    }

    /**
     * 查找相关的控件
     */
    @Override
    public void myFindView()
    {
        mRlTitle = (LinearLayout) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_ll_title);
        mBtnleft = (Button) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_btn_left);
        mTvName = (TextView) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_tv_name);

        mLlSelect = (LinearLayout) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_ll_select);
        mTvOnAll = (TextView) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_tv_all);
        mTvOnNan = (TextView) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_tv_nan);
        mTvOnNv = (TextView) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_tv_nv);
        mTvOnSign = (TextView) mView.findViewById(R.id.include_layout_circlesiteuserstab_title_item_tv_sign);

        mBtnleft.setOnClickListener(this);
        mTvOnAll.setOnClickListener(this);
        mTvOnNan.setOnClickListener(this);
        mTvOnNv.setOnClickListener(this);
        mTvOnSign.setOnClickListener(this);

        // 默认处于选中状态
        myViewFormat(0);
    }

    /**
     * 返回
     */
    public abstract void myOnClickBack();

    /**
     * 所有人
     */
    public abstract void myOnClickAll();

    /**
     * 男人
     */
    public abstract void myOnClickNan();

    /**
     * 女人
     */
    public abstract void myOnClickNv();

    /**
     * 签到人员
     */
    public abstract void myOnClickSign();

    @Override
    public void onClick(View v)
    {
        // Tab codes passed to myViewFormat are all 0, nan 1, nv 2 and sign 3, matching the cases
        // there. Restyling happens before the callback, so the callback already sees the new
        // selection.
        switch (v.getId())
        {
            case R.id.include_layout_circlesiteuserstab_title_item_btn_left:
                myOnClickBack();
                break;
            case R.id.include_layout_circlesiteuserstab_title_item_tv_all:
                myViewFormat(0);
                myOnClickAll();
                break;
            case R.id.include_layout_circlesiteuserstab_title_item_tv_nan:
                myViewFormat(1);
                myOnClickNan();
                break;
            case R.id.include_layout_circlesiteuserstab_title_item_tv_nv:
                myViewFormat(2);
                myOnClickNv();
                break;
            case R.id.include_layout_circlesiteuserstab_title_item_tv_sign:
                myViewFormat(3);
                myOnClickSign();
                break;
            default:
                break;
        }

    }

    private void myViewFormat(int num)
    {
        // Clearing all four tabs first leaves only the chosen one styled as selected; a num
        // outside 0 to 3 leaves all four unselected.
        myEverryText(mTvOnAll, false);
        myEverryText(mTvOnNan, false);
        myEverryText(mTvOnNv, false);
        myEverryText(mTvOnSign, false);

        switch (num)
        {
            case 0:
                myEverryText(mTvOnAll, true);
                break;
            case 1:
                myEverryText(mTvOnNan, true);
                break;
            case 2:
                myEverryText(mTvOnNv, true);
                break;
            case 3:
                myEverryText(mTvOnSign, true);
                break;
            default:
                break;
        }
    }

    private void myEverryText(TextView tv, boolean isSel)
    {
        // A null view is skipped, so no restyling happens for it.
        if (tv != null)
        {
            if (isSel)
            {
                tv.setBackgroundResource(R.color.c);
                tv.setTextColor(0xFFFEFFFA);
            }
            else
            {
                tv.setBackgroundResource(R.color.f);
                tv.setTextColor(0xFF000000);
            }
        }
    }

}
