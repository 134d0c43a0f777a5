/*
 * Gift confirmation dialog: initView fills in the picture, name, charm and price from the data
 * returned by setItemDataOne, hides each icon and text pair whose value is empty, and wires the
 * two buttons. The confirm label defaults to "赠送" and can be replaced with mStrOkName before
 * create(). Each button calls its stored listener, if any, and then cancels the dialog.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.String.MyString;

public abstract class MyBuilderGiftSend extends MyBaseBuilder {

	private ItemDataGiftSend itemData = null;

	private String mStrOk = "赠送";
	
	/**
	 * initView reads the label only once, so this must be called before create() to take effect;
	 * it returns this for chaining.
	 */
	public MyBuilderGiftSend mStrOkName(String str){
		mStrOk = str;
		return this;
	}
	
	public MyBuilderGiftSend(Context context) {
		super(context);
		// Fetched once during construction; initView reads it later and handles a null result.
		this.itemData = setItemDataOne();
	}

	public int setResource(){
		return R.layout.dialog_item_buy_gift;
	}
	
	public MyBaseDialog initView(final MyBaseDialog dialog, View layoutView) {
		ImageView myIvPic = (ImageView)layoutView.findViewById(R.id.dialog_item_buy_gift_iv_icon);
		// With no picture, the icon keeps whatever the layout defines; with one, old drawables are
		// cleared before the download.
		if(itemData!=null && !MyString.isEmptyStr(itemData.myPic)){
			myIvPic.setBackgroundDrawable(null);
			myIvPic.setImageDrawable(null);
			myIvPic.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(itemData.myPic, myIvPic, 1, false, "");
		}
		TextView myTvName = (TextView)layoutView.findViewById(R.id.dialog_item_buy_gift_tv_name);myTvName.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myName)){
			myTvName.setVisibility(View.VISIBLE);myTvName.setText(itemData.myName);
		}
		ImageView myIvCharm = (ImageView)layoutView.findViewById(R.id.dialog_item_buy_gift_iv_charm);
		TextView myTvCharm = (TextView)layoutView.findViewById(R.id.dialog_item_buy_gift_tv_charm);
		// Icon and text are shown or hidden together, so an icon never appears without its value.
		myIvCharm.setVisibility(View.GONE);myTvCharm.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myCharm)){
			myIvCharm.setVisibility(View.VISIBLE);myTvCharm.setVisibility(View.VISIBLE);myTvCharm.setText(itemData.myCharm);
		}
		ImageView myIvYo = (ImageView)layoutView.findViewById(R.id.dialog_item_buy_gift_iv_yo);
		TextView myTvYo = (TextView)layoutView.findViewById(R.id.dialog_item_buy_gift_tv_yo);
		myIvYo.setVisibility(View.GONE);myTvYo.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myPirce)){
			myIvYo.setVisibility(View.VISIBLE);myTvYo.setVisibility(View.VISIBLE);myTvYo.setText(itemData.myPirce);
		}
		// The coin text is always hidden in this dialog.
		TextView myTvCoin = (TextView)layoutView.findViewById(R.id.dialog_item_buy_gift_tv_coin);myTvCoin.setVisibility(View.GONE);
		
		Button myBtnOk = (Button)layoutView.findViewById(R.id.dialog_item_buy_gift_btn_ok);myBtnOk.setText(mStrOk);myBtnOk.setBackgroundResource(R.drawable.android_btn_enter);
		myBtnOk.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				if (positiveButtonClickListener != null)
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				// cancel() also triggers any OnCancelListener set on the builder, after the
				// button's own listener.
				dialog.cancel();
			}});
		Button myBtnCancel = (Button)layoutView.findViewById(R.id.dialog_item_buy_gift_btn_clean);
		myBtnCancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if (negativeButtonClickListener != null)
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				dialog.cancel();
			}});
		
		dialog.setContentView(layoutView);
		return dialog;
	}
	
	/**
	 * 实现者需要重写该方法
	 */
	public abstract ItemDataGiftSend setItemDataOne();
	
	public static class ItemDataGiftSend{
		public String myName = "";//名字
		public String myPirce = "";//数目
		public String myCharm = "";//魅力
		public String myPic = "";//图像
	}
}
