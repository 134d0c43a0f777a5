/*
 * A VideoView that ignores the video's aspect ratio and takes whatever size its parent offers.
 */
package com.xx.yoju.MyView.VideoView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满所给区域的 VideoView（不按视频宽高比留黑边）。
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the spec size for exact and at-most specs, so wrap_content fills
		// the space given; an unspecified spec gives 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
