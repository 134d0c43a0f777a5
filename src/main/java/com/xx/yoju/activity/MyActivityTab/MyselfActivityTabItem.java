/*
 * Drives the two-cell tab header for started and joined activities: finds both cells in the given
 * activity's layout, listens for clicks, restyles the header, then passes the click to the
 * subclass hook. It must be built after the activity's content view is set, since the views are
 * looked up in the constructor.
 */
package com.xx.yoju.activity.MyActivityTab;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

/**
 * 我的页面选项卡 ViewItem
 */
public abstract class MyselfActivityTabItem implements View.OnClickListener {
    private RelativeLayout mRlILunch = null;
    private TextView mTxILunchName = null;
    private View mILunchLine = null;

    private RelativeLayout mRlIJoin = null;
    private TextView mTxIJoinName = null;
    private View mRlIJoinLine = null;

    /**
     * Views come from activity, so its layout must already hold these ids; a missing cell makes
     * setOnClickListener throw.
     */
    public MyselfActivityTabItem(Context context, Activity activity) {
        mRlILunch = (RelativeLayout) activity.findViewById(R.id.activity_myactivitys_rl_i_Launch);
        mTxILunchName = (TextView) activity.findViewById(R.id.activity_myactivitys_tv_i_Launch);
        mILunchLine = activity.findViewById(R.id.activity_myactivitys_line_i_Launch);
        mRlIJoin = (RelativeLayout) activity.findViewById(R.id.activity_myactivitys_rl_i_jion);
        mTxIJoinName = (TextView) activity.findViewById(R.id.activity_myactivitys_tv_i_jion);
        mRlIJoinLine = activity.findViewById(R.id.activity_myactivitys_line_i_jion);

        mRlILunch.setOnClickListener(this);
        mRlIJoin.setOnClickListener(this);
    }

    protected abstract void onClickILunch();

    protected abstract void onClickIJoin();

    @Override
    public void onClick(View view) {
        // Restyling runs before the hook, so the header shows the chosen cell whatever the hook
        // then does.
        switch (view.getId()) {
            case R.id.activity_myactivitys_rl_i_Launch:
                setOnClickBtn(0);
                onClickILunch();
                break;
            case R.id.activity_myactivitys_rl_i_jion:
                setOnClickBtn(1);
                onClickIJoin();
                break;
            default:
                break;
        }
    }

    //type 0 我发起的       1  我参加的
    private void setOnClickBtn(int position) {
        // The chosen label gets alpha 0xff and a visible underline, the other the same colour at
        // alpha 0x7f and an INVISIBLE underline that keeps its space; any other position changes
        // nothing.
        switch (position) {
            case 0:
                mTxILunchName.setTextColor(0xffff5757);
                mILunchLine.setVisibility(View.VISIBLE);
                mTxIJoinName.setTextColor(0x7fff5757);
                mRlIJoinLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mTxILunchName.setTextColor(0x7fff5757);
                mILunchLine.setVisibility(View.INVISIBLE);
                mTxIJoinName.setTextColor(0xffff5757);
                mRlIJoinLine.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
