/*
 * Finds web addresses, phone numbers and email addresses in spannable text and replaces each
 * default URLSpan with a MyURLSpan that has the same target. The result is set on a TextView that
 * is made to respond to link taps.
 */
package com.xx.yoju.utils.Linkmovement;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 把文字里的网址、电话、邮箱换成可点的 MyURLSpan，再设给 TextView（其余 span 如表情保留）。
 */
public class MySpanForLink {

	private Context mContext = null;

	public MySpanForLink(Context context) {
		mContext = context;
	}

	public void setSpanForView(TextView textView, SpannableString text) {
		// addLinks on a Spannable adds URLSpans and leaves other spans, such as emoji images, in
		// place.
		Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
		for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			// Each replacement covers exactly the old span's range, so the tappable area is
			// unchanged.
			text.removeSpan(span);
			text.setSpan(new MyURLSpan(mContext, span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(text);
		// Without LinkMovementMethod the spans are drawn but taps never reach them.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
