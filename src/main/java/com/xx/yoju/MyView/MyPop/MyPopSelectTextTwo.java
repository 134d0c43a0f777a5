/*
 * Shows a bottom popup with an optional title, a list of strings and an optional cancel button,
 * and reports the tapped entry to the subclass through selectItemContent. show() must create the
 * views and the PopupWindow first, then fill them and display the window, then attach listeners to
 * the adapter, the cancel button and the root layout. An item tap, the cancel button, or a root
 * tap when mIsCancelable is set each dismiss the window. The dismiss listener drops the window and
 * the adapter and calls the inherited myDismiss().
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;

public abstract class MyPopSelectTextTwo extends MyPopBaseView
{
	/**
	 * Checked when the root layout is tapped, so a change made after show() still takes effect.
	 */
	private boolean mIsCancelable = true;// 点击其他区域能否关闭
	private RelativeLayout mRlAll = null;
	private TextView mTvTitle = null;
	private ListView mListView = null;
	private Button mBtnQuXiao = null;

	private MySelectTextAdapter mMySelectTextAdapter = null;

	public MyPopSelectTextTwo(Context context, Activity activity, View parentLayou)
	{
		super(context, activity, parentLayou);

	}

	public MyPopSelectTextTwo show(String title, ArrayList<String> arrayList, String cancle)
	{
		myFindView();
		myInitData(title, arrayList, cancle);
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
		mView = mLayoutInflater.inflate(R.layout.pop_layout_selecttext_item, null);
		mRlAll = (RelativeLayout) mView.findViewById(R.id.pop_layout_selecttext_item_rl_layou_all);
		mTvTitle = (TextView) mView.findViewById(R.id.pop_layout_selecttext_item_tv_title);
		mListView = (ListView) mView.findViewById(R.id.pop_layout_selecttext_item_lv);
		mBtnQuXiao = (Button) mView.findViewById(R.id.pop_layout_selecttext_item_btn_qu_xiao);
		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow实例
	}

	public MyPopSelectTextTwo setcancelable(boolean cancelable)
	{
		this.mIsCancelable = cancelable;
		return this;
	}

	private void myInitData(String title, ArrayList<String> arrayList, String cancle)
	{
		// An empty title hides the title view instead of showing blank text. The same rule hides
		// the cancel button, which leaves only an item tap, or a root tap when cancelable, to
		// close the popup.
		if (!MyString.isEmptyStr(title))
		{
			mTvTitle.setText(title);
		} else
		{
			mTvTitle.setVisibility(View.GONE);
		}
		if (!MyString.isEmptyStr(cancle))
		{
			mBtnQuXiao.setText(cancle);
			mBtnQuXiao.setBackgroundResource(R.drawable.btn_cancel);
		} else
		{
			mBtnQuXiao.setVisibility(View.GONE);
		}
		// A new adapter is built on each show() from the caller's list. myOnClick() relies on it
		// already existing when it registers the item callback.
		mMySelectTextAdapter = new MySelectTextAdapter(mContext, mActivity);
		mMySelectTextAdapter.mySetList(arrayList);
		mListView.setAdapter(mMySelectTextAdapter);
		// 设置弹出窗体的背景
		if (!mPopupWindow.isShowing())
		{
			mPopupWindow.setAnimationStyle(R.style.MyPopupFromBelowToTop);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
		}
	}

	private void myOnClick()
	{
		mMySelectTextAdapter.setOnItemContent(new MySelectTextAdapter.OnItemConten()
		{
			@Override
			public void onItemContent(int position, String content)
			{
				// The popup is closed before the subclass is told of the choice. The subclass
				// receives the list position and that entry's text.
				mPopupWindow.dismiss();
				selectItemContent(position, content);
			}
		});
		mBtnQuXiao.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPopupWindow.dismiss();
			}
		});
		mRlAll.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mIsCancelable)
				{
					mPopupWindow.dismiss();
				}
			}
		});
		mPopupWindow.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				mPopupWindow = null;
				mMySelectTextAdapter = null;
				myDismiss();
			}
		});
	}

	protected abstract void selectItemContent(int position, String content);
}
