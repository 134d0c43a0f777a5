/*
 * Builds a choice dialog that shows either an info line or a list of options, plus a cancel
 * button. The subclass supplies the data in the constructor. In initView a non-empty option list
 * goes to a MyTextBtnsAdapter. Tapping an option reports its position through the abstract
 * setOnItemClickBtn, then calls the positive listener, then cancels the dialog.
 */
package com.xx.yoju.MyView.Dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.xx.yoju.MyView.MyPop.MyTextBtnsAdapter;
import com.xx.yoju.R;
import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.String.MyString;

import java.util.ArrayList;

/**
 * 自定义的选择性Dialog
 */
public abstract class MyBuilderTextBtns extends MyBaseBuilder {
	/**
	 * mItemData:该Item的POJO数据
	 */
	public static class ItemDataTextBtns {
		public String myInfo = ""; // 介绍信息
		public ArrayList<String> mArrayList = new ArrayList<String>(); // 数据
	}

	// 数据实体
	private ItemDataTextBtns itemData = null;

	// Activity
	private Activity mActivity = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public MyBuilderTextBtns(Context context, Activity activity) {
		super(context);
		// The activity is stored before setItemDataOne runs below, and initView hands it to the
		// list adapter.
		mActivity = activity;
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
		return R.layout.dialog_item_text_btns;
	}

	/**
	 * 设置数据实体
	 * 
	 * @return ItemDataTextBtns
	 */
	public abstract ItemDataTextBtns setItemDataOne();

	/**
	 * 通过资源文件初始化:@Override
	 * 
	 * @param dialog
	 * @param layout
	 * @return
	 */
	@Override
	public MyBaseDialog initView(final MyBaseDialog dialog, View layout) {
		TextView myTvName = (TextView) layout.findViewById(R.id.dialog_item_text_btns_tv_info);
		myTvName.setVisibility(View.GONE);
		// The info line shows only when the option list is empty, so info and list never appear
		// together; info text with two options shows just the list.
		if (itemData != null && !MyString.isEmptyStr(itemData.myInfo) && itemData.mArrayList.size() < 1) {
			myTvName.setVisibility(View.VISIBLE);
			myTvName.setText(itemData.myInfo);
		}

		/*
		 * 设置候选项
		 */
		ListView myListView = (ListView) layout.findViewById(R.id.dialog_item_text_btns_lv);
		myListView.setVisibility(View.GONE);
		if (itemData != null && itemData.mArrayList.size() > 0) {
			// 显示列表项
			myListView.setVisibility(View.VISIBLE);
			MyTextBtnsAdapter adapter = new MyTextBtnsAdapter(mContext, mActivity);
			adapter.mySetList(itemData.mArrayList);
			adapter.setOnItemContent(new MyTextBtnsAdapter.OnItemConten() {

				@Override
				public void onItemContent(int position, String content) {
					MyLog.d(this, "setOnItemContent");
					// The subclass hook receives the position before the positive listener fires
					// and before the dialog is cancelled.
					setOnItemClickBtn(position);
					// 选择回调
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, -1);
					}
					dialog.cancel();
				}
			});
			myListView.setAdapter(adapter);
		}

		/*
		 * 取消按钮
		 */
		Button myBtnCancel = (Button) layout.findViewById(R.id.dialog_item_text_btns_btn_clean);
		// The cancel button is wired regardless of the data, so even a dialog with no info and no
		// options can be closed.
		myBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyLog.d(this, "myBtnCancel");
				if (negativeButtonClickListener != null) {
					negativeButtonClickListener.onClick(dialog, -1);
				}
				dialog.cancel();
			}
		});
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * 选择点击
	 * 
	 * @param position
	 */
	public abstract void setOnItemClickBtn(int position);

}
