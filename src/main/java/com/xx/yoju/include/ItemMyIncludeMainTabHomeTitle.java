/*
 * Provides the shared title bar for the main-tab fragments. It finds the left and right buttons,
 * the title text and a two-button name switcher, and sends each click to an empty hook method that
 * subclasses override. Tapping the left or right name button first swaps the switcher's background
 * to one of two drawables, so the background marks the chosen side, and then calls the hook. Both
 * constructors call myFindView after super. Only the Activity constructor sets mActivity, and that
 * is needed for the switcher drawables to load.
 */
package com.xx.yoju.include;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.SharedPreferences.MySpSigninQuickBtn;

// 主 tab 各 fragment 上面 公共 标题
public abstract class ItemMyIncludeMainTabHomeTitle extends MyBaseItemMyInclude {

    // 关联 view
    public RelativeLayout mRlTitle = null;
    public Button mBtnleft = null;
    public TextView mTvName = null;
    public LinearLayout mLlName = null;
    public Button mBtnNameleft = null;
    public Button mBtnNameRight = null;
    public Button mBtnRight = null;

    private Drawable mDrFocus = null;
    private Drawable mDrSite = null;
    // 关联
    public Activity mActivity = null;
    private AnimationDrawable playAudioAnimation = null;
    private MySpSigninQuickBtn mMySpSigninQuickBtn = null;


    /**
     * These click hooks do nothing by default. Subclasses override the ones their title uses.
     */
    public void myOnClickLeft(){

    }

    public void myOnClickRight(){

    }
    public void myOnClickNameLeft(){

    }
    public void myOnClickNameRight(){

    }

    public void myOnClickFast(){

    }

    public ItemMyIncludeMainTabHomeTitle(Activity activity, int layouId) {
        super(activity, layouId);

        // mActivity must be set before myFindView, which reads it to load the switcher drawables.
        mActivity = activity;
        myFindView();
    }

    public ItemMyIncludeMainTabHomeTitle(View convertView, int layouId) {
        super(convertView, layouId);
        // This path leaves mActivity null, so mDrFocus and mDrSite stay null and the name buttons
        // call their hooks without changing the background.
        myFindView();
    }

    @Override
    public void myFindView() {

        // The helper is created with mActivity, which is null when the View constructor was used.
        mMySpSigninQuickBtn=new MySpSigninQuickBtn(mActivity);
        mMySpSigninQuickBtn.getCode();

        //加载焦点时图片
        if(mActivity != null){
            mDrFocus = mActivity.getResources().getDrawable(R.drawable.shouye_btn_dada);
            mDrSite = mActivity.getResources().getDrawable(R.drawable.shouye_btn_site);
        }

        mRlTitle = (RelativeLayout) mView.findViewById(R.id.include_layout_maintabhome_title_item_rl_title);
        mBtnleft = (Button)mView.findViewById(R.id.include_layout_maintabhome_title_item_btn_left);
        mTvName = (TextView)mView.findViewById(R.id.include_layout_maintabhome_title_item_tv_name);
        mBtnRight = (Button)mView.findViewById(R.id.include_layout_maintabhome_title_item_btn_right);

        mLlName = (LinearLayout) mView.findViewById(R.id.include_layout_maintabhome_title_item_ll_name);
        mBtnNameleft = (Button)mView.findViewById(R.id.include_layout_maintabhome_title_item_btn_name_left);
        mBtnNameRight = (Button)mView.findViewById(R.id.include_layout_maintabhome_title_item_btn_name_right);

        mysetOnClick();
    }

    /**
     * Besides setting the text, this forces the title visible.
     */
    public void setTextName(String text){
        mTvName.setText(text);
        mTvName.setVisibility(View.VISIBLE);
    }


    private void mysetOnClick(){
        mBtnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnClickLeft();
            }
        });

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnClickRight();
            }
        });

        mBtnNameleft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置背景
                if(mDrFocus != null){
                    mLlName.setBackgroundDrawable(mDrFocus);
                }

                myOnClickNameLeft();
            }
        });

        mBtnNameRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //设置背景
                if(mDrSite != null){
                    mLlName.setBackgroundDrawable(mDrSite);
                }
                myOnClickNameRight();
            }
        });
    }
}
