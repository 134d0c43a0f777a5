/*
 * Shows the placeholder at once, then swaps in a bitmap decoded within 160x280 if it decodes; on
 * any error the placeholder stays.
 */
package com.xx.yoju.utils.Image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class MyImageViewPath {

	public static void setImageLoaderPath(ImageView imageView, String path, int default_pic) {
		
		imageView.setImageResource(default_pic);

		try {
			Bitmap bitmap = PictureUtil.getSmallBitmap2(path);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
