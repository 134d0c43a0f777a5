/*
 * Builds a gift purchase confirmation dialog. The subclass supplies the gift data once, in the
 * constructor. initView loads the picture and shows the name, charm value, price and coin marker
 * only for the fields present. It then wires OK to the positive listener and cancel to the
 * negative listener, each followed by cancelling the dialog.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.String.MyString;

/**
 * 自定义的Dialog礼物页面
 */
public abstract class MyBuilderYoCoinBuy extends MyBaseBuilder {
	/**
	 * 自定义Dialog礼物页面数据
	 */
	public static class ItemDataCoinBuy {
		public String myName = "";// 名字
		public String myPirce = "";// 金额
		public String myCharm = "";// 魅力
		public String myPic = "";// 图片
		/**
		 * This defaults to true, so the coin marker shows unless the subclass sets it to false.
		 */
		public boolean myIsCoin = true;// 是否是金币
	}

	// 数据实体
	private ItemDataCoinBuy itemData = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyBuilderYoCoinBuy(Context context) {
		// The data getter runs before subclass field initializers and the subclass constructor
		// body, so it must not depend on state set there.
		super(context);
		// 初始化数据
		itemData = setItemDataOne();
	}

	/**
	 * 设置资源文件:@Override
	 * 
	 * @return resource
	 */
	@Override
	public int setResource() {
		return R.layout.dialog_item_buy_gift;
	}

	/**
	 * 设置数据实体
	 * 
	 * @return ItemDataCoinBuy
	 */
	public abstract ItemDataCoinBuy setItemDataOne();

	/**
	 * 通过资源文件初始化:@Override
	 * 
	 * @param dialog
	 * @param layout
	 * @return
	 */
	@Override
	public MyBaseDialog initView(final MyBaseDialog dialog, View layout) {
		/*
		 * 图片
		 */
		ImageView myIvPic = (ImageView) layout.findViewById(R.id.dialog_item_buy_gift_iv_icon);
		// With no picture, the image view keeps its layout state. With one, both drawables are
		// cleared first so no old image remains before MyImageDownLoader fills the view.
		if (itemData != null && !MyString.isEmptyStr(itemData.myPic)) {
			myIvPic.setBackgroundDrawable(null);
			myIvPic.setImageDrawable(null);
			// 显示资源
			myIvPic.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(itemData.myPic, myIvPic, 1, false, "");
		}

		/*
		 * 名字
		 */
		TextView myTvName = (TextView) layout.findViewById(R.id.dialog_item_buy_gift_tv_name);
		// Each optional part is hidden first and shown only when its string is non-empty, so an
		// empty field hides its label and icon instead of showing a blank.
		myTvName.setVisibility(View.GONE);
		if (itemData != null && !MyString.isEmptyStr(itemData.myName)) {
			myTvName.setVisibility(View.VISIBLE);
			myTvName.setText(itemData.myName);
		}

		/*
		 * 魅力值
		 */
		ImageView myIvCharm = (ImageView) layout.findViewById(R.id.dialog_item_buy_gift_iv_charm);
		TextView myTvCharm = (TextView) layout.findViewById(R.id.dialog_item_buy_gift_tv_charm);
		myIvCharm.setVisibility(View.GONE);
		myTvCharm.setVisibility(View.GONE);
		// The charm icon and its text are shown or hidden together.
		if (itemData != null && !MyString.isEmptyStr(itemData.myCharm)) {
			myIvCharm.setVisibility(View.VISIBLE);
			myTvCharm.setVisibility(View.VISIBLE);
			myTvCharm.setText(itemData.myCharm);
		}

		/*
		 * 悠币价格
		 */
		ImageView myIvYo = (ImageView) layout.findViewById(R.id.dialog_item_buy_gift_iv_yo);
		TextView myTvYo = (TextView) layout.findViewById(R.id.dialog_item_buy_gift_tv_yo);
		myIvYo.setVisibility(View.GONE);
		myTvYo.setVisibility(View.GONE);
		// The price icon and text are paired the same way.
		if (itemData != null && !MyString.isEmptyStr(itemData.myPirce)) {
			myIvYo.setVisibility(View.VISIBLE);
			myTvYo.setVisibility(View.VISIBLE);
			myTvYo.setText(itemData.myPirce);
		}

		/*
		 * 金币标识
		 */
		TextView myTvCoin = (TextView) layout.findViewById(R.id.dialog_item_buy_gift_tv_coin);
		myTvCoin.setVisibility(View.GONE);
		// Null data also hides the coin marker, despite the true default.
		if (itemData != null && itemData.myIsCoin) {
			myTvCoin.setVisibility(View.VISIBLE);
		}

		/*
		 * 确定按钮
		 */
		Button myBtnOk = (Button) layout.findViewById(R.id.dialog_item_buy_gift_btn_ok);
		myBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择回调
				if (positiveButtonClickListener != null) {
					positiveButtonClickListener.onClick(dialog, -1);
				}
				dialog.cancel();
			}
		});
		// Both buttons cancel the dialog whether or not a listener was set.
		Button myBtnCancel = (Button) layout.findViewById(R.id.dialog_item_buy_gift_btn_clean);
		myBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (negativeButtonClickListener != null) {
					negativeButtonClickListener.onClick(dialog, -1);
				}
				dialog.cancel();
			}
		});
		// The content view is set only after every part is bound.
		dialog.setContentView(layout);
		return dialog;
	}
}
