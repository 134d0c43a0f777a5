package com.xx.yoju.datepickdialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日期选择框的滚轮：就是 com.xx.yoju.wheel.WheelView，另收本包的 OnWheelChangedListener（wheel 包同名接口的副本）。
 */
public class WheelView extends com.xx.yoju.wheel.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		addChangingListener(new com.xx.yoju.wheel.OnWheelChangedListener() {
			@Override
			public void onChanged(com.xx.yoju.wheel.WheelView wheel, int oldValue, int newValue) {
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
