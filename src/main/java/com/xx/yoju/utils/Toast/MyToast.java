/*
 * Keeps one static Toast so that each new message cancels the one before it instead of waiting in
 * a queue behind it. showToast reposts itself to the main looper when called from another thread,
 * then cancels and replaces the stored toast. showToastImage builds a centred layout with an icon
 * and text in code. cleanToast cancels the stored toast and forgets it.
 */
package com.xx.yoju.utils.Toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xx.yoju.application.MyAppLication;

/**
 * 全局只用一个 Toast：新的提示取消上一个，cleanToast 取消当前的（页面 onResume 时）。
 */
public class MyToast {

	private static Toast mToast = null;

	/** context 为 null 时用 Application；在后台线程调用时交给主线程显示 */
	public static void showToast(final Context context, final String text) {
		// Toasts must be created on the main thread. The same arguments are reposted there, and
		// the call returns at once.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToast(context, text);
				}
			});
			return;
		}
		cleanToast();
		// The application context is used, so the static field never holds on to an Activity.
		mToast = Toast.makeText(context == null ? MyAppLication.getInstance() : context.getApplicationContext(), text,
				Toast.LENGTH_SHORT);
		mToast.show();
	}

	/** 不带 Context 时用 Application */
	public static void showToast(String text) {
		showToast(MyAppLication.getInstance(), text);
	}

	/** 带图标（如 R.drawable.totis_success / totis_lose）的居中提示 */
	public static void showToastImage(String text, int drawableRes) {
		// There is no thread switch here, so callers must already be on the main thread.
		cleanToast();
		Context context = MyAppLication.getInstance();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(0xCC000000);
		int padding = MyAppLication.getMyDp(15);
		layout.setPadding(padding, padding, padding, padding);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(drawableRes);
		layout.addView(imageView);
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(0xFFFFFFFF);
		layout.addView(textView);
		mToast = new Toast(context);
		mToast.setView(layout);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void cleanToast() {
		if (mToast != null) {
			mToast.cancel();
			// Clearing the reference makes a second call do nothing.
			mToast = null;
		}
	}
}
