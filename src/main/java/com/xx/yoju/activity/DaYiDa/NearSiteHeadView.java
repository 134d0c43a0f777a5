/*
 * Builds a header row for a near-site list. The constructor inflates the given layout and looks up
 * its background, rounded image, two text views and choose button. It then wires the button so a
 * tap calls the abstract myChooseBack. Subclasses fill the protected views and decide what
 * choosing does, and those views are only non-null once the constructor's lookup step has run.
 */
package com.xx.yoju.activity.DaYiDa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.MyBaseItemMyInclude;

/**
 * 附近现场 列表头
 */
public abstract class NearSiteHeadView extends MyBaseItemMyInclude {

    // 动态成员变量
    protected MyBaseActivity mActivity = null;
    protected Context mContext = null;

    protected RelativeLayout mRLAll = null;     // 全部

    protected RoundedImageView mIvIcon = null;  // 图像
    protected TextView mTvTitle = null;         // 名字
    protected TextView mTvGdp = null;           // 经济

    protected Button mBtnChoose = null;         // 选择按钮


    // 构造方法
    public NearSiteHeadView(Context context, MyBaseActivity activity, int layouId) {
        super(activity, layouId);

        mContext = context;

        mActivity = activity;

        // Inflated with a null parent, so the view is not attached here and the root's XML layout
        // parameters are dropped; any mView set earlier is replaced.
        mView = LayoutInflater.from(context).inflate(layouId, null);

        // 视图查询
        myFindView();

        // 监听器设置
        myOnClick();
    }

    // 初始化控件
    @Override
    public void myFindView() {
        // 全部
        mRLAll = (RelativeLayout) mView.findViewById(R.id.listview_headview_item_near_site_ll_all);

        // 图像
        mIvIcon = (RoundedImageView) mView.findViewById(R.id.listview_headview_item_near_site_iv_icon);

        // 名字
        mTvTitle = (TextView) mView.findViewById(R.id.listview_headview_item_near_site_tv_name);

        // 经济
        mTvGdp = (TextView) mView.findViewById(R.id.listview_headview_item_near_site_tv_gdp);

        // 选择按钮
        mBtnChoose = (Button) mView.findViewById(R.id.listview_headview_item_near_site_btn_choose);
    }

    // 监听器
    private void myOnClick() {

        // Needs myFindView to have run first, otherwise mBtnChoose is still null and this call
        // throws.
        mBtnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myChooseBack();
            }
        });
    }

    // 根据选择返回
    protected abstract void myChooseBack();
}
