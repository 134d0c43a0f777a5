/*
 * Binds one banner page that holds a layout with two image views. Both images are reset to
 * stretch-to-fit with no background and no image, so each newly built page starts blank until
 * callers fill it.
 */
package com.xx.yoju.include;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xx.yoju.R;

public class ItemMyIncludeBannerDoubleImage extends MyBaseItemMyInclude {
	
	public LinearLayout mll = null;
	public ImageView mIv1 = null;
	public ImageView mIv0 = null;
	
	/**
	 * myFindView runs right after super, because it needs the mView that the base constructor
	 * provides.
	 */
	public ItemMyIncludeBannerDoubleImage(Context context, int layouId) {
		super(context, layouId);
		myFindView();
	}

	@Override
	public void myFindView() {
		mll = (LinearLayout)mView.findViewById(R.id.listview_item_banner_double_imageview_ll_all);
		mIv0 = (ImageView)mView.findViewById(R.id.listview_item_banner_double_imageview_iv_0);
		// FIT_XY stretches each image to fill its view exactly. Clearing the background and the
		// image removes whatever drawables the layout supplied.
		mIv0.setScaleType(ImageView.ScaleType.FIT_XY);
		mIv0.setBackgroundDrawable(null);
		mIv0.setImageDrawable(null);
		mIv1 = (ImageView)mView.findViewById(R.id.listview_item_banner_double_imageview_iv_1);
		mIv1.setScaleType(ImageView.ScaleType.FIT_XY);
		mIv1.setBackgroundDrawable(null);
		mIv1.setImageDrawable(null);
	}

}
