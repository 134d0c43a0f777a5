/*
 * Dialog that shows a count and closes itself: initView shows myCount when it is non-empty, and a
 * delayed handler message cancels the dialog after mDialogShowLength milliseconds.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.String.MyString;

public abstract class MyBuilderEveryDayLoginNew extends MyBaseBuilder {

	private ItemDataEveryDayLoginNew itemData = null;
	
	private MyBaseDialog mDialog = null;

	private final int mDialogShow = 1005;
	private MyHandler mMyHandler = new MyHandler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case mDialogShow:{
				if(mDialog!=null && mDialog.isShowing()) mDialog.cancel();
			}break;
			}
		}
	};
	
	public MyBuilderEveryDayLoginNew(Context context) {
		super(context);
		// Runs during construction, before the fields of any implementing subclass are set.
		this.itemData = setItemData();
	}

	public int setMyDialogStyle() {
		return R.style.MyDialogC100;
	}
	
	public int setResource(){
		return R.layout.dialog_item_every_day_login_new;
	}
	
	public MyBaseDialog initView(MyBaseDialog dialog, View layoutView) {
		this.mDialog = dialog;
		// Hidden by default, so a null or empty count leaves no blank text.
		TextView myTvCharm = (TextView)layoutView.findViewById(R.id.dialog_item_every_day_login_new_tv_count);myTvCharm.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myCount)){
			myTvCharm.setVisibility(View.VISIBLE);myTvCharm.setText(itemData.myCount);
		}

		dialog.setContentView(layoutView);
		
		// Timed from create(), not from show(). At 1800 the dialog closes about 1.8 s later if it
		// is still showing; with no data it stays open until dismissed.
		if(itemData!=null)mMyHandler.sendEmptyMessageDelayed(mDialogShow, itemData.mDialogShowLength);
		return dialog;
	}
	
	/**
	 * 实现者需要重写该方法
	 */
	public abstract ItemDataEveryDayLoginNew setItemData();
	
	public static class ItemDataEveryDayLoginNew{
		public String myCount = "10";
		public long mDialogShowLength = 1800;//对话框显示的时间
	}
}
