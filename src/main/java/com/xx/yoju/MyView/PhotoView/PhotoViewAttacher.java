/*
 * Drives an ImageView's image matrix from touch gestures. mBaseMatrix fits the drawable into the
 * padded view, mSuppMatrix holds the user's zoom and pan, and mDrawMatrix is the two combined.
 * Each gesture changes mSuppMatrix and then calls myApplyMatrix, which pulls the image back within
 * bounds and sets mDrawMatrix on the view. update returns both to the plain fit; it runs at
 * creation and after size changes.
 */
package com.xx.yoju.MyView.PhotoView;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、双击放大/还原和点击回调（单击图片内 / 图片外）。
 * 图片先按 FIT_CENTER 摆好，再在这之上缩放（1 到 3 倍）和平移，平移不让图片边缘离开视图。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	/** 点在图片上：x、y 为点在图片里的相对位置（0..1） */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	/** 点在图片之外（视图的空白处）：x、y 为视图坐标 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3.0f;

	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final RectF mDisplayRect = new RectF();
	private final GestureDetector mGestureDetector;
	private final ScaleGestureDetector mScaleDetector;

	private OnPhotoTapListener mPhotoTapListener = null;
	private OnViewTapListener mViewTapListener = null;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mImageView.setScaleType(ImageView.ScaleType.MATRIX);
		mImageView.setOnTouchListener(this);
		mImageView.addOnLayoutChangeListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// A step is applied only if it does not push further past a limit: at MAX_SCALE
				// only shrinking passes, and at MIN_SCALE only growing.
				if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
					// The factor is clamped so the result stays within the limits: at scale 2.5, a
					// factor of 1.5 becomes 3 / 2.5 = 1.2, giving exactly 3.
					factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
					mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
					myApplyMatrix();
				}
				// Returning true makes the detector measure the next factor from this event, so
				// each factor is one step, not a running total.
				return true;
			}
		});
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Scrolling is ignored while a pinch is active, so a pinch does not also drag the
				// image.
				if (!mScaleDetector.isInProgress()) {
					mSuppMatrix.postTranslate(-distanceX, -distanceY);
					myApplyMatrix();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF rect = getDisplayRect();
				if (rect != null && rect.contains(e.getX(), e.getY())) {
					if (mPhotoTapListener != null) {
						// The result is a fraction of the displayed image: a tap at x 540 on an
						// image spanning 0 to 1080 gives 0.5.
						mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(),
								(e.getY() - rect.top) / rect.height());
					}
				} else if (mViewTapListener != null) {
					mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Cycles the zoom about the tapped point: below 1.75 it goes to 1.75, from 1.75 up
				// to just under 3 it goes to 3, and at 3 it returns to 1.
				float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
				mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
				myApplyMatrix();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// onTouch consumes every event before the ImageView sees it, so a long press has
				// to be forwarded by hand.
				mImageView.performLongClick();
			}
		});
		update();
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	/** 当前放大倍数（相对 FIT_CENTER） */
	public float getScale() {
		// Reads only the x scale; mSuppMatrix is only ever scaled evenly and translated, so that
		// value is the zoom.
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** 图片在视图里的位置，没有图片时为 null */
	public RectF getDisplayRect() {
		// Returns the shared mDisplayRect, which the next call overwrites, and refreshes
		// mDrawMatrix as a side effect.
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return null;
		}
		mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		mDrawMatrix.mapRect(mDisplayRect);
		return mDisplayRect;
	}

	/** 图片或视图大小变了：重新摆到 FIT_CENTER，缩放还原 */
	public void update() {
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		Drawable d = mImageView.getDrawable();
		int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
		int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
		// A missing drawable, an image without an intrinsic size, or a view not yet laid out
		// leaves mBaseMatrix as the identity until a later size change calls update again.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		myApplyMatrix();
	}

	/** 边界校正后设给 ImageView：比视图小的方向居中，比视图大的方向不留空 */
	private void myApplyMatrix() {
		RectF rect = getDisplayRect();
		if (rect != null) {
			float dx = myDelta(rect.left, rect.right, mImageView.getWidth());
			float dy = myDelta(rect.top, rect.bottom, mImageView.getHeight());
			mSuppMatrix.postTranslate(dx, dy);
			// Called again so that mDrawMatrix includes the correction just added before it is set
			// on the view.
			getDisplayRect();
		}
		mImageView.setImageMatrix(rect == null ? mBaseMatrix : mDrawMatrix);
	}

	/**
	 * Returns the shift along one axis. An image smaller than the view is centred: a view of 1000
	 * with the image at 100..700 gives 100, which moves it to 200..800. A larger image loses any
	 * gap: -800..700 gives 300, so it ends at 1000.
	 */
	private static float myDelta(float start, float end, int viewSize) {
		float size = end - start;
		if (size <= viewSize) {
			return (viewSize - size) / 2 - start;
		} else if (start > 0) {
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// At scale 1 no request is made, so the parent can still take swipes.
		if (v.getParent() != null && getScale() > MIN_SCALE) {
			// 放大时拖动图片，不让外层（如 ViewPager）拦截
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Only a change in size refits the image; a view that just moves keeps its zoom.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}
}
