/*
 * Hides or toggles the soft keyboard for an Activity through InputMethodManager.
 */
package com.xx.yoju.utils.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class MyKeyboardUtil {

	/** 收起软键盘（当前有焦点的输入框） */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			// With no focused view, the window token of the decor view is used, so the request
			// still targets this Activity's window.
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 软键盘显示则收起，收起则显示 */
	public static void toggleKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// No show flag is passed. When hiding, HIDE_NOT_ALWAYS leaves open a keyboard the user
		// opened explicitly.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
