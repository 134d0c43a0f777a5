/*
 * Lets the user write a feedback message and hands it to an installed mail app. The title bar's
 * right button reads the body field and builds a mailto intent with a fixed subject. It then
 * starts that intent for a result under mRequestCode, and onActivityResult only logs what comes
 * back. onCreate calls myFindView before myFormatView, so the title bar is set up before its
 * button and name are relabelled.
 */
package com.xx.yoju.activity.SendMail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.Log.MyLog;

public class SendMailActivity extends MyBaseActivity
{
	/**
	 * A constant initialised with a literal, so it can serve as the case label in onActivityResult
	 * and match the code passed to startActivityForResult.
	 */
	private final int mRequestCode = 10001; 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendmail);
		myFindView();
		myFormatView();
	}

	/** 
	 * 功能：发送邮件后接收返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			// Only logs the returned intent and result code; nothing else is done with the mail
			// app's answer.
			case mRequestCode :	MyLog.d(this, "data:" + data + ";");	MyLog.d(this, "resultCode:" + resultCode + ";");
				break;
		}
	}

	
	@Override
	public void onClick(View v)
	{
		// Has no cases; the only actions on this screen go through the title bar callbacks in
		// myFindView.
		switch (v.getId())
		{
			default :	break;
		}
	}

	/** 
	 * 功能：初始化标题栏
	 */
	@Override
	protected void myFindView()
	{
		myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity,R.id.activity_sendmail_inculde_title){

			/** 
			 * 功能：发送邮件按钮
			 */
			@Override
			public void myOnClickRight()
			{
				EditText mEt = (EditText) SendMailActivity.this.findViewById(R.id.activity_sendmail_body);
				// An empty body is replaced by a fixed default text, so the mail app never
				// receives a blank message.
				String mStrBody = (mEt.getText().toString().isEmpty())?"\u8fd9\u662f\u5355\u65b9\u53d1\u9001\u7684\u90ae\u4ef6_\u5185\u5bb9":mEt.getText().toString();

				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail
				// addresses.
				Intent mIntentMail = new Intent(Intent.ACTION_SENDTO);
				mIntentMail.setData(Uri.parse("mailto:feedback@mail.example"));
				mIntentMail.putExtra(Intent.EXTRA_SUBJECT, "\u610f\u89c1\u53cd\u9988");
				mIntentMail.putExtra(Intent.EXTRA_TEXT, mStrBody);
				startActivityForResult(mIntentMail, mRequestCode);
			}

			/** 
			 * 功能：关闭当前页面
			 */
			@Override
			public void myOnClickLeft()
			{
				finish();
			}
		});
	}

	@Override
	protected void myInitData()
	{
		;
	}

	@Override
	protected void myGetData()
	{
		;
	}

	@Override
	protected void mySetData()
	{
		;
	}

	/** 
	 * 功能：格式化内容
	 */
	@Override
	protected void myFormatView()
	{
		// Clearing the background leaves the right button showing only the text set on the next
		// line.
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setText("\u53d1\u9001");
		mTitleViewItem.mTvName.setText("\u90ae\u4ef6\u53d1\u9001");
	}

	@Override
	protected void myOnClivk()
	{
	;
	}
}
