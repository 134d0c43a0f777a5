/*
 * Opens, configures and releases an android.hardware.Camera for the SurfaceView held in
 * VideoRecorderBackActivity.MyViews. It also wires a zoom SeekBar and a two-finger pinch to the
 * camera zoom. The constructor registers this object on the surface holder. surfaceCreated opens
 * the camera once, surfaceChanged starts the preview, surfaceDestroyed releases it, and
 * mySwitchCamera swaps between back and front. After each of these, the abstract callBack gets the
 * current camera (null once released), the holder and the back-facing flag.
 */
package com.xx.yoju.activity.Video;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.xx.yoju.utils.Log.MyLog;
import com.xx.yoju.utils.Toast.MyToast;

import java.io.IOException;
import java.util.List;

@SuppressLint("NewApi")
public abstract class MySurfaceHolderCallbackBack implements SurfaceHolder.Callback {
	// 是否是后置摄像头
	private boolean mIsCameraBack = true;
	/**
	 * Held only between a successful open and the next release; null otherwise.
	 */
	private Camera mCamera = null;
	private VideoRecorderBackActivity.MyViews mMyViews = null;

	private SurfaceHolder mSurfaceHolder = null;

	/**
	 * Registering this as the holder callback is what makes the surface lifecycle drive camera
	 * open, preview and release.
	 */
	public MySurfaceHolderCallbackBack(VideoRecorderBackActivity.MyViews myViews, boolean isCameraBack) {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
		mIsCameraBack = isCameraBack;
		mMyViews = myViews;
		// 创建一个SurfaceHolder
		mSurfaceHolder = mMyViews.mSurfaceView.getHolder();
		// 添加回调
		mSurfaceHolder.addCallback(this);
		// 下面设置Surface不需要自己的维护缓存
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 设置Surface一直保持在屏幕
		mSurfaceHolder.setKeepScreenOn(true);

		mMyViews.mSurfaceView.setOnTouchListener(new TouchListener());
	}

