/*
 * Shows a bitmap in a plain ImageView and attaches PhotoViewAttacher to it for panning and
 * zooming.
 */
package com.xx.yoju.MyView.ImageView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.xx.yoju.MyView.PhotoView.PhotoViewAttacher;

/**
 * 让一个普通的 ImageView 显示整张图并支持拖动和双指缩放（同 PhotoView 的手势）。
 */
public class ImageViewDragTheZoomOnTouch {

	private ImageView mImageView = null;

	public ImageViewDragTheZoomOnTouch(Activity activity, ImageView imageView) {
		mImageView = imageView;
	}

	public void start(Bitmap bitmap) {
		mImageView.setImageBitmap(bitmap);
		// The bitmap is set first because the attacher fits the current drawable when it is
		// created; its layout listener fits the image again once the view has a size.
		new PhotoViewAttacher(mImageView);
	}
}
