/*
 * Compresses a Bitmap into PNG bytes held in memory, for use as a share thumbnail.
 */
package com.xx.yoju.utils.ShareWX;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享缩略图（thumbData）
 */
public class WXShareUtil {

	/** Bitmap 压成 PNG 字节；needRecycle 时随后回收 bmp */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// The bitmap is recycled only after compress has written every byte, so the returned
			// array is not affected.
			bmp.recycle();
		}
		return output.toByteArray();
	}
}
