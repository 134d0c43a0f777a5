/*
 * Caps an EditText's text at a weighted length, where MyString.getStrCharLength counts ASCII
 * characters as 0.5 and others as 1, and reports each change to one of three abstract callbacks
 * for equal, shorter or longer text. Overlong text is truncated and written back, which fires the
 * watcher again with the shortened text.
 */
package com.xx.yoju.utils.String;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/*** 限制 edittext的输入长度 */
public abstract class MyEditTextMaxLengTh {
	private EditText mEditText = null;
	private boolean forbidEnter = false;

	public MyEditTextMaxLengTh(EditText editText, double maxlength, boolean forbidEnter) {
		mEditText = editText;
		this.forbidEnter = forbidEnter;
		setMaxLength(maxlength);
	}

	/***【最多只能输入 maxlength个字】*/
	public void setMaxLength(double maxlength) {
		// Returning true consumes the Enter key when forbidEnter is set; editor actions arriving
		// with a null event are never consumed.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (forbidEnter && (event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 禁止换行
					return true;
				}
				return false;
			}
		});
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				double newlongth = MyString.getStrCharLength(s.toString());
				if (maxlength == newlongth) {
					// 输入的字数等于长度
					isDengYu(newlongth);
				} else if (maxlength > newlongth) {
					// 输入的字数小于长度
					isXiaoYu(newlongth);
				} else {
					isDaYu(newlongth);
					// 输入的字数 大于长度 并 不能再输入 ；
					mEditText.setText(getStrCharLengths(s.toString(), newlongth, maxlength));
					// Puts the cursor at the end of the truncated text.
					mEditText.setSelection(mEditText.getText().toString().length());
				}
			}
		});
	}

	/*** 取出对应长度的字符串 */
	private String getStrCharLengths(String str, double newlongth, double maxlength) {
		// Keeps characters while the running weight stays within maxlength; e.g. maxlength 2 and
		// "a中中" give 0.5, 1.5, 2.5, so the result is "a中" with weight 1.5.
		StringBuffer strBuffer = new StringBuffer();
		double len = 0;
		if (!MyString.isEmptyStr(str) && newlongth >= maxlength) {
			for (int i = 0; i < str.length(); i++) {
				int temp = (int) str.charAt(i);
				if (temp > 0 && temp < 127) {
					len += 0.5;
				} else {
					len++;
				}
				if (maxlength >= len) {
					strBuffer.append(str.charAt(i));
				}
			}
		}
		return strBuffer.toString();
	}

	/*** 字数输入等于长度 */
	protected abstract void isDengYu(double newlongth);

	/*** 字数输入小于长度 */
	protected abstract void isXiaoYu(double newlongth);

	/*** 输入的字数 大于maxlength 长度 并 不能再输入 */
	protected abstract void isDaYu(double newlongth);

}
