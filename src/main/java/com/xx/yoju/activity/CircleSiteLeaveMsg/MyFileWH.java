/*
 * Reads an image file's pixel size and clamps its longer side to between 50 and 180, scaling the
 * other side in proportion with integer division. width and height stay -1 when the file cannot be
 * decoded. Example: 400x300 gives 180x135, and 30x20 gives 50x33. Equal sides take the height
 * branch.
 */
package com.xx.yoju.activity.CircleSiteLeaveMsg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.xx.yoju.utils.Log.MyLog;

public class MyFileWH {

	int width = -1; //宽度
	int height = -1;//高度
	
	public MyFileWH(String path){
		getImageWH(path);
	}
	
	/**
	 * 通过获取指定的图片，获取出来他的宽高
	 * @param img 图片路径
	 */
	private void getImageWH(String img) {
		Bitmap bitmap = BitmapFactory.decodeFile(img);
		if (bitmap == null) {
			return;
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		bitmap.recycle();
		if (width > height) {
			if (width < 50) {
				int scaleWidth = 50;
				int scaleHeight = height * scaleWidth / width;
				width = scaleWidth;
				height = scaleHeight;
			} else if (width > 180) {
				int scaleWidth = 180;
				int scaleHeight = height * scaleWidth / width;
				width = scaleWidth;
				height = scaleHeight;
			}
		} else {
			if (height < 50) {
				int scaleHeight = 50;
				int scaleWidth = width * scaleHeight / height;
				width = scaleWidth;
				height = scaleHeight;
			} else if (height > 180) {
				int scaleHeight = 180;
				int scaleWidth = width * scaleHeight / height;
				width = scaleWidth;
				height = scaleHeight;
			}
		}
		MyLog.d(this, "width = " + width + ", height = " + height);
	}
}
