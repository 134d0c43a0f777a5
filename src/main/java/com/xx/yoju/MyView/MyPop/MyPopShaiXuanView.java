/*
 * Shows a filter popup anchored to the top, with two groups of three buttons. One group sets a sex
 * value (-1, 1 or 0) and the other a scope value (-1, 0 or 1), and the sure button passes both
 * values to the subclass through onClickTiaojian. Both values start from the constructor arguments
 * and change in onClick, where each group button stores its value and recolours its group. show()
 * must run myFindView first, because the later steps use the buttons and the PopupWindow it
 * creates. The cancel button closes the popup without the callback.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.xx.yoju.R;

public abstract class MyPopShaiXuanView extends MyPopBaseView implements OnClickListener
{
	public Button mBtnQuanBu = null;
	public Button mBtnBoys = null;
	public Button mBtnGirls = null;
	public Button mBtnNoLimit = null;
	public Button mBtnLookXianChang = null;
	public Button mBtnLookFangKe = null;
	public Button mBtnCancle = null;
	public Button mBtnSure = null;
	/**
	 * Read only once, in myOnClick during show(). setcancelable therefore has an effect only when
	 * called before show().
	 */
	private boolean mIsCancelable = false;// 点击其他区域能否关闭
											// false不能

	private int mIntSex = -1;// 全部 -1 0女 1男
	private int mIntScope = -1;// 不筛选-1 现场0
	// 放客1

	public MyPopShaiXuanView(Context context, Activity activity, View parentLayou, int sex, int scope)
	{
		super(context, activity, parentLayou);
		// A value outside -1 to 1 matches no case in setSexBgColor or setScopeBgColor, so that
		// group keeps its layout colours until a button is tapped. The value is still passed on
		// when sure is tapped.
		mIntSex = sex;
		mIntScope = scope;
	}

	public MyPopShaiXuanView show()
	{
		myFindView();
		myInitData();
		myOnClick();
		onPopShow(true);
		return this;
	}

	public MyPopShaiXuanView setcancelable(boolean cancelable)
	{
		this.mIsCancelable = cancelable;
		return this;
	}

	/**
	 * 查找控件
	 */
	private void myFindView()
	{
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(R.layout.pop_layout_shaixuan, null);

		mBtnQuanBu = (Button) mView.findViewById(R.id.pop_shaixuan_xuan_bu);// 全部
		mBtnBoys = (Button) mView.findViewById(R.id.pop_shaixuan_boys);
		mBtnGirls = (Button) mView.findViewById(R.id.pop_shaixuan_girls);
		mBtnNoLimit = (Button) mView.findViewById(R.id.pop_shaixuan_no_limit);
		mBtnLookXianChang = (Button) mView.findViewById(R.id.pop_shaixuan_look_xianchang);
		mBtnLookFangKe = (Button) mView.findViewById(R.id.pop_shaixuan_look_fangke);
		mBtnCancle = (Button) mView.findViewById(R.id.pop_shaixuan_cancle);
		mBtnSure = (Button) mView.findViewById(R.id.pop_shaixuan_sure);

		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow实例
	}

	private void myInitData()
	{
		// 设置弹出窗体的背景

		if (!mPopupWindow.isShowing())
		{
			mPopupWindow.setAnimationStyle(R.style.MyPopupFromTopToBelow);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentLayou, Gravity.TOP, 0, 0);

			// The stored values are coloured in here so the popup opens showing the current
			// filter. This branch always runs, because the window was created just before and is
			// not yet showing.
			setSexBgColor(mIntSex);
			setScopeBgColor(mIntScope);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.pop_shaixuan_xuan_bu:
			mIntSex = -1;
			setSexBgColor(mIntSex);
			break;
		case R.id.pop_shaixuan_boys:
			mIntSex = 1;
			setSexBgColor(mIntSex);
			break;
		case R.id.pop_shaixuan_girls:
			mIntSex = 0;
			setSexBgColor(mIntSex);
			break;
		case R.id.pop_shaixuan_no_limit:
			mIntScope = -1;
			setScopeBgColor(mIntScope);
			break;
		case R.id.pop_shaixuan_look_xianchang:
			mIntScope = 0;
			setScopeBgColor(mIntScope);
			break;
		case R.id.pop_shaixuan_look_fangke:
			mIntScope = 1;
			setScopeBgColor(mIntScope);
			break;
		case R.id.pop_shaixuan_cancle:
			mPopupWindow.dismiss();
			break;
		// The callback receives the values before dismissal. Picks that are never confirmed with
		// this button are dropped along with the popup.
		case R.id.pop_shaixuan_sure:
			onClickTiaojian(mIntSex, mIntScope);
			mPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Gives the selected sex button one colour and the other two a second colour. As in onClick,
	 * -1 marks mBtnQuanBu, 1 marks mBtnBoys and 0 marks mBtnGirls.
	 */
	private void setSexBgColor(int sex)
	{
		switch (sex)
		{
		case -1:
			mBtnQuanBu.setBackgroundColor(0xFFEEEEE4);
			mBtnBoys.setBackgroundColor(0xFFFEFFFA);
			mBtnGirls.setBackgroundColor(0xFFFEFFFA);
			break;
		case 0:
			mBtnQuanBu.setBackgroundColor(0xFFFEFFFA);
			mBtnBoys.setBackgroundColor(0xFFFEFFFA);
			mBtnGirls.setBackgroundColor(0xFFEEEEE4);
			break;
		case 1:
			mBtnQuanBu.setBackgroundColor(0xFFFEFFFA);
			mBtnBoys.setBackgroundColor(0xFFEEEEE4);
			mBtnGirls.setBackgroundColor(0xFFFEFFFA);
			break;

		default:
			break;
		}
	}

	/**
	 * Same pattern for the scope group: -1 marks mBtnNoLimit, 0 marks mBtnLookXianChang and 1
	 * marks mBtnLookFangKe.
	 */
	private void setScopeBgColor(int scope)
	{
		switch (scope)
		{
		case -1:
			mBtnNoLimit.setBackgroundColor(0xFFEEEEE4);
			mBtnLookXianChang.setBackgroundColor(0xFFFEFFFA);
			mBtnLookFangKe.setBackgroundColor(0xFFFEFFFA);
			break;
		case 0:
			mBtnNoLimit.setBackgroundColor(0xFFFEFFFA);
			mBtnLookXianChang.setBackgroundColor(0xFFEEEEE4);
			mBtnLookFangKe.setBackgroundColor(0xFFFEFFFA);
			break;
		case 1:
			mBtnNoLimit.setBackgroundColor(0xFFFEFFFA);
			mBtnLookXianChang.setBackgroundColor(0xFFFEFFFA);
			mBtnLookFangKe.setBackgroundColor(0xFFEEEEE4);
			break;

		default:
			break;
		}
	}

	private void myOnClick()
	{
		mBtnQuanBu.setOnClickListener(this);
		mBtnBoys.setOnClickListener(this);
		mBtnGirls.setOnClickListener(this);
		mBtnNoLimit.setOnClickListener(this);
		mBtnLookXianChang.setOnClickListener(this);
		mBtnLookFangKe.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
		mBtnSure.setOnClickListener(this);
		mPopupWindow.setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				myDismiss();
				mPopupWindow = null;
			}
		});
		// Outside touches close the popup only in this mode. update() applies the flag to the
		// window that myInitData has already shown.
		if (mIsCancelable)
		{
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
		}
	}

	protected abstract void onClickTiaojian(int sex, int scope);

}
