/*
 * Shared base for the popup classes. The constructor adds a full-screen translucent black layer
 * over the activity's content. myDismiss clears that layer and then calls onPopDismiss(false).
 * Subclasses fill the protected inflater, view and window fields, and call onPopShow when they
 * display the popup.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 1.继承后在onPopShow中提供该pop的子对象
 * 2.在onPopDismiss中将该pop的子对象置空
 */
public abstract class MyPopBaseView {
    protected Context mContext = null;
    protected Activity mActivity = null;
    protected View mParentLayou = null;
    protected ImageView mIvBigBg = null;
    //定义主界面的窗口属性
    protected PopupWindow mPopupWindow = null;
    //定义一个布局描述器(得到layou包下的xml文件描述对象数)
    protected LayoutInflater mLayoutInflater = null;
    protected View mView = null;

    public MyPopBaseView(Context context, Activity activity, View parentLayou) {
        this.mContext = context;
        this.mActivity = activity;
        this.mParentLayou = parentLayou;
        this.mIvBigBg = new ImageView(context);
        // The color is ARGB: alpha 0xb2, or 178 of 255 (about 70% opaque), over black.
        this.mIvBigBg.setBackgroundColor(0xb2000000);
        // The layer is added in the constructor rather than at show time, so the screen dims as
        // soon as a popup object is created.
        activity.getWindow().addContentView(mIvBigBg,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * 处理界面的dismiss效果
     */
    protected void myDismiss() {
        // The null check means a second call skips the layer step but still calls onPopDismiss.
        if (mIvBigBg != null) {
            this.mIvBigBg.setBackgroundDrawable(null);
            mIvBigBg = null;
        }
        onPopDismiss(false);//pop隐藏后回调传参给提供pop的子对象进行响应(真正的置空可能需要子类也跟进置空)
    }

    /**
     * pop显示的时候通知提供mPopupWindow的子对象进行响应
     */
    protected abstract void onPopShow(boolean b);

    /**
     * pop隐藏后回调传参给提供pop的子对象进行响应(真正的置空可能需要子类也跟进置空)
     **/
    protected abstract void onPopDismiss(boolean b);
}
