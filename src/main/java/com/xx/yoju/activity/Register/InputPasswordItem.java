/*
 * Looks up and sets up the views of the activity_inputpassword layout for InputPasswordActivity:
 * two wrapped edit fields and the submit button. Its constructor does all the lookups through
 * mActivity, so it must be built after the activity has called setContentView. Otherwise the
 * findViewById lookups have no layout to search.
 */
package com.xx.yoju.activity.Register;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.include.ItemMyIncludeEdit;

public class InputPasswordItem
{
	protected Context mContext = null;
	protected MyBaseActivity mActivity = null;

	protected ItemMyIncludeEdit myIncludeUserPassword = null;
	/** 再次输入密码 */
	protected ItemMyIncludeEdit myIncludeUserPasswordAgain = null;

	protected Button mBtnLogin = null;

	public InputPasswordItem(Context act, MyBaseActivity activity)
	{
		mContext = act;
		mActivity = activity;
		myFindView();
	}

	private void myFindView()
	{
		// Each wrapper's myFindView must run before its mTvName and mEdit are touched. The label
		// is then hidden and the text masked as a password.
		myIncludeUserPassword = new ItemMyIncludeEdit(mActivity,
				R.id.activity_inputpassword_username);
		myIncludeUserPassword.myFindView();
		myIncludeUserPassword.mTvName.setVisibility(View.GONE);
		myIncludeUserPassword.mEdit.setHint("\u8f93\u5165\u65b0\u5bc6\u7801");
		myIncludeUserPassword.mEdit
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		myIncludeUserPasswordAgain = new ItemMyIncludeEdit(mActivity,
				R.id.activity_inputpassword_username_again);
		myIncludeUserPasswordAgain.myFindView();
		myIncludeUserPasswordAgain.mTvName.setVisibility(View.GONE);
		myIncludeUserPasswordAgain.mEdit.setHint("\u786e\u8ba4\u65b0\u5bc6\u7801");
		myIncludeUserPasswordAgain.mEdit
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		mBtnLogin = (Button) mActivity
				.findViewById(R.id.activity_inputpassword_btn_login);
	}

}
