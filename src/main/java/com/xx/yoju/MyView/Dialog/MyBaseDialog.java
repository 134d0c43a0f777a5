/*
 * Plain Dialog subclass whose second constructor applies a theme resource, as
 * MyBaseBuilder.create() uses.
 */
package com.xx.yoju.MyView.Dialog;

import android.app.Dialog;
import android.content.Context;

public class MyBaseDialog extends Dialog{

	public MyBaseDialog(Context context) {
		super(context);
	}

	public MyBaseDialog(Context context, int theme) {
		super(context, theme);
	}
}
