/*
 * Builds and shows a centered, full-width selection popup in one of two modes, an activity menu or
 * a filter menu, and passes picked items to a subclass through onPopItemClick. Both show methods
 * run the same steps in order: inflate the layout and create the PopupWindow, display it over the
 * parent view, attach listeners, then call onPopShow. The later steps use the window and views
 * built by the first step. Subclasses may override the boolean hooks to reveal extra parts of the
 * layout. On dismissal the window and item helper references are cleared, so showing again means
 * calling a show method again, which rebuilds them.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.xx.yoju.R;
import com.xx.yoju.include.ItemMyIncludeViewPopMainSelect;
import com.xx.yoju.utils.Log.MyLog;

public abstract class MyPopActivitySelect extends MyPopBaseView implements View.OnClickListener
{
	private boolean mIsCancelable = true;
	private RelativeLayout mRlAll = null;
	private ImageButton mIvBtnRight = null;
	private ItemMyIncludeViewPopMainSelect mInlude = null;

	public MyPopActivitySelect(Context context, Activity activity, View parentLayou)
	{
		super(context, activity, parentLayou);
	}

	/**
	 * Activity mode passes true for the activity flag and forwards both options to the item
	 * helper; the isSeeSex argument is always false here.
	 */
	public MyPopActivitySelect showActivity(boolean isShowXianChangQianDao, boolean isVideo)
	{
		myFindView(true, isShowXianChangQianDao, isVideo, false);
		myInitData();
		myOnClick();
		onPopShow(true);//pop显示的时候通知提供mPopupWindow的子对象进行响应;
		return this;
	}

	/**
	 * Filter mode passes false for the activity flag and both activity options, and forwards only
	 * isSeeSex.
	 */
	public MyPopActivitySelect showShaiXuan(boolean isSeeSex)
	{
		myFindView(false, false, false, isSeeSex);
		myInitData();
		myOnClick();
		onPopShow(true);//pop显示的时候通知提供mPopupWindow的子对象进行响应;
		return this;
	}

	/**
	 * Hook read once in myFindView; returning true calls setShowHuoDong on the item helper.
	 */
	public boolean setShowHuoDong()
	{
		return false;
	}

	public boolean setShowIvBtnLeft()
	{
		return false;
	}

	/**
	 * Hook read once in myFindView; returning true makes the right image button visible, and
	 * tapping that button always closes the popup.
	 */
	public boolean setShowIvBtnRight()
	{
		return false;
	}

	/**
	 * mView, mLayoutInflater and mPopupWindow are inherited fields. This method must run before
	 * myInitData and myOnClick, which use them.
	 */
	private void myFindView(boolean isActivity, boolean isShowXianChangQianDao, boolean isVideo, boolean isSeeSex)
	{
		//创建主界面视图对象
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(R.layout.pop_layout_main_select_item, null);
		mView.setClickable(true);
		mRlAll = (RelativeLayout) mView.findViewById(R.id.pop_layout_main_select_item_rl_layou_all);
		mRlAll.setClickable(true);
		mIvBtnRight = (ImageButton) mView.findViewById(R.id.pop_layout_main_select_item_ivbtn_right);
		mIvBtnRight.setClickable(true);
		mIvBtnRight.setVisibility(View.GONE);
		// Taps on the three container codes listed below are not forwarded to the subclass; every
		// other position goes to onPopItemClick. The popup closes after every tap either way.
		mInlude = new ItemMyIncludeViewPopMainSelect(mView, isActivity, isShowXianChangQianDao, isVideo, isSeeSex) {

			@Override
			protected void onItemClick(View view, int position)
			{
				MyLog.d(this, "position = " + position + ";");
				switch (position)
				{

					/******************************************以下信息不处理*********************************************/
					case MyPopActivitySelectCode.HUO_DONG_BU_JU_0:
					case MyPopActivitySelectCode.SHAI_XUAN_BU_JU_0:
					case MyPopActivitySelectCode.SHAI_XUAN_BU_JU_1:
						break;

					default:
						onPopItemClick(position);
						break;
				}
				// Dismissing here fires the listener set in myOnClick, which clears mPopupWindow
				// and this helper.
				mPopupWindow.dismiss();
			}
		};
		if (setShowHuoDong())
		{
			mInlude.setShowHuoDong();
		}
		if (setShowIvBtnRight())
		{
			mIvBtnRight.setVisibility(View.VISIBLE);
		}
		//创建主界面的属性
		mPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
	}

	/**
	* cancelable为true时点击可以关闭，为false除了按返回键不能关闭
	* @param cancelable
	* @return 
	*/
	public MyPopActivitySelect setcancelable(boolean cancelable)
	{
		this.mIsCancelable = cancelable;
		return this;
	}

	/**
	* 处理数据
	*/
	private void myInitData()
	{
		//判断窗口是否已经打开
		if (!mPopupWindow.isShowing())
		{
			//设置窗口显示属性
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			//打开窗口
			mPopupWindow.showAtLocation(mParentLayou, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * A tap on the outer container closes the popup only when mIsCancelable is true, which is the
	 * default. The right button closes it unconditionally.
	 */
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.pop_layout_main_select_item_rl_layou_all:
				if (mIsCancelable)
				{
					mPopupWindow.dismiss();
				}
				break;
			case R.id.pop_layout_main_select_item_ivbtn_right:
				mPopupWindow.dismiss();
				break;
		}
	}

	/**
	* 给控件添加事件的监听器 处理控件的操作逻辑(事件源)
	*/
	private void myOnClick()
	{
		mRlAll.setOnClickListener(this);
		mIvBtnRight.setOnClickListener(this);
		// Cleanup order: myDismiss clears the dim layer and calls onPopDismiss, then the window
		// and item helper references are dropped, leaving nothing from this popup held by the
		// instance.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss()
			{
				myDismiss();
				mPopupWindow = null;
				mInlude.dismiss();
				mInlude = null;
			}
		});
	}

	/**
	 * Called with every position except HUO_DONG_BU_JU_0, SHAI_XUAN_BU_JU_0 and SHAI_XUAN_BU_JU_1,
	 * before the popup is dismissed.
	 */
	protected abstract void onPopItemClick(int position);//当有pop的item被点击的时候

}
