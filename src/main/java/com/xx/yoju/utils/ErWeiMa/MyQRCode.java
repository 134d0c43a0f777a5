/*
 * Encodes a string as a QR code with zxing and paints the resulting bit matrix into an ARGB
 * bitmap, pixel for pixel, with set bits black and the rest white.
 */
package com.xx.yoju.utils.ErWeiMa;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（黑码白底）
 */
public class MyQRCode {

	/** 默认边长（像素） */
	private static final int DEFAULT_SIZE = 300;

	public static Bitmap Create2DCode(String str) throws WriterException {
		return Create2DCode(str, DEFAULT_SIZE, DEFAULT_SIZE);
	}

	public static Bitmap Create2DCode(String str, int width, int height) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		// The UTF-8 hint lets non-ASCII text encode correctly; margin 1 keeps the quiet zone at
		// one module.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		// The writer can return a matrix larger than requested when the content needs it, so the
		// bitmap takes its size from the matrix, not from the arguments.
		BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Row-major layout: pixel (x, y) goes to index y * w + x.
				pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}
}
