/*
 * Builds a text dialog with an input field. The title, message and up to three buttons appear only
 * when their strings are non-empty, and each button calls its builder listener and then cancels
 * the dialog. The OK button first copies the trimmed input into the static mStrEditContent, which
 * is how the positive listener gets the entered text.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.String.MyString;

/**
 * 自定义的Dialog
 */
public abstract class MyBuilderTextEdit extends MyBaseBuilder {
	/**
	 * mItemData:该Item的POJO数据
	 */
	public static class ItemDataMyBuilderText {
		/**
		 * This is non-empty by default, so the title shows unless the subclass clears it.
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
		public EditText myEditText = null;
		public Button myBtnCancel = null; // myCancel
		public Button myBtnOther = null; // myBtnOther
		public Button myBtnOK = null; // myOk

		/**
		 * 构造函数
		 * 
		 * @param convertView
		 */
		public ItemViewMyBuilderText(View convertView) {
			// The EditText and ScrollView are never hidden. The title, message and three buttons
			// start GONE, and initView reveals those with data.
			myTvName = (TextView) convertView.findViewById(R.id.dialog_item_text_edit_tv_title);
			myScrollView = (ScrollView) convertView.findViewById(R.id.dialog_item_text_edit_sv_msg);
			myTvMsg = (TextView) convertView.findViewById(R.id.dialog_item_text_edit_tv_msg);
			myEditText = (EditText) convertView.findViewById(R.id.dialog_item_text_edit_edit);
			myBtnCancel = (Button) convertView.findViewById(R.id.dialog_item_text_edit_btn_cancel);
			myBtnOther = (Button) convertView.findViewById(R.id.dialog_item_text_edit_btn_qita);
			myBtnOK = (Button) convertView.findViewById(R.id.dialog_item_text_edit_btn_ok);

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

	/**
	 * This is shared by every instance and only an OK click writes it. After a cancel or other
	 * click it still holds the text from an earlier OK, or its initial value if no OK has
	 * happened.
	 */
	public static String mStrEditContent = "";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyBuilderTextEdit(Context context) {
		// The data getter runs before subclass field initializers and the subclass constructor
		// body, so it cannot use state they set.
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
		return R.layout.dialog_item_text_edit;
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
		// Each initView call makes a new holder. The OK handler reads the EditText through this
		// field, so it sees the latest holder.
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
			mItemViewMyBuilderText.myBtnOK.setText(itemData.myOk);
			mItemViewMyBuilderText.myBtnOK.setVisibility(View.VISIBLE);
			mItemViewMyBuilderText.myBtnOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text is stored before the listener runs so the listener can read it; for
					// example, input "  abc " is stored as "abc".
					mStrEditContent = mItemViewMyBuilderText.myEditText.getText().toString().trim();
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
					// The other button reports to the neutral listener with the same -1 as OK, so
					// the which value does not tell the two apart.
					if (neutralButtonClickListener != null) {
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
					// Cancelling leaves mStrEditContent untouched.
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, -1);
					}
					dialog.cancel();
				}
			});
		}
		// The content is set after binding, and the same dialog instance is returned.
		dialog.setContentView(layout);
		return dialog;
	}
}
