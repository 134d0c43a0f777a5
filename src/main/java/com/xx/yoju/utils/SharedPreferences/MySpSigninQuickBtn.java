/*
 * Keeps the quick sign-in flag MySPSignInCode.mStrSignInCode in the MyOther table under one key.
 * putCode writes and commits it, and getCode loads it into the static, replacing an empty value
 * with the string "false".
 */
package com.xx.yoju.utils.SharedPreferences;

import android.content.Context;

import com.xx.yoju.activity.MainTabHomeNear.MySPSignInCode;
import com.xx.yoju.utils.String.MyString;

/**
 *	存储快速签到相关的 SharedPreferences 的单元。
 */
public class MySpSigninQuickBtn extends MySpUtils {
	
	private String mStrSigninQuickCode = "mStrSigninQuickCode";

	public MySpSigninQuickBtn(Context context) {
		super(context,MySPTableName.MyOther);
	}
	
	public void putCode(){
		putString(mStrSigninQuickCode,MySPSignInCode.mStrSignInCode);
		commit();
	}
	
	public void getCode(){
		MySPSignInCode.mStrSignInCode = getString(mStrSigninQuickCode);
		if(MyString.isEmptyStr(MySPSignInCode.mStrSignInCode)){
			getDefaultData();
		}
	}
	
	private void getDefaultData(){
		MySPSignInCode.mStrSignInCode = "false";
		
	}

}
