/*
 * Builds a generic text dialog with an optional title, message and up to three buttons. The
 * constructor fetches the subclass's data once. initView binds the layout through a view holder
 * that starts every part hidden, then reveals only the title, message and buttons whose strings
 * are non-empty. Each visible button calls its matching builder listener (OK to positive, other to
 * neutral, cancel to negative) and then cancels the dialog.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.String.MyString;

/**
 * 自定义的Dialog
 */
public abstract class MyBuilderText extends MyBaseBuilder {
	/**
	 * mItemData:该Item的POJO数据
	 */
	public static class ItemDataMyBuilderText {
		/**
		 * The default title is non-empty, so with data present a title shows unless the subclass
		 * clears this field.
		 */
		public String myTitle = "约聚Dialog:Title";// Title
		public String myMsg = ""; // Msg
		public String myOk = ""; // ok
		public String myOther = ""; // other
		public String myCancel = ""; // cancel
	}

	/**
	 * mItemView:该Item的View
	 */
	public static class ItemViewMyBuilderText {
		public TextView myTvName = null; // Name
		public ScrollView myScrollView = null; // 滚动
		public TextView myTvMsg = null; // Msg
		public Button myBtnCancel = null; // myCancel
		public Button myBtnOther = null; // myBtnOther
		public Button myBtnOK = null; // myOk

		/**
		 * 构造函数
		 * 
		 * @param convertView
		 */
		public ItemViewMyBuilderText(View convertView) {
			// Each child is looked up once by id. The ScrollView is never hidden, while the five
			// text parts start GONE, so initView only has to switch on those with data.
			myTvName = (TextView) convertView.findViewById(R.id.dialog_item_text_tv_title);
			myScrollView = (ScrollView) convertView.findViewById(R.id.dialog_item_text_sv_msg);
			myTvMsg = (TextView) convertView.findViewById(R.id.dialog_item_text_tv_msg);
			myBtnCancel = (Button) convertView.findViewById(R.id.dialog_item_text_btn_cancel);
			myBtnOther = (Button) convertView.findViewById(R.id.dialog_item_text_btn_qita);
			myBtnOK = (Button) convertView.findViewById(R.id.dialog_item_text_btn_ok);

			/*
			 * 默认
			 */
			myTvName.setVisibility(View.GONE);
			myTvMsg.setVisibility(View.GONE);
			myBtnCancel.setVisibility(View.GONE);
			myBtnOther.setVisibility(View.GONE);
			myBtnOK.setVisibility(View.GONE);
		}
	}

	// 数据实体
	private ItemDataMyBuilderText itemData = null;
	// 控件
	private ItemViewMyBuilderText mItemViewMyBuilderText = null;

	public static String mStrEditContent = "";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyBuilderText(Context context) {
		// The data getter is called right after super, before subclass initializers run, so the
		// subclass must build its data without relying on its own fields.
		super(context);
		// 初始化数据
		itemData = setItemDataMyBuilderText();
	}

	/**
	 * 设置资源文件:@Override
	 * 
	 * @return resource
	 */
	@Override
	public int setResource() {
		return R.layout.dialog_item_text;
	}

	/**
	 * 设置数据实体
	 * 
	 * @return ItemDataMyBuilderText
	 */
	public abstract ItemDataMyBuilderText setItemDataMyBuilderText();

	/**
	 * 通过资源文件初始化:@Override
	 * 
	 * @param dialog
	 * @param layout
	 * @return
	 */
	@Override
	public MyBaseDialog initView(final MyBaseDialog dialog, View layout) {
		// A new holder is made on each initView call and replaces the earlier one.
		mItemViewMyBuilderText = new ItemViewMyBuilderText(layout);
		/*
		 * 设置显示内容
		 */
		if (itemData != null && !MyString.isEmptyStr(itemData.myTitle)) {
			mItemViewMyBuilderText.myTvName.setVisibility(View.VISIBLE);
			mItemViewMyBuilderText.myTvName.setText(itemData.myTitle);
		}
		if (itemData != null && !MyString.isEmptyStr(itemData.myMsg)) {
			mItemViewMyBuilderText.myTvMsg.setVisibility(View.VISIBLE);
			mItemViewMyBuilderText.myTvMsg.setText(itemData.myMsg);
		}
		/*
		 * 设置点击项
		 */
		if (itemData != null && !MyString.isEmptyStr(itemData.myOk)) {
			// A button with an empty label stays GONE and gets no click listener; if all three
			// labels are empty the dialog shows no buttons at all.
			mItemViewMyBuilderText.myBtnOK.setText(itemData.myOk);
			mItemViewMyBuilderText.myBtnOK.setVisibility(View.VISIBLE);
			mItemViewMyBuilderText.myBtnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, -1);
					}
					dialog.cancel();
				}
			});
		}
		if (itemData != null && !MyString.isEmptyStr(itemData.myOther)) {
			mItemViewMyBuilderText.myBtnOther.setText(itemData.myOther);
			mItemViewMyBuilderText.myBtnOther.setVisibility(View.VISIBLE);
			mItemViewMyBuilderText.myBtnOther.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (neutralButtonClickListener != null) {
						// Every button passes -1 as the which argument, so listeners are told
						// apart only by which builder field holds them.
						neutralButtonClickListener.onClick(dialog, -1);
					}
					dialog.cancel();
				}
			});
		}
		if (itemData != null && !MyString.isEmptyStr(itemData.myCancel)) {
			mItemViewMyBuilderText.myBtnCancel.setText(itemData.myCancel);
			mItemViewMyBuilderText.myBtnCancel.setVisibility(View.VISIBLE);
			mItemViewMyBuilderText.myBtnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, -1);
					}
					dialog.cancel();
				}
			});
		}
		// The content view is set only after all views are bound, and the same dialog instance is
		// returned.
		dialog.setContentView(layout);
		return dialog;
	}
}
