/*
 * Shows a reward dialog that closes itself. The constructor fetches display data from the abstract
 * setItemData, and initView fills in the background and reward text. A delayed handler message
 * then cancels the dialog after mDialogShowLength milliseconds.
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xx.yoju.R;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.String.MyString;

public abstract class MyBuilderAddCharm extends MyBaseBuilder {

	private ItemDataEveryDayLogin itemData = null;
	
	private MyBaseDialog mDialog = null;

	/**
	 * The message code for auto-close; the handler ignores any other code.
	 */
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
	
	public MyBuilderAddCharm(Context context) {
		super(context);
		// Called from this constructor, so an implementing subclass's own fields are not yet
		// initialised when it runs.
		this.itemData = setItemData();
	}

	public int setMyDialogStyle() {
		return R.style.MyDialogC100;
	}
	
	public int setResource(){
		return R.layout.dialog_item_add_charm;
	}
	
	public MyBaseDialog initView(MyBaseDialog dialog, View layoutView) {
		this.mDialog = dialog;
		RelativeLayout myLayoutBg = (RelativeLayout)layoutView.findViewById(R.id.dialog_item_add_charm_rl_view);
		// -1 means keep the layout's background; any failure while setting it is only printed.
		if(itemData!=null && itemData.myLayouId!=-1)
			try {
				myLayoutBg.setBackgroundResource(itemData.myLayouId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		TextView myTvCharm = (TextView)layoutView.findViewById(R.id.dialog_item_add_charm_tv_charm);myTvCharm.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myCharm)){
			myTvCharm.setVisibility(View.VISIBLE);myTvCharm.setText(itemData.myCharm);
		}

		dialog.setContentView(layoutView);
		
		// The timer starts in create(), not at show(). With the default 1800 it fires 1.8 s later
		// and cancels only if the dialog is still showing.
		if(itemData!=null)mMyHandler.sendEmptyMessageDelayed(mDialogShow, itemData.mDialogShowLength);
		return dialog;
	}
	
	/**
	 * 实现者需要重写该方法
	 */
	public abstract ItemDataEveryDayLogin setItemData();
	
	public static class ItemDataEveryDayLogin{
		public int myLayouId = -1;
		public String myName = "登录奖励";
		public String myCharmInfo = "魅力+";
		public String myCharm = "10";
		public String myInfo = "登录天数越多，魅力奖励越多";
		public long mDialogShowLength = 1800;//对话框显示的时间
	}
}
