/*
 * Wraps a text, adds foreground color spans over chosen ranges and finally sets the result on the
 * TextView; the setter returns this so calls can be chained.
 */
package com.xx.yoju.utils.MyTextView;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 给 TextView 的文字分段着色：new MyTextViewSetSpan(tv, text).setForegroundColorSpan(start, end, color).show()
 */
public class MyTextViewSetSpan {

	private TextView mTextView = null;
	private SpannableString mSpannableString = null;

	public MyTextViewSetSpan(TextView textView, String text) {
		this(textView, new SpannableString(text == null ? "" : text));
	}

	/** 保留 text 已有的 span（如表情） */
	public MyTextViewSetSpan(TextView textView, SpannableString text) {
		mTextView = textView;
		// The SpannableString is used directly, so spans added here also appear on the caller's
		// object.
		mSpannableString = text;
	}

	/** [start, end) 着色；范围越界时收进文字之内，start >= end 时不着色 */
	public MyTextViewSetSpan setForegroundColorSpan(int start, int end, int argb) {
		int length = mSpannableString.length();
		// Clamps both ends into [0, length]. With length 5, start -2 and end 9 color 0 to 5, while
		// start 7 and end 9 become 5 to 5 and color nothing.
		start = Math.max(0, Math.min(start, length));
		end = Math.max(0, Math.min(end, length));
		if (start < end) {
			// Exclusive flags, so text inserted at either edge doesn't take on the color.
			mSpannableString.setSpan(new ForegroundColorSpan(argb), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableString getSpanForString() {
		return mSpannableString;
	}

	/** 把带 span 的文字设给 TextView */
	public void show() {
		mTextView.setText(mSpannableString);
	}
}
