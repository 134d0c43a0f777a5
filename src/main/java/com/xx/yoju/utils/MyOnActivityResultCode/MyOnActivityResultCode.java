/*
 * Two distinct int codes, 20000 and 20001, each named after a page.
 */
package com.xx.yoju.utils.MyOnActivityResultCode;

public class MyOnActivityResultCode {

	public static final int ToTestActivity = 20000; // ToTestActivity页面来
	public static final int ToNearCircleSelectActivity = 20001; // ToNearCircleSelectActivity页面来
}
