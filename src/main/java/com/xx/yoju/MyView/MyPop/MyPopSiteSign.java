/*
 * Shows a centred popup with five choices and reports the chosen one to the subclass through
 * onSign when the sign view is tapped. Choices 0 to 3 are tag strings built in myInitData, and
 * choice 4 is an empty string. Tapping a choice runs myFormatView, which records its index in
 * mIntPosition and redraws the highlight. A single onClick handles every registered view by id:
 * the close icon always dismisses, and the root layout dismisses only when mIsCancelable is set.
 * Dismissal calls the inherited myDismiss() and then clears the window reference.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;

import java.util.ArrayList;

public abstract class MyPopSiteSign extends MyPopBaseView implements OnClickListener
{
	/**
	 * Read on each root tap, so setcancelable works before or after show(). With the default
	 * value, root taps leave the popup open.
	 */
	private boolean mIsCancelable = false;// 点击其他区域能否关闭
											// false
	private RelativeLayout mRlAll = null;
	private ImageView mIvClean = null;
	private TextView mTv0, mTv1, mTv2, mTv3, mTv4, mTvBaoCi0, mTvBaoCi1, mTvSign = null;
	private RelativeLayout mRl4 = null;

	private ArrayList<String> mListStr = null;
	/**
	 * Starts at 4, the entry that holds an empty string. Signing without picking anything
	 * therefore sends position 4 with empty content.
	 */
	private int mIntPosition = 4;// 默认

	/**
	 * Loaded once in the constructor from the activity's resources. Every call to myFormatView
	 * reuses them as the unselected and selected backgrounds.
	 */
	private Drawable mDrW, mDrC;

	public MyPopSiteSign(Context context, Activity activity, View parentLayou)
	{
		super(context, activity, parentLayou);
		mDrW = mActivity.getResources().getDrawable(R.drawable.signin_choosecircle_unsel);
		mDrC = mActivity.getResources().getDrawable(R.drawable.signin_choosecircle_sel);
	}

	public MyPopSiteSign show()
	{
		myFindView();
		myInitData();
		myOnClick();
		onPopShow(true);
		return this;
	}

	/**
	 * 查找控件
	 */
	private void myFindView()
	{
		mLayoutInflater = LayoutInflater.from(mContext);
		mView = mLayoutInflater.inflate(R.layout.pop_layout_sitesign_item, null);
		mRlAll = (RelativeLayout) mView.findViewById(R.id.pop_layout_sitesign_item_rl_layou_all);
		mIvClean = (ImageView) mView.findViewById(R.id.pop_layout_sitesign_item_iv_clean);
		mTv0 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_0);
		mTv1 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_1);
		mTv2 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_2);
		mTv3 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_3);
		mTv4 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_4);
		mTvBaoCi0 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_baoci_0);
		mTvBaoCi1 = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_baoci_1);
		mRl4 = (RelativeLayout) mView.findViewById(R.id.pop_layout_sitesign_item_rl_4);

		mTvSign = (TextView) mView.findViewById(R.id.pop_layout_sitesign_item_tv_sign);
		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow实例
	}

	public MyPopSiteSign setcancelable(boolean cancelable)
	{
		this.mIsCancelable = cancelable;
		return this;
	}

	private void myInitData()
	{
		// The list is rebuilt on each show(). Its indexes must stay aligned with the ids handled
		// in onClick and the cases in myFormatView, because onSign looks up its content by
		// mIntPosition.
		mListStr = new ArrayList<String>();
		mListStr.add("[求勾搭]");
		mListStr.add("[求带走]");
		mListStr.add("[求有聊]");
		mListStr.add("[求艳遇]");
		mListStr.add("");

		// 设置弹出窗体的背景
		if (!mPopupWindow.isShowing())
		{
			mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentLayou, Gravity.CENTER, 0, 0);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.pop_layout_sitesign_item_rl_layou_all:
			if (mIsCancelable)
			{
				mPopupWindow.dismiss();
			}
			break;
		case R.id.pop_layout_sitesign_item_iv_clean:
			mPopupWindow.dismiss();
			break;
		case R.id.pop_layout_sitesign_item_tv_1:
			myFormatView(1);
			break;
		case R.id.pop_layout_sitesign_item_tv_0:
			myFormatView(0);
			break;
		case R.id.pop_layout_sitesign_item_tv_2:
			myFormatView(2);
			break;
		case R.id.pop_layout_sitesign_item_tv_3:
			myFormatView(3);
			break;
		case R.id.pop_layout_sitesign_item_tv_4:
			myFormatView(4);
			break;
		case R.id.pop_layout_sitesign_item_tv_sign:
			// The subclass receives the index and its string before the window is closed.
			onSign(mIntPosition, mListStr.get(mIntPosition));
			mPopupWindow.dismiss();
			break;

		default:
			break;
		}
	}

	private void myOnClick()
	{
		mRlAll.setOnClickListener(this);
		mIvClean.setOnClickListener(this);
		mTv0.setOnClickListener(this);
		mTv1.setOnClickListener(this);
		mTv2.setOnClickListener(this);
		mTv3.setOnClickListener(this);
		mTv4.setOnClickListener(this);
		mTvSign.setOnClickListener(this);
		mPopupWindow.setOnDismissListener(new OnDismissListener()
		{

			@Override
			public void onDismiss()
			{
				myDismiss();
				mPopupWindow = null;
			}
		});
	}

	/**
	 * Resets all five choices to the unselected drawable and black text, then marks only the given
	 * one. For 4, the highlight goes on the container mRl4 and on the text of mTvBaoCi0 and
	 * mTvBaoCi1, not on mTv4.
	 */
	private void myFormatView(int position)
	{
		mIntPosition = position;
		mTv0.setBackgroundDrawable(mDrW);
		mTv0.setTextColor(0xFF000000);
		mTv1.setBackgroundDrawable(mDrW);
		mTv1.setTextColor(0xFF000000);
		mTv2.setBackgroundDrawable(mDrW);
		mTv2.setTextColor(0xFF000000);
		mTv3.setBackgroundDrawable(mDrW);
		mTv3.setTextColor(0xFF000000);

		mRl4.setBackgroundDrawable(mDrW);
		mTvBaoCi0.setTextColor(0xFF000000);
		mTvBaoCi1.setTextColor(0xFF000000);
		switch (position)
		{
		case 0:
			mTv0.setBackgroundDrawable(mDrC);
			mTv0.setTextColor(0xFFFEFFFA);
			break;
		case 1:
			mTv1.setBackgroundDrawable(mDrC);
			mTv1.setTextColor(0xFFFEFFFA);
			break;
		case 2:
			mTv2.setBackgroundDrawable(mDrC);
			mTv2.setTextColor(0xFFFEFFFA);
			break;
		case 3:
			mTv3.setBackgroundDrawable(mDrC);
			mTv3.setTextColor(0xFFFEFFFA);
			break;
		case 4:
			mRl4.setBackgroundDrawable(mDrC);
			mTvBaoCi0.setTextColor(0xFFFEFFFA);
			mTvBaoCi1.setTextColor(0xFFFEFFFA);
			break;
		default:
			break;
		}

	}

	protected abstract void onSign(int position, String content);

}
