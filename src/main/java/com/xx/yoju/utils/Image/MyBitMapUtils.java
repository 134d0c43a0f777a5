/*
 * Bitmap helpers: one renders a detached view into a bitmap, the other decodes a local file.
 */
package com.xx.yoju.utils.Image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * Bitmap 工具
 */
public class MyBitMapUtils {

	/** 把一个（未放进界面的）View 画成 Bitmap，地图上的弹出框用 */
	public static Bitmap getBitmapFromView(View view) {
		// Unspecified specs let the view take its natural size. Layout must follow measure before
		// draw so that children have positions.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// At least 1x1, because createBitmap throws on zero width or height, for example for an
		// empty view.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1), Math.max(view.getMeasuredHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 读本地图片文件，读不出时为 null */
	public static Bitmap myGetBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
