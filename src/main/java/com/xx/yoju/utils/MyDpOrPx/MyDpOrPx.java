/*
 * Converts between dp and pixels, either by display density with rounding or by screen width
 * relative to 320 with truncation.
 */
package com.xx.yoju.utils.MyDpOrPx;

import android.content.Context;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.PhoneInfo.MyPhoneInfo;

public class MyDpOrPx {

	private static String PAGETAG = "MyDpOrPx";
	 
	/** 
	 * 根据分辨率从 dp 的单位 转成为 px(像素)，保证显示效果一致 
	 */  
	public static int dip2px(Context context, float dpValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		MyLog.d(PAGETAG, "scale = " + scale + ";");
		// Adding 0.5 before the cast rounds: 15 dp at density 1.5 gives 22.5 + 0.5, so 23 px.
		return (int) (dpValue * scale + 0.5f);  
	}
	
	/** 
	 * 根据分辨率从 px(像素) 的单位 转成为 dp 
	 */  
	public static int px2dip(Context context, float pxValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		MyLog.d(PAGETAG, "scale = " + scale + ";");
		return (int) (pxValue / scale + 0.5f);  
	}
	
	
	/** 
	 * 按屏幕宽度相对 320 的比例从 dp 转成为 px(像素) 
	 */  
	public static int dip2px(float dpValue) {  
		final float scale = (float)MyPhoneInfo.mIntKuangDu / (float)320;
		MyLog.d(PAGETAG, "scale = " + scale + ";");
		// A width of 720 gives scale 2.25, so 10 dp becomes 22.5 and is cut to 22.
		return (int) (dpValue * scale);  
	}
	
	/** 
	 * 按屏幕宽度相对 320 的比例从 px(像素) 转成为 dp 
	 */  
	public static int px2dip(float pxValue) {  
		final float scale = (float)MyPhoneInfo.mIntKuangDu / (float)320;
		MyLog.d(PAGETAG, "scale = " + scale + ";");
		// Divides by the same scale: at width 720, 45 px gives 20 dp.
		return (int) (pxValue / scale);  
	}
	
}
