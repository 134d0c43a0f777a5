/*
 * Clips an ImageView's content, and optionally its background, to a rounded rectangle or an oval,
 * and strokes a border over it. draw applies the background clip and onDraw applies the content
 * clip and the border; both use myClip and reuse one Path and one RectF, so drawing allocates
 * nothing.
 */
package com.xx.yoju.MyView.ImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xx.yoju.R;

/**
 * 圆角或圆形的 ImageView，可带边框。
 * 属性（R.styleable.RoundedImageView）：corner_radius、border_width、border_color、oval（圆形）、
 * mutate_background（背景也裁成同样形状）。
 */
public class RoundedImageView extends ImageView {

	private float mCornerRadius = 0;
	private float mBorderWidth = 0;
	private int mBorderColor = 0xff000000;
	private boolean isOval = false;
	private boolean isMutateBackground = false;

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Built in code, the view reads no attributes and keeps the defaults: no rounding and no
	 * border.
	 */
	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
		mCornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0);
		mBorderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.RoundedImageView_border_color, mBorderColor);
		isOval = a.getBoolean(R.styleable.RoundedImageView_oval, false);
		isMutateBackground = a.getBoolean(R.styleable.RoundedImageView_mutate_background, false);
		a.recycle();
	}

	public void setOval(boolean oval) {
		isOval = oval;
		invalidate();
	}

	/**
	 * With no oval and no positive radius there is nothing to clip, so both draw methods skip the
	 * save and the clip.
	 */
	private boolean myIsShaped() {
		return isOval || mCornerRadius > 0;
	}

	private void myClip(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		if (isOval) {
			mPath.addOval(mRect, Path.Direction.CW);
		} else {
			mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
		}
		canvas.clipPath(mPath);
	}

	@Override
	public void draw(Canvas canvas) {
		// draw paints the background as well as the content, so clipping here is what shapes the
		// background.
		if (!isMutateBackground || !myIsShaped()) {
			super.draw(canvas);
			return;
		}
		int save = canvas.save();
		myClip(canvas);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (myIsShaped()) {
			int save = canvas.save();
			myClip(canvas);
			super.onDraw(canvas);
			canvas.restoreToCount(save);
		} else {
			super.onDraw(canvas);
		}
		// The clip is restored first, so the clip shape does not cut the stroke.
		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setColor(mBorderColor);
			// A stroke is centred on its path, so insetting by half its width keeps it inside the
			// view: width 4 gives a rect from 2 to width minus 2, and the stroke covers 0 to 4 at
			// the left edge.
			float half = mBorderWidth / 2;
			mRect.set(half, half, getWidth() - half, getHeight() - half);
			if (isOval) {
				canvas.drawOval(mRect, mBorderPaint);
			} else {
				canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
			}
		}
	}
}
