/*
 * Shows a bottom-anchored, full-width popup with a title bar, an image area and a confirm button,
 * and lets a subclass act on confirmation through send. show inflates the layout and creates the
 * window, displays it with a slide-up animation style, attaches listeners, then calls onPopShow.
 * This order matters because the later steps use the views from the first. Tapping the image or
 * its caption opens the system image picker for the host activity. The confirm button closes the
 * popup and then calls send.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Log.MyLog;

/**
 * 举报需要回调
 */
public abstract class MyPopBlackAndReport extends MyPopBaseView{
    /**
     * Defaults to false, unlike MyPopActivitySelect, so taps on the outer container do nothing
     * until setcancelable(true) is called.
     */
    private boolean mIsCancelable = false;
    private RelativeLayout mRlAll = null;
    private RoundedImageView mIvIcon = null;
    private TextView mTvIcon = null;
    private Button mBtnOk = null;
    public static final int mInt_Xuan_Tu = 5005;

    /**
     * Invoked by the confirm button right after the popup is dismissed.
     */
    protected abstract void send();

    private ItemMyBaseIncludeActivityTitle myIncludeActivityTitle = null;

    public MyPopBlackAndReport(Context context, Activity activity, View parentLayou) {
        super(context, activity, parentLayou);
    }

    public MyPopBlackAndReport show() {
        myFindView();
        myInitData();
        myOnClick();
        onPopShow(true);//pop显示的时候通知提供mPopupWindow的子对象进行响应;
        return this;
    }

    /**
     * Must run first in show, because it creates mPopupWindow and the views that myInitData and
     * myOnClick rely on.
     */
    private void myFindView() {
        //创建主界面视图对象
        mLayoutInflater = LayoutInflater.from(mContext);
        mView = mLayoutInflater.inflate(R.layout.pop_layout_blackandreport_item, null);
        // In the title bar helper, the left button closes the popup and the right button does
        // nothing; the right button is hidden just below.
        myIncludeActivityTitle = new ItemMyBaseIncludeActivityTitle(mView, R.id.pop_layout_blackandreport_item_inculde_title) {
            @Override
            public void myOnClickRight() {

            }

            @Override
            public void myOnClickLeft() {
                mPopupWindow.dismiss();
            }
        };
        // Clears the title text and turns the left button into a plain text cancel label by
        // removing its background.
        myIncludeActivityTitle.mTvName.setText("");
        myIncludeActivityTitle.mBtnleft.setBackgroundDrawable(null);
        myIncludeActivityTitle.mBtnleft.setText("  取消");
        myIncludeActivityTitle.mBtnRight.setBackgroundDrawable(null);
        myIncludeActivityTitle.mBtnRight.setVisibility(View.GONE);
        mRlAll = (RelativeLayout) mView.findViewById(R.id.pop_layout_blackandreport_item_rl_layou_all);
        mIvIcon = (RoundedImageView) mView.findViewById(R.id.pop_layout_blackandreport_item_iv_icon);
        mTvIcon = (TextView) mView.findViewById(R.id.pop_layout_blackandreport_item_tv_icon);
        mBtnOk = (Button) mView.findViewById(R.id.pop_layout_blackandreport_item_btn_ok);
        mBtnOk.setBackgroundResource(R.drawable.btn_enter);
        //创建主界面的属性
        mPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * cancelable为true时点击可以关闭，为false除了按返回键不能关闭
     *
     * @param cancelable
     * @return
     */
    public MyPopBlackAndReport setcancelable(boolean cancelable) {
        this.mIsCancelable = cancelable;
        return this;
    }

    /**
     * Returns a view assigned in myFindView, so this is null until show has run.
     */
    public TextView getTextView() {
        return mTvIcon;
    }

    public RoundedImageView getImagetView() {
        return mIvIcon;
    }

    /**
     * 处理数据
     */
    private void myInitData() {
        //判断窗口是否已经打开
        if (!mPopupWindow.isShowing()) {
            //设置pop动画
            mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
            //设置窗口显示属性
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //打开窗口
            mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 给控件添加事件的监听器 处理控件的操作逻辑(事件源)
     */
    private void myOnClick() {
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsCancelable) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Clears the dim layer through myDismiss and drops the window reference. The image,
        // caption and button fields stay set.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                myDismiss();
                mPopupWindow = null;
            }
        });
        // The picked image is delivered to the host activity's onActivityResult with request code
        // 2005, not to this class.
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(this, "【手机相册选择图片】");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);//打开手机相册等显示图片
                intent.setType("image/*");//这里是查看所有图片
                mActivity.startActivityForResult(intent, 2005);
            }
        });
        mTvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLog.d(this, "【手机相册选择图片】");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);//打开手机相册等显示图片
                intent.setType("image/*");//这里是查看所有图片
                mActivity.startActivityForResult(intent, 2005);
            }
        });
        // The popup is closed before send is called, so the dismiss listener's cleanup has already
        // been triggered when send runs.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                send();
            }
        });
    }
}
