/*
 * Friend-request dialog: initView binds the views through ItemViewAddFirend, shows the shortened
 * target name, and wires the clear-text, gift and button clicks. Choosing a gift is left to the
 * abstract setAddGift; the implementor reports the chosen image through setGiftPic, which switches
 * between the "add gift" text and the gift image with its cancel icon. On confirm the trimmed
 * message is stored in the static mStrEditContent before the positive listener runs, and either
 * button then cancels the dialog.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyEditTextMaxLengTh;
import com.xx.yoju.utils.String.MyString;

public abstract class MyBuilderAddFirend extends MyBaseBuilder {

	private ItemDataAddFirend itemData = null;
	private ItemViewAddFirend mItemViewAddFirend = null;

	/**
	 * 文本框的内容
	 */
	public static String mStrEditContent = "";
	
	public MyBuilderAddFirend(Context context) {
		super(context);
		// Runs inside the constructor, so the data is fixed before create() and may be null.
		this.itemData = setItemDataAddFirend();
	}

	public int setMyDialogStyle() {
		return R.style.MyDialogC100;
	}
	
	public int setResource(){
		return R.layout.dialog_item_add_firend;
	}

	public MyBaseDialog initView(final MyBaseDialog dialog, View layoutView) {
		mItemViewAddFirend = new ItemViewAddFirend(layoutView);

		mItemViewAddFirend.myTvName.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myName)){
			mItemViewAddFirend.myTvName.setVisibility(View.VISIBLE);
			// Names over six characters keep the first five plus an ellipsis, so "abcdefgh"
			// becomes "abcde..."; a six-character name is shown whole.
			if(itemData.myName.length()>6)itemData.myName = itemData.myName.substring(0,5)+"...";
			mItemViewAddFirend.myTvName.setText("向“"+itemData.myName+"”发送好友请求");
		}
		
		mItemViewAddFirend.myIvContent.setOnClickListener(new OnClickListener(){

			public void onClick(View view) {
				mItemViewAddFirend.myEditContent.setText("");//清除输入的信息
			}});
		
		mItemViewAddFirend.myTvGift.setOnClickListener(new OnClickListener(){

			public void onClick(View view) {
				//需要子类添加礼物
				setAddGift(mItemViewAddFirend.mIvGiftPic);
			}});
		
		mItemViewAddFirend.mIvGiftPicCancel.setOnClickListener(new OnClickListener(){

			public void onClick(View view) {
				// Clearing goes through setGiftPic with null, which takes its else branch and
				// brings back the "add gift" text.
				itemData.myGiftPic = null;
				setGiftPic(itemData.myGiftPic);
			}});
		// Sets the starting gift state from the data, or the empty state when there is no data.
		setGiftPic(itemData!=null ? itemData.myGiftPic : null);
		
		mItemViewAddFirend.myBtnOK.setOnClickListener(new OnClickListener(){

			public void onClick(View view) {
				// Stored before the listener fires so the positive listener can read the message
				// from this static field, which is shared by every instance and overwritten by
				// each confirm.
				mStrEditContent = mItemViewAddFirend.myEditContent.getText().toString().trim();
				if (positiveButtonClickListener != null)
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				// cancel() after the listener means a builder OnCancelListener also runs after
				// either button.
				dialog.cancel();
			}});
		mItemViewAddFirend.myBtnCancel.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				if (negativeButtonClickListener != null)
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				dialog.cancel();
			}});

		dialog.setContentView(layoutView);
		return dialog;
	}

	/**
	 * 添加礼物时需要调用
	 */
	public void setGiftPic(String strGiftPic) {
		// Only usable after initView, which builds the views used here; the URL is saved first so
		// later calls and the cancel icon work on the current value.
		if(itemData!=null)itemData.myGiftPic = strGiftPic;
		if(itemData!=null && !MyString.isEmptyStr(strGiftPic)){
			mItemViewAddFirend.myTvGift.setVisibility(View.GONE);
			// Old drawables are cleared so a previous gift image is not shown while the new one
			// loads.
			mItemViewAddFirend.mIvGiftPic.setBackgroundDrawable(null);
			mItemViewAddFirend.mIvGiftPic.setImageDrawable(null);
			mItemViewAddFirend.mIvGiftPic.setVisibility(View.VISIBLE);
			mItemViewAddFirend.mIvGiftPicCancel.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(strGiftPic, mItemViewAddFirend.mIvGiftPic, 1, false, "");
		}else{
			mItemViewAddFirend.myTvGift.setVisibility(View.VISIBLE);
			mItemViewAddFirend.mIvGiftPic.setVisibility(View.GONE);
			mItemViewAddFirend.mIvGiftPicCancel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called when the gift text is tapped, with the image view where the gift will appear; the
	 * implementor should finish by calling setGiftPic.
	 */
	public abstract void setAddGift(ImageView ivGiftPic);
	
	/**
	 * 实现者需要重写该方法
	 */
	public abstract ItemDataAddFirend setItemDataAddFirend();
	
	public static class ItemDataAddFirend{
		public String myName = "";//用户名称
		public String myGiftPic = "";//礼物图片
	}

	
	public static class ItemViewAddFirend{
		public TextView myTvName = null;//用户名称
		public EditText myEditContent = null;//附言
		public ImageView myIvContent = null;//清除附言
		public TextView myTvGift = null;//加载礼物
		public ImageView mIvGiftPic = null;//显示礼物
		public ImageView mIvGiftPicCancel = null;//取消礼物
		public Button myBtnCancel = null;//取消
		public Button myBtnOK = null;//确定
		
		/**
		 * Looks up each child by id, so the layout must contain all of them. The message field is
		 * wrapped in a MyEditTextMaxLengTh with 20 and true, and its three callbacks only log the
		 * current text.
		 */
		public ItemViewAddFirend(View layoutView){
			myTvName = (TextView)layoutView.findViewById(R.id.dialog_item_add_firend_tv_name);
			myEditContent = (EditText)layoutView.findViewById(R.id.dialog_item_add_firend_edit_content);
			//最大字数限制
			new MyEditTextMaxLengTh(myEditContent,20,true){
				@Override
				protected void isXiaoYu(double numMaxLength) {
					MyLog.d(this, "小于"+numMaxLength+" - "+myEditContent.getText());
				}
				@Override
				protected void isDengYu(double numMaxLength) {
					MyLog.d(this, "等于"+numMaxLength+" - "+myEditContent.getText());
				}
				@Override
				protected void isDaYu(double numMaxLength) {
					MyLog.d(this, "大于"+numMaxLength+" - "+myEditContent.getText());
				}
			};
			myIvContent = (ImageView)layoutView.findViewById(R.id.dialog_item_add_firend_iv_cancel_content);
			myTvGift = (TextView)layoutView.findViewById(R.id.dialog_item_add_firend_tv_gift);
			mIvGiftPic = (ImageView)layoutView.findViewById(R.id.dialog_item_add_firend_iv_gift);
			mIvGiftPicCancel = (ImageView)layoutView.findViewById(R.id.dialog_item_add_firend_iv_gift_cancel);
			myBtnCancel = (Button)layoutView.findViewById(R.id.dialog_item_add_firend_btn_cancel);
			myBtnOK = (Button)layoutView.findViewById(R.id.dialog_item_add_firend_btn_ok);myBtnOK.setBackgroundResource(R.drawable.true_btn);
		}
	}
}
