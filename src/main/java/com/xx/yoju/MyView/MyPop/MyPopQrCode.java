/*
 * Generates a QR code bitmap from a fixed URL prefix, a share constant and the caller's string,
 * and shows it in a popup anchored to the bottom of the parent view. show() must run in this
 * order: inflate the layout and create the PopupWindow, render the code and display the window,
 * attach listeners, then call the inherited onPopShow(true). Dismissal clears the window, recycles
 * the bitmap and calls the inherited myDismiss(), so each show() builds a new window and bitmap.
 */
package com.xx.yoju.MyView.MyPop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.google.zxing.WriterException;
import com.xx.yoju.R;
import com.xx.yoju.utils.ErWeiMa.MyQRCode;
import com.xx.yoju.utils.Servlet.MyServletUrls;
import com.xx.yoju.utils.ThirdParty.ThirdPartyUtils;

public abstract class MyPopQrCode extends MyPopBaseView
{
	/**
	 * Read by the root layout's click listener at the moment of the tap, so it can be set before
	 * or after show(). A tap on the QR image closes the popup whatever this flag holds.
	 */
	private boolean mIsCancelable = true;// 点击其他区域能否关闭

	private RelativeLayout mRlAll = null;
	private ImageView mIvQrCode = null;

	private Bitmap mBitmap = null;

	public MyPopQrCode(Context context, Activity activity, View parentLayou)
	{
		super(context, activity, parentLayou);
	}

	public MyPopQrCode show(String strQrCode)
	{
		myFindView();
		myInitData(strQrCode);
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
		mView = mLayoutInflater.inflate(R.layout.pop_layout_qrcode_item, null);
		mRlAll = (RelativeLayout) mView.findViewById(R.id.pop_layout_qrcode_item_rl_layou_all);
		mIvQrCode = (ImageView) mView.findViewById(R.id.pop_layout_qrcode_item_iv_myqrcode);
		mPopupWindow = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow实例
	}

	public MyPopQrCode setcancelable(boolean cancelable)
	{
		this.mIsCancelable = cancelable;
		return this;
	}

	private void myInitData(String strQrCode)
	{
		try
		{
			// The encoded text is the three strings joined in order and drawn at 900 by 900. If
			// encoding throws WriterException, the image view gets no bitmap, but the popup is
			// still shown below.
			mBitmap = MyQRCode.Create2DCode(MyServletUrls.UrlMyQrCode + ThirdPartyUtils.SHARE_IS_PERSONAL + strQrCode, 900, 900);
			mIvQrCode.setImageBitmap(mBitmap);
		} catch (WriterException e)
		{
			e.printStackTrace();
		}

		if (!mPopupWindow.isShowing())
		{
			mPopupWindow.showAtLocation(mParentLayou, Gravity.BOTTOM, 0, 0);
		}
	}

	private void myOnClick()
	{
		mIvQrCode.setOnClickListener(new OnClickListener()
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
				// The bitmap is recycled only once the window that displayed it is gone. It is
				// then nulled so a later pass cannot recycle it a second time.
				mPopupWindow = null;
				if (mBitmap != null)
				{
					mBitmap.recycle();
				}
				mBitmap = null;
				myDismiss();
			}
		});
	}
}
