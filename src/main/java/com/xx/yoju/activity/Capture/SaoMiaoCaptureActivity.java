/*
 * Scans QR codes from the back-camera preview. onResume starts a decode HandlerThread, opens the
 * camera and starts the preview once a surface exists. Each frame goes to that thread, which
 * decodes it with zxing and reports to mHandler on the main thread. A failed frame asks for one
 * more frame, and a success beeps and finishes with the text; onPause undoes this in reverse
 * order.
 */
package com.xx.yoju.activity.Capture;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xx.yoju.R;
import com.xx.yoju.base.Activity.MyBaseActivity;
import com.xx.yoju.utils.Handler.MyHandler;
import com.xx.yoju.utils.Log.MyLog;

/**
 * 扫描二维码：相机预览帧交给解码线程（zxing），扫到后响一声，带 "result"（扫描内容）RESULT_OK 返回。
 * 打不开相机时只显示界面。
 */
public class SaoMiaoCaptureActivity extends MyBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final long AUTO_FOCUS_INTERVAL = 1500L;// 自动对焦间隔

	private SurfaceView mSurfaceView = null;
	/**
	 * Tells onResume whether it can start the preview at once or must wait for surfaceCreated.
	 */
	private boolean mHasSurface = false;
	private Camera mCamera = null;
	private boolean mIsPreviewing = false;

	private HandlerThread mDecodeThread = null;
	private Handler mDecodeHandler = null;
	private final QRCodeReader mQRCodeReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxing_qr_code_no_bottom_scan);
		myFindView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 解码线程：R.id.decode 的 obj 是预览帧，arg1/arg2 是宽高
		mDecodeThread = new HandlerThread("decode");
		mDecodeThread.start();
		// Decoding runs off the main thread so a slow frame never blocks the UI; this thread lives
		// only from onResume to onPause.
		mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					myDecode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		myOpenCamera();
		if (mHasSurface) {
			myStartPreview(mSurfaceView.getHolder());
		} else {
			mSurfaceView.getHolder().addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pending focus and next-frame messages are removed first, so none of them reaches the
		// camera after it is released.
		mHandler.removeCallbacksAndMessages(null);
		myCloseCamera();
		// quit drops any decode messages still queued, and the handler is nulled so that
		// onPreviewFrame stops forwarding frames.
		mDecodeThread.quit();
		mDecodeThread = null;
		mDecodeHandler = null;
		if (!mHasSurface) {
			mSurfaceView.getHolder().removeCallback(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.destroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mHasSurface) {
			mHasSurface = true;
			myStartPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}

	/**
	 * 打开后置摄像头；没有或被占用时 mCamera 为 null
	 */
	private void myOpenCamera() {
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			MyLog.e(this, "Camera.open() " + e);
			mCamera = null;
		}
	}

	private void myStartPreview(SurfaceHolder holder) {
		// With no camera the screen shows no preview; mIsPreviewing stops a second start.
		if (mCamera == null || mIsPreviewing) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			// 后置摄像头横向安装：按屏幕方向转正预览
			int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
			// The rotation index 0..3 becomes degrees: portrait (0) gives 90, rotation 1 gives 0,
			// and rotation 3 gives (90 - 270 + 360) % 360 = 180.
			mCamera.setDisplayOrientation((90 - degrees + 360) % 360);
			mCamera.startPreview();
		} catch (Exception e) {
			MyLog.e(this, "startPreview " + e);
			return;
		}
		mIsPreviewing = true;
		// A one-shot callback delivers a single frame, and the next one is requested only after
		// that frame fails, so at most one frame is decoded at a time.
		mCamera.setOneShotPreviewCallback(this);
		// Starts the focus loop: each autoFocus completion schedules the next call after
		// AUTO_FOCUS_INTERVAL.
		mHandler.sendEmptyMessage(R.id.auto_focus);
	}

	private void myCloseCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			if (mIsPreviewing) {
				mCamera.stopPreview();
				mIsPreviewing = false;
			}
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 一帧预览数据交给解码线程
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (mDecodeHandler != null && data != null) {
			mDecodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
		}
	}

	/**
	 * 解码线程里执行：只取亮度（NV21 前 width*height 字节）找二维码
	 */
	private void myDecode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			// No crop and no rotation: the whole frame is read as a width × height grey image.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			rawResult = mQRCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 这一帧没有二维码
		} finally {
			// One reader is reused for every frame, so it is reset whether or not a code was
			// found.
			mQRCodeReader.reset();
		}
		if (rawResult != null) {
			mHandler.obtainMessage(R.id.decode_succeeded, rawResult.getText()).sendToTarget();
		} else {
			mHandler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private MyHandler mHandler = new MyHandler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == R.id.auto_focus) {
				// A focus message that arrives after the preview stops does nothing, and that ends
				// the loop.
				if (mCamera != null && mIsPreviewing) {
					try {
						mCamera.autoFocus(new Camera.AutoFocusCallback() {
							@Override
							public void onAutoFocus(boolean success, Camera camera) {
								mHandler.sendEmptyMessageDelayed(R.id.auto_focus, AUTO_FOCUS_INTERVAL);
							}
						});
					} catch (RuntimeException e) {
						MyLog.e(this, "autoFocus " + e);
					}
				}
			} else if (msg.what == R.id.decode_failed) {
				// 取下一帧
				if (mCamera != null && mIsPreviewing) {
					mCamera.setOneShotPreviewCallback(SaoMiaoCaptureActivity.this);
				}
			} else if (msg.what == R.id.decode_succeeded) {
				myPlayBeep();
				Intent intent = new Intent();
				intent.putExtra("result", (String) msg.obj);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};

	/**
	 * 扫描成功提示音，放完释放
	 */
	private void myPlayBeep() {
		// The application context keeps the player apart from this activity, which finishes right
		// after playback starts; create returns null if the sound cannot be loaded.
		MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beep);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.start();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void myFindView() {
		mSurfaceView = (SurfaceView) findViewById(R.id.zxing_qr_code_no_bottom_scan_preview);
	}

	@Override
	protected void myInitData() {
	}

	@Override
	protected void mySetData() {
	}

	@Override
	protected void myGetData() {
	}

	@Override
	protected void myFormatView() {
	}

	@Override
	protected void myOnClivk() {
	}
}
