// Stand-in for Weibo's shared image: keeps the bitmap the app sets.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

	private Bitmap mBitmap = null;

	public void setImageObject(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
