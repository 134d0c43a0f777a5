/*
 * Recommended-user dialog: initView shows the avatar and name from the data returned by
 * setItemDataOne, and wires confirm and cancel. Each button calls its stored listener before
 * cancelling the dialog. The confirm label defaults to "确认添加" and can be changed with mStrOkName
 * before create().
 */
package com.xx.yoju.MyView.Dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.xx.yoju.MyView.ImageView.RoundedImageView;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageDownLoader;
import com.xx.yoju.utils.String.MyString;

public abstract class MyBuilderRecommendPeople extends MyBaseBuilder {

	private ItemDataRecommendOther itemData = null;

	private String mStrOk = "确认添加";
	
	/**
	 * Only takes effect if called before create(), since initView reads the label once.
	 */
	public MyBuilderRecommendPeople mStrOkName(String str){
		mStrOk = str;
		return this;
	}
	
	public MyBuilderRecommendPeople(Context context) {
		super(context);
		this.itemData = setItemDataOne();
	}
	
	public int setResource(){
		return R.layout.dialog_item_recommend_people;
	}

	public MyBaseDialog initView(final MyBaseDialog dialog, View layoutView) {
		RoundedImageView myIvPic = (RoundedImageView)layoutView.findViewById(R.id.dialog_item_recommend_people_iv_icon);
		// A non-empty URL is loaded into the rounded view after old drawables are cleared;
		// otherwise the bundled default head image is shown.
		if(itemData!=null && !MyString.isEmptyStr(itemData.myPic)){
			myIvPic.setBackgroundDrawable(null);
			myIvPic.setImageDrawable(null);
			myIvPic.setVisibility(View.VISIBLE);
			MyImageDownLoader.displayImage(itemData.myPic, myIvPic, 1, true, "0");
		}else{
			myIvPic.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.the_women_head));
		}
		// The name stays hidden unless present, so a missing name leaves no empty row.
		TextView myTvName = (TextView)layoutView.findViewById(R.id.dialog_item_recommend_people_tv_name);myTvName.setVisibility(View.GONE);
		if(itemData!=null && !MyString.isEmptyStr(itemData.myName)){
			myTvName.setVisibility(View.VISIBLE);myTvName.setText(itemData.myName);
		}
		
		// The label and background are set in code and override the layout's own.
		Button myBtnOk = (Button)layoutView.findViewById(R.id.dialog_item_recommend_people_btn_ok);myBtnOk.setText(mStrOk);myBtnOk.setBackgroundResource(R.drawable.android_btn_enter);
		myBtnOk.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				if (positiveButtonClickListener != null)
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				dialog.cancel();
			}});
		Button myBtnCancel = (Button)layoutView.findViewById(R.id.dialog_item_recommend_people_btn_clean);
		myBtnCancel.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if (negativeButtonClickListener != null)
					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				// As with confirm, cancel() also runs any OnCancelListener given to the builder.
				dialog.cancel();
			}});
		
		dialog.setContentView(layoutView);
		return dialog;
	}
	
	/**
	 * 实现者需要重写该方法
	 */
	public abstract ItemDataRecommendOther setItemDataOne();
	
	public static class ItemDataRecommendOther{
		public String myName = "";//名字
		public String myPic = "";//图像
	}
}
