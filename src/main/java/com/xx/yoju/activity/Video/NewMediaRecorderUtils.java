/*
 * Records camera video with sound into an mp4 in the chat-video directory. A
 * MySurfaceHolderCallbackBack, created in the constructor, delivers the camera and preview surface
 * through callBack, and these must arrive before startRecorder. startRecorder configures and
 * starts a MediaRecorder and begins a once-a-second tick that fills the progress bar and calls
 * isTimeOut at the limit. stopRecorder releases the recorder and reports whether the clip lasted
 * long enough to keep.
 */
package com.xx.yoju.activity.Video;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import com.xx.yoju.utils.Image.PictureUtil;
import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频的工具类
 * 录制超过2秒即可成功
 */
@SuppressLint({ "NewApi", "DefaultLocale" })
public abstract class NewMediaRecorderUtils {

	private final int VIDEO_LENGTH = 12;// 计时到12秒即超时
	private VideoRecorderBackActivity.MyViews mMyViews = null;
	/** 录制的视频文件 */
	private File myRecVideoFile = null;
	private SurfaceHolder mSurfaceHolder = null;
	private MediaRecorder mMediaRecorder = null;
	private Handler mHandler = null;
	private Camera mCamera = null;
	private boolean mIsRecording = false;

	private int minute = 0, second = 0;

	private String mStrUserId = "";
	private boolean mIsCameraBack = true;
	private MySurfaceHolderCallbackBack mySurfaceHolderCallbackBack = null;

	// Must run on a thread with a Looper, because myInitData creates a Handler bound to the
	// current thread.
	protected NewMediaRecorderUtils(VideoRecorderBackActivity.MyViews myViews, String userId) {
		mMyViews = myViews;
		mStrUserId = userId;
		myInitData();
	}

	protected String myGetVideoPath() {
		return myRecVideoFile.getAbsolutePath();
	}

	private void myInitData() {
		mHandler = new Handler();

		// Camera switches made through mySwitchCamera come back through callBack, replacing the
		// camera, holder and facing flag that startRecorder reads.
		mySurfaceHolderCallbackBack = new MySurfaceHolderCallbackBack(mMyViews, mIsCameraBack) {
			@Override
			protected void callBack(Camera camera, SurfaceHolder surfaceHolder, boolean isCameraBack) {
				mIsCameraBack = isCameraBack;
				mCamera = camera;
				mSurfaceHolder = surfaceHolder;
			}
		};
	}