	// SurfaceHolder被创建
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MyLog.i(this, "开启相机");
		// 获得Camera对象
		if (mCamera == null) {
			mCamera = setCamera(mIsCameraBack);
			try {
				// 获取相机参数，可以变焦等
				Camera.Parameters parameters = mCamera.getParameters();
				// The starting zoom of 3 is applied only when the device allows at least that
				// much.
				if (parameters.isZoomSupported() && parameters.getMaxZoom() >= 3) {
					parameters.setZoom(3);
				}
				mCamera.setParameters(parameters);// 摄像头给上下文赋值参数
				// 设置用于显示拍照摄像的SurfaceHolder。 SurfaceHolder抽象类定义一个表面，它可以被控制大小和格式。
				mCamera.setPreviewDisplay(mSurfaceHolder);
				// Rotates the preview by 90 degrees for a portrait screen.
				mCamera.setDisplayOrientation(90);
				if (mIsCameraBack) {
					if (Build.VERSION.SDK_INT >= 14) {
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);// 聚焦
					} else {
						parameters.setFocusMode("continuous-video");// 聚焦
					}

					int max = mCamera.getParameters().getMaxZoom();
					// A max zoom of 0 means no zoom levels, so the SeekBar is left unconfigured.
					if (max == 0) {
						// 不支持变焦
					} else {
						mMyViews.mZoomBar.setMax(max);
						mMyViews.mZoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
							@Override
							public void onStopTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onStartTrackingTouch(SeekBar seekBar) {
							}

							@Override
							public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
								try {
									// Uses the Parameters object captured when the camera was
									// opened; smooth zoom goes to the bar's value directly,
									// otherwise the value is written back through setParameters.
									// Any exception is swallowed.
									if (mCamera != null && parameters.isZoomSupported()) {// 如果支持变焦
										if (parameters.isSmoothZoomSupported()) {// 如果支持缓慢变焦
											mCamera.startSmoothZoom(progress);
										} else {
											MyLog.d(this, "不支持智能变焦");
											parameters.setZoom(progress);
											mCamera.setParameters(parameters);
										}
									}
								} catch (Exception e) {
								}
							}
						});
					}
				} else {
					MyToast.showToast("前置不支持智能变焦！");
				}
			} catch (IOException e) {
				e.printStackTrace();
				// On failure the camera is released and nulled, and callBack below still runs with
				// null.
				mCamera.setPreviewCallback(null);
				mCamera.release();
				mCamera = null;
			}
		}
		// Runs whether the camera was just opened or already held.
		callBack(mCamera, mSurfaceHolder, mIsCameraBack);
	}

	// SurfaceHolder状态改变
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		MyLog.d(this, "开始预览");
		if (mCamera != null) {
			// Each surface change restarts the preview on the current camera.
			mCamera.startPreview();
		}
		callBack(mCamera, mSurfaceHolder, mIsCameraBack);
	}

	// SurfaceHolder被销毁
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		MyLog.i(this, "关闭预览并释放资源");
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		callBack(mCamera, mSurfaceHolder, mIsCameraBack);
	}

	/**
	 * Releases the current camera before opening the other one. callBack gets the flag that
	 * setCamera set from the camera actually opened, not the argument.
	 */
	public void mySwitchCamera(boolean isCameraBack) {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mCamera = setCamera(isCameraBack);
		mCamera.setDisplayOrientation(90);
		try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
		callBack(mCamera, mSurfaceHolder, mIsCameraBack);
	}

	
	@SuppressWarnings("deprecation")
	public Camera setCamera(boolean isOpenBackCamera) {
		// Example: back at index 0, no front camera (-1), front requested: a toast shows, index 0
		// opens and mIsCameraBack becomes true.
		int CammeraIndex;
		int CammeraBack = FindBackCamera();
		int CammeraFront = FindFrontCamera();

		if (isOpenBackCamera) {
			CammeraIndex = CammeraBack;
		} else {
			if (CammeraFront == -1) {
				MyToast.showToast("您的手机不支持前置摄像头");
				CammeraIndex = CammeraBack;
			} else {
				CammeraIndex = CammeraFront;
			}
		}
		// Deriving the flag from the chosen index keeps it correct when the front request fell
		// back to the back camera.
		if (CammeraIndex == CammeraBack) {
			mIsCameraBack = true;
		} else {
			mIsCameraBack = false;
		}
		return Camera.open(CammeraIndex);
	}

	/**
	 * Returns the index of the first back-facing camera, or -1 if none.
	 */
	public int FindBackCamera() {
		int camIdx = -1;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		for (camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				MyLog.d(this, "MySurfaceHolderCallbackBack----FindBackCamera  camIdx :" + camIdx);
				return camIdx;
			}
		}
		return -1;
	}


	/**
	 * Returns the index of the first front-facing camera, or -1 if none.
	 */
	public int FindFrontCamera() {
		int camIdx = -1;
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		for (camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				MyLog.d(this, "MySurfaceHolderCallbackBack----FindFrontCamera  camIdx :" + camIdx);
				return camIdx;
			}
		}
		return -1;
	}

	/**
	 * Picks the preview size whose height/width ratio is closest to the screen's x/y. Example:
	 * screen 1080x1920 gives 0.5625, and a 1920x1080 size gives the same ratio with difference 0,
	 * so it wins. The 100 start lets the first size always be taken.
	 */
	private Point getBestCameraResolution(Camera.Parameters parameters, Point screenResolution) {
		float mindiff = 100f;
		float x_d_y = (float) screenResolution.x / screenResolution.y;
		Camera.Size best = null;
		List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
		for (Camera.Size s : supportedPreviewSizes) {
			float tmp = Math.abs(((float) s.height / s.width) - x_d_y);
			if (tmp < mindiff) {
				mindiff = tmp;
				best = s;
			}
		}
		Point q = new Point(best.width, best.height);
		return q;
	}

	// 多点触摸
	private final class TouchListener implements View.OnTouchListener {
		/**
		 * INIT ignores moves; ZOOM is entered on a second finger and lets moves change the zoom.
		 */
		private static final int MODE_INIT = 0;// 初始状态
		private static final int MODE_ZOOM = 1;// 缩放模式
		private int mode = MODE_INIT;// 默认模式

		private float startDis;// 两个手指按下时的距离

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer index, so a second finger's ACTION_POINTER_DOWN matches
			// its case.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mode = MODE_INIT;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				// Pinch zoom turns on only when a zoom bar exists.
				if (mMyViews.mZoomBar != null) {
					mode = MODE_ZOOM;
					// 两个手指接触屏幕
					startDis = distance(event);// 记录两个手指的距离
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_ZOOM) {
					if (event.getPointerCount() < 2) {
					} else {
						float endDis = distance(event);// 结束距离
						// One zoom step per 10 pixels of spread change, truncated: +35 px gives 3,
						// +9 px gives 0, -25 px gives -2. startDis moves only after a step, so
						// small moves add up.
						int scale = (int) ((endDis - startDis) / 10f);// 放大倍数
						// 大于10两个手指的位置才发生变焦，防止操作跳跃
						if ((scale >= 1 || scale <= -1)) {
							// The result is clamped to 0 through the camera's max zoom.
							int zoom = mCamera.getParameters().getZoom() + scale;
							// 判断zoom是否超出变焦距离
							if (zoom > mCamera.getParameters().getMaxZoom()) {
								zoom = mCamera.getParameters().getMaxZoom();
							}

							// zoom不能小于0
							if (zoom < 0) {
								zoom = 0;
							}

							if (mCamera != null) {
								if (mCamera.getParameters().isZoomSupported()) {// 如果支持变焦
									if (mCamera.getParameters().isSmoothZoomSupported()) {// 如果支持缓慢变焦
										mCamera.startSmoothZoom(zoom);
									} else {
										// The non-smooth path acts only for the back camera and
										// moves the SeekBar to match.
										if (mIsCameraBack) {
											mCamera.getParameters().setZoom(zoom);// 重新设置参数
											mMyViews.mZoomBar.setProgress(zoom);
										}
									}
								}
							}
							startDis = endDis;// 记录这一次的距离
						}
					}
				}
				break;
			}
			// Returning true consumes every touch on the surface.
			return true;
		}

		/**
		 * Straight-line distance between pointers 0 and 1; callers reach it only when at least two
		 * pointers are down.
		 */
		private float distance(MotionEvent event) {
			float dx = event.getX(1) - event.getX(0);
			float dy = event.getY(1) - event.getY(0);
			return (float) Math.sqrt(dx * dx + dy * dy);// 两点间的距离
		}
	}

	/**
	 * Receives the camera state after each lifecycle or switch event.
	 */
	protected abstract void callBack(Camera camera, SurfaceHolder surfaceHolder, boolean isCameraBack);
}
