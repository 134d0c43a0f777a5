/*
 * Takes a phone number, asks the server to send an auth code to it, and on result code 0 opens
 * InputAuthCodeActivity. The input type it received and the phone number go along as extras.
 * onResume watches the static flag LoginPhoneItem.isAuthCodeCheckOk, set elsewhere in the flow.
 * When the user comes back after a check has passed, this screen closes itself and clears the
 * flag.
 */
package com.xx.yoju.activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xx.yoju.MyHttpAT.SendAuthCodeAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.LoginPhone.LoginPhoneItem;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputPhoneNumActivity extends MyBaseActivity
{
	private EditText mEditText = null;
	private Button mBtnOk = null;

	/** 输入手机号码的类型 */
	private int mIntInputType = -1;

	/** 输入的手机号码 */
	private String mStrPhoneNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputphonenum);
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Clearing the shared static flag here stops it from also closing the next instance of
		// this screen that opens.
		if (LoginPhoneItem.isAuthCodeCheckOk)
		{
			finish();
			LoginPhoneItem.isAuthCodeCheckOk = false;
		}
	}

	@Override
	public void onClick(View v)
	{
		// 动作区域
		mStrPhoneNum = mEditText.getText().toString().trim();
		if (MyString.isEmptyStr(mStrPhoneNum))
		{
			return;
		}
		mySendAuthCode(mStrPhoneNum);
	}

	@Override
	protected void myFindView()
	{
		/** 返回 */
		 myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_inputphonenum_inculde_title)
		 {
			@Override
			public void myOnClickRight()
			{
			}
			
			@Override
			public void myOnClickLeft()
			{
				InputPhoneNumActivity.this.finish();
			}
		 });
		mEditText = (EditText) findViewById(R.id.activity_inputphonenum_edit);
		mBtnOk = (Button) findViewById(R.id.activity_inputphonenum_btn_login);
	}

	@Override
	protected void myOnClivk()
	{
		mBtnOk.setOnClickListener(this);
		// The text colour only shows whether the field is empty. Clicks are still handled by
		// onClick, which returns on empty input.
		mEditText.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
				if (!MyString.isEmptyStr(s.toString()))
				{
					// 捕获 手机号码输入控件
					mBtnOk.setTextColor(0xffffffff);
				} else
				{
					mBtnOk.setTextColor(0xFFCDCDCD);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	@Override
	protected void myFormatView()
	{
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("    \u53d6\u6d88");

		mTitleViewItem.mTvName.setText("\u8f93\u5165\u624b\u673a\u53f7\u7801");
	}

	@Override
	protected void myInitData()
	{
		// A missing extra defaults to 0. The value is not read here and is only passed on to
		// InputAuthCodeActivity.
		mIntInputType = this
				.getIntent()
				.getIntExtra(
						"INTENT_KEY_INPUT_PHONE_TYPE",
						0);
	}

	@Override
	protected void myGetData()
	{
	}

	@Override
	protected void mySetData()
	{
	}

	/**
	 * 发送验证码
	 * 
	 * @param phone
	 */
	private void mySendAuthCode(final String phone)
	{
		new SendAuthCodeAtPost(mContext, false)
		{

			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				ArrayList<String> list = new ArrayList<String>();
				// The phone number goes both in the URL parameter list and in the body map under
				// "phone".
				list.add(phone);
				return list;
			}

			@Override
			public void myResult(String result)
			{
				if (MyString.isEmptyStr(result))
				{
					return;
				}
				try
				{
					String msg = "";
					JSONObject resultObject = new JSONObject(result);
					// A missing "code" stays -1 and matches no case. Code 1026 shows the server's
					// "message" text, which may be empty if that key is absent. Every other code
					// and any JSON error leave the user without feedback.
					int code = -1;
					if (resultObject.has("code"))
					{
						code = resultObject.getInt("code");
					}
					if (resultObject.has("message"))
					{
						msg = resultObject.getString("message");
					}
					switch (code)
					{
					case 0:
						// Both extras use the same key strings this flow reads, so the next screen
						// gets the same type and the phone number that was sent.
						Intent intent = new Intent(InputPhoneNumActivity.this.mContext,
								InputAuthCodeActivity.class);
						intent.putExtra(
								"INTENT_KEY_INPUT_PHONE_TYPE",
								mIntInputType);
						intent.putExtra(
								"INTENT_KEY_INPUT_PHONE_NUMBER",
								phone);
						startActivity(intent);
						break;
					case 1026:
						// 其它错误
						MyToast.showToast(InputPhoneNumActivity.this.mContext, msg);
						break;
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public boolean isToSPData()
			{
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest()
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("phone", phone);
				return map;
			}
		}.execute("");
	}
}
