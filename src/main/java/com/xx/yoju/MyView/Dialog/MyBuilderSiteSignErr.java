/*
 * Builds a sign-in error dialog from the dialog_item_site_sign_err layout. The constructor pulls a
 * data object from the subclass once, and initView later copies its info text and OK label into
 * the views and wires the OK button.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.String.MyString;

/**
 * 签到错误提示Dialog
 */
public abstract class MyBuilderSiteSignErr extends MyBaseBuilder {
	public static class ItemDataSiteSignErr {
		public String myInfo = "";// 介绍信息
		public String myOk = ""; // ok
	}

	// 数据实体
	private ItemDataSiteSignErr itemData = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyBuilderSiteSignErr(Context context) {
		super(context);
		// The abstract getter runs inside this constructor, before any subclass field initializer
		// or constructor body, so it cannot rely on state the subclass sets there.
		itemData = setItemDataSiteSignErr();
	}

	/**
	 * 设置资源文件
	 * 
	 * @return resource
	 */
	@Override
	public int setResource() {
		return R.layout.dialog_item_site_sign_err;
	}

	/**
	 * 设置数据实体
	 * 
	 * @return ItemDataSiteSignErr
	 */
	public abstract ItemDataSiteSignErr setItemDataSiteSignErr();

	/**
	 * 通过资源文件初始化View
	 * 
	 * @param dialog
	 * @param layout
	 * @return
	 */
	@Override
	public MyBaseDialog initView(final MyBaseDialog dialog, View layout) {
		TextView myTvInfo = (TextView) layout.findViewById(R.id.dialog_item_site_sign_err_tv_name);
		// If the data is null, or MyString.isEmptyStr reports the info string empty, the layout's
		// own text stays unchanged.
		if (itemData != null && !MyString.isEmptyStr(itemData.myInfo)) {
			myTvInfo.setText(itemData.myInfo);
		}

		/*
		 * 设置点击项
		 */
		Button myBtnOk = (Button) layout.findViewById(R.id.dialog_item_site_sign_err_btn_ok);
		if (itemData != null && !MyString.isEmptyStr(itemData.myOk)) {
			myBtnOk.setText(itemData.myOk);
		}
		myBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (positiveButtonClickListener != null) {
					// The positive listener, if set, runs first with -1, the value of
					// DialogInterface.BUTTON_POSITIVE. The dialog is cancelled either way.
					positiveButtonClickListener.onClick(dialog, -1);
				}
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		return dialog;
	}
}