	/**
	 * 释放MediaRecorder
	 */
	private void releaseMediaRecorder() {
		// stop can throw, for example when nothing has been recorded yet; the finally block still
		// releases the recorder, so its native resources and the camera are freed.
		try {
			if (mMediaRecorder != null) {
				mMediaRecorder.stop();
				// 释放recorder对象
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mMediaRecorder != null) {
				// 释放recorder对象
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}
	}

	public boolean stopRecorder() {
		boolean ok = false;
		if (mMediaRecorder != null) {
			releaseMediaRecorder();
			mHandler.removeCallbacks(timeRun);
			minute = 0;
			mIsRecording = false;
			ok = true;
		}
		// second counts ticks, and the first tick runs at start, so it reaches 2 about one second
		// in: stopping at 1.5 s gives second = 2 and keeps the clip, while stopping at 0.5 s gives
		// 1 and returns false. False is also returned when no recorder was running.
		if (second < 2) {
			// 连续录制的时间如果小于2秒,丢弃
			ok = false;
		}
		second = 0;
		return ok;
	}

	// Appends one random digit 0-9 per loop until there are four, e.g. "0427".
	private static String random4() {
		String result = "";
		String from = "0123456789";
		while (result.length() < 4) {
			result += (int) (Math.random() * from.length());
		}
		return result;
	}

	public void startRecorder() {
		if (!mIsRecording) {
			try {
				// For user id "u1" this gives a name such as u1_<current millis>_0427.mp4.
				String name = mStrUserId + "_" + System.currentTimeMillis() + "_" + random4() + ".mp4";
				myRecVideoFile = new File(MySDCard.FILE_CHAT_VIDEO, name);
				if (!myRecVideoFile.exists()) {
					myRecVideoFile.getParentFile().mkdirs();
					myRecVideoFile.createNewFile();
				}
				mMediaRecorder = new MediaRecorder();
				mMediaRecorder.reset();
				// The camera must be unlocked before MediaRecorder can use it; mCamera stays null
				// until the surface callback has delivered it.
				mCamera.unlock();// 解锁摄像头
				mMediaRecorder.setCamera(mCamera);
				// 设置视频图像的录入源
				mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
				// 设置音频录入源
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

				// 设置输出格式和编码参数
				mMediaRecorder.setProfile(getProfile(CamcorderProfile.QUALITY_480P));
				// 设置最大文件大小
				mMediaRecorder.setMaxFileSize(10 * 1024 * 1024);
				// 最大录制15秒
				mMediaRecorder.setMaxDuration(15000);

				mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
				// 设置视频文件输出的路径
				mMediaRecorder.setOutputFile(myRecVideoFile.getAbsolutePath());

				// The hint rotates the saved video, 90 degrees for the back camera and 270 for the
				// front.
				if (mIsCameraBack) {
					// 设置横竖屏显示问题
					mMediaRecorder.setOrientationHint(90);
				} else {
					// 设置横竖屏显示问题
					mMediaRecorder.setOrientationHint(270);
				}

				// 准备、开始
				mMediaRecorder.prepare();

				mMediaRecorder.start();

				// post runs the first tick without delay, so second becomes 1 right at start.
				mHandler.post(timeRun);

				mIsRecording = true;

			} catch (IOException | IllegalStateException e) {
				// On failure the recorder is released and every counter and flag is reset, so a
				// later startRecorder call begins from zero.
				releaseMediaRecorder();
				mHandler.removeCallbacks(timeRun);
				minute = 0;
				second = 0;
				mIsRecording = false;
			}
		}
	}

	private Runnable timeRun = new Runnable() {
		@Override
		public void run() {
			// With ticks at 0 s, 1 s, 2 s and onward, second reaches VIDEO_LENGTH = 12 about 11
			// seconds after start; the tick then stops re-posting and isTimeOut fires, before the
			// recorder's own 15-second limit.
			second++;
			if (second == 60) {
				minute++;
				second = 0;
			}
			mMyViews.progressBar.setProgress(second);

			if (second == VIDEO_LENGTH) {
				isTimeOut();
			} else {
				mHandler.postDelayed(timeRun, 1000);
			}
		}
	};

	public void mySwitchCamera(boolean isBack) {
		mySurfaceHolderCallbackBack.mySwitchCamera(isBack);
	}

	/**
	 * 设置视频的帧率和码率
	 */
	private CamcorderProfile getProfile(int quality) {
		// Starts from the stored profile for the given quality and overrides only the frame rate,
		// to 10 fps, and the video bit rate, to 600000 bits per second.
		CamcorderProfile profile = CamcorderProfile.get(quality);
		profile.videoFrameRate = 10;
		profile.videoBitRate = 600000;
		return profile;
	}

	protected abstract void isTimeOut();

	// Takes the MINI_KIND frame, crops and scales it to 240 x 180 while recycling the first
	// bitmap, and returns the path that PictureUtil.saveBitmap reports for the saved image.
	public static String getVideoThumbnail(String mStrFilePathVideo) {
		String path = "";
		// 获取视频的缩略图
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mStrFilePathVideo,
				MediaStore.Images.Thumbnails.MINI_KIND);

		bitmap = ThumbnailUtils.extractThumbnail(bitmap, 240, 180,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		path = PictureUtil.saveBitmap(bitmap);

		return path;
	}
}
