/*
 * Lets the user set a new password twice over and posts it to the server for the user id last
 * stored in the local user table. onCreate runs myInitData, myFindView, myFormatView and myOnClivk
 * in that order. myFindView builds the InputPasswordItem whose fields the other steps use, and
 * myInitData loads myUserDbInfo before any request can read its user id. A click checks both
 * fields, then myUpDataUserInfo sends the request. A result code of 0 either closes the screen
 * (reset flow) or opens MainTabActivity.
 */
package com.xx.yoju.activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.xx.yoju.MyHttpAT.UpDateUserInfoAtPost;
import com.xx.yoju.R;
import com.xx.yoju.activity.MainTab.MainTabActivity;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyBaseIncludeActivityTitle;
import com.xx.yoju.utils.DB.Info.MyUserDbInfo;
import com.xx.yoju.utils.String.MyString;
import com.xx.yoju.utils.Toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InputPasswordActivity extends MyBaseActivity
{
	private InputPasswordItem myInputPasswordItem = null;

	private MyUserDbInfo myUserDbInfo = null;

	/** 接收的手机号码 */
	private String mStrPhone = "";
	/** 输入的密码 */
	private String mStrPassword = "";

	/** 是否是重置密码 */
	private boolean isResetPasswd = false;;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: myOnClivk attaches listeners to views that myFindView creates, so
		// swapping them would dereference null fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputpassword);
		myInitData();
		myFindView();
		myFormatView();
		myOnClivk();
	}

	/**
	 * Checks run in this order: either field blank returns silently; a mismatch shows a toast and
	 * clears only the confirm field; shorter than 6 characters after trim shows a toast. For
	 * example, "abc12" typed twice passes the match check but fails the length check, since its
	 * length is 5.
	 */
	@Override
	public void onClick(View v)
	{
		// 动作区域
		String password = myInputPasswordItem.myIncludeUserPassword.mEdit
				.getText().toString().trim();
		String passwordAgain = myInputPasswordItem.myIncludeUserPasswordAgain.mEdit
				.getText().toString().trim();
		if (MyString.isEmptyStr(password) || MyString.isEmptyStr(passwordAgain))
		{
			return;
		}
		if (!password.equals(passwordAgain))
		{
			MyToast.showToast(mContext, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u6837\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
			myInputPasswordItem.myIncludeUserPasswordAgain.mEdit.setText("");
			return;
		}else if(password.length()<6||passwordAgain.length()<6){
			MyToast.showToast(mContext, "\u8bf7\u8f93\u5165\u81f3\u5c116\u4f4d\u5bc6\u7801\uff01");
			return;
		}
		
		// Both strings are equal at this point, so storing the confirm value is the same as
		// storing the first.
		mStrPassword = passwordAgain;
		myUpDataUserInfo(mStrPassword);
	}

	@Override
	protected void myFindView()
	{
		 // Only the left title button acts; it closes this screen without sending anything.
		 myFindTitleView(new ItemMyBaseIncludeActivityTitle(mActivity, R.id.activity_inputpassword_inculde_title)
		 {
			@Override
			public void myOnClickRight()
			{
			}
			
			@Override
			public void myOnClickLeft()
			{
				InputPasswordActivity.this.finish();
			}
		 });
		myInputPasswordItem = new InputPasswordItem(mContext, mActivity);
	}

	@Override
	protected void myFormatView()
	{
		mTitleViewItem.mBtnleft.setBackgroundDrawable(null);
		mTitleViewItem.mBtnRight.setBackgroundDrawable(null);
		mTitleViewItem.mBtnleft.setText("    \u53d6\u6d88");

		mTitleViewItem.mTvName.setText("\u91cd\u7f6e\u5bc6\u7801");
	}

	@Override
	protected void myOnClivk()
	{
		myInputPasswordItem.mBtnLogin.setOnClickListener(this);
		// The button text turns white only when both fields are non-empty and grey otherwise. This
		// changes colour only: the button stays clickable, and onClick repeats its own checks.
		myInputPasswordItem.myIncludeUserPassword.mEdit
				.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count)
					{
						if (!MyString.isEmptyStr(s.toString()))
						{
							// 捕获 密码输入控件的文字输入变化
							String str = myInputPasswordItem.myIncludeUserPasswordAgain.mEdit
									.getText().toString().trim();
							if (!MyString.isEmptyStr(str))
							{
								myInputPasswordItem.mBtnLogin
										.setTextColor(0xffffffff);
							} else
							{
								myInputPasswordItem.mBtnLogin
										.setTextColor(0xFFCDCDCD);
							}
						} else
						{
							myInputPasswordItem.mBtnLogin
									.setTextColor(0xFFCDCDCD);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{

					}
				});

		// Mirrors the first watcher, so the colour is right whichever field the user edits last.
		myInputPasswordItem.myIncludeUserPasswordAgain.mEdit
				.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count)
					{
						if (!MyString.isEmptyStr(s.toString()))
						{
							// 捕获 再次输入密码控件的文字输入变化
							String str = myInputPasswordItem.myIncludeUserPassword.mEdit
									.getText().toString().trim();
							if (!MyString.isEmptyStr(str))
							{
								myInputPasswordItem.mBtnLogin
										.setTextColor(0xffffffff);
							} else
							{
								myInputPasswordItem.mBtnLogin
										.setTextColor(0xFFCDCDCD);
							}
						} else
						{
							myInputPasswordItem.mBtnLogin
									.setTextColor(0xFFCDCDCD);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{

					}
				});
	}

	@Override
	protected void myInitData()
	{
		mStrPhone = this.getIntent().getStringExtra(
				"INTENT_KEY_INPUT_PHONE_NUMBER");
		// Without the extra the flag stays false, so after success the app goes on to the main tab
		// instead of simply closing.
		if (getIntent().hasExtra("resetpasswd"))
		{
			// 如果有这个key
			isResetPasswd = getIntent().getBooleanExtra("resetpasswd", false);
		}
		myUserDbInfo = new MyUserDbInfo(mContext);
		// The request below reads myUserDbInfo.mStrUserId after this call, so it must run before
		// any click can submit.
		myUserDbInfo.myGetUserInfoLast();
	}

	@Override
	protected void myGetData()
	{

	}

	@Override
	protected void mySetData()
	{
	}

	private void myUpDataUserInfo(final String passwd)
	{
		new UpDateUserInfoAtPost(mContext, false)
		{
			@Override
			public ArrayList<String> mySetUrlParamasList()
			{
				ArrayList<String> listUrl = new ArrayList<String>();
				// The user id goes in the URL parameter list and is repeated in the body map
				// below.
				listUrl.add(myUserDbInfo.mStrUserId);
				return listUrl;
			}

			@Override
			public boolean isToSPData()
			{
				return false;
			}

			@Override
			protected Map<String, Object> getMapRequest()
			{
				// The body has two entries: "data" holds a JSON object with the single key
				// "passwd", and "userId" sits beside it.
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject mapRequest = new JSONObject();
				try
				{
					mapRequest.put("passwd", passwd);

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				map.put("data", mapRequest);
				map.put("userId", myUserDbInfo.mStrUserId); // 用户Id
				return map;
			}

			@Override
			public void myResult(String result)
			{
				// An empty response ends the flow with no message to the user.
				if (MyString.isEmptyStr(result))
				{
					return;
				}
				try
				{
					JSONObject reJson = new JSONObject(result);
					// A missing "code" leaves -1, which matches no case. That code, like any code
					// other than 0 and 1002, produces no feedback.
					int ntCode = -1;
					if (reJson.has("code"))
					{
						ntCode = reJson.getInt("code");
					}
					switch (ntCode)
					{
					case 0:
						// 操作成功
						MyToast.showToast(InputPasswordActivity.this.mContext, "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01");
						// In the reset flow the screen just closes and returns to its caller.
						// Otherwise the main tab screen starts first and this one then finishes.
						if (isResetPasswd)
						{
							InputPasswordActivity.this.finish();
						} else
						{
							Intent intent = new Intent(InputPasswordActivity.this.mContext,
									MainTabActivity.class);
							startActivity(intent);
							InputPasswordActivity.this.finish();
						}
						break;
					case 1002:
						// 非本人操作
						MyToast.showToast(InputPasswordActivity.this.mContext, "\u4e0d\u80fd\u975e\u672c\u4eba\u64cd\u4f5c");
						break;
					}
				} catch (JSONException e)
				{
					// A body that fails to parse as JSON, or a non-integer "code", lands here and
					// shows an error toast.
					e.printStackTrace();
					MyToast.showToast(InputPasswordActivity.this.mContext, "\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38\uff01");
				}
			}
		}.execute("");
	}
}
