/*
 * Keeps one static MediaPlayer and one static MediaRecorder for the whole app, guarded by the
 * class lock in the synchronized methods. Recording runs beginRecording, then repeated getYinLiang
 * calls for the level meter, then stopRecording for the path, then killMediaRecorder to free the
 * recorder. Playback always goes through playRecording, which releases the previous player first,
 * so a new clip cuts off the old one; myPlayVoice adds the speaker animation on top. downloadVoice
 * and uploadAudio block until they finish.
 */
package com.xx.yoju.utils.Chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.widget.ImageView;

import com.upyun.api.UpLoadUtilResult;
import com.upyun.api.UpYunStrings;
import com.upyun.api.UploadUtilAudio;
import com.xx.yoju.R;
import com.xx.yoju.utils.Image.MyImageBitmapUtil;
import com.xx.yoju.utils.SDCard.MySDCard;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 语音：录音（MediaRecorder，存到 MySDCard.FILE_CHAT_VOICE）、播放（同一时间只有一个 MediaPlayer）、
 * 下载和上传。
 */
public class MyVoiceUtil {

	/** beginRecording 的结果 */
	public static final int RECORD_OK = 100, RECORD_NO_SDCARD = 101, RECORD_SDCARD_ERR = 102;
	/** 上传等待的最长时间 */
	private static final long UPLOAD_TIMEOUT_SECONDS = 60;

	/**
	 * Released and set to null by killMediaPlayer; getAudioPlayer recreates it on demand.
	 */
	private static MediaPlayer mMediaPlayer = null;
	private static MediaRecorder mMediaRecorder = null;
	/**
	 * Path of the latest recording. It stays set after stopRecording and killMediaRecorder, so
	 * stopRecording keeps returning it until the next beginRecording.
	 */
	private static String mStrRecordPath = null;
	/** 正在随播放转动的帧动画 */
	private static AnimationDrawable mPlayingAnimation = null;

	/** 当前的播放器（没有时新建一个） */
	public static synchronized MediaPlayer getAudioPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
		}
		return mMediaPlayer;
	}

	public static synchronized void killMediaPlayer() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				// 没开始播放
			}
			// Release follows stop so native resources are freed. Nulling the field makes the next
			// getAudioPlayer build a fresh idle player.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	public static synchronized boolean isPlaying() {
		try {
			// isPlaying throws on a player in an error or released state, and that case is
			// reported as not playing.
			return mMediaPlayer != null && mMediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** 停掉正在放的，从头播放 file */
	public static synchronized void playRecording(File file) {
		// Killing first yields a fresh player in the idle state, which setDataSource requires;
		// calling it on a started player would throw.
		killMediaPlayer();
		try {
			getAudioPlayer().setDataSource(file.getAbsolutePath());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (IOException | IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/** 播放本地语音，播放期间 anim 的帧动画（背景或图片为 AnimationDrawable 时）转动 */
	public static void myPlayVoice(Context context, String path, final ImageView anim) {
		if (path == null) {
			return;
		}
		// Stops the previous clip's animation and rewinds it to frame 0 before the new clip
		// starts, so only one speaker icon animates at a time.
		if (mPlayingAnimation != null) {
			mPlayingAnimation.stop();
			mPlayingAnimation.selectDrawable(0);
			mPlayingAnimation = null;
		}
		playRecording(new File(path));
		// An AnimationDrawable background takes priority; otherwise the ImageView's image drawable
		// is tried.
		Drawable drawable = anim == null ? null : anim.getBackground() instanceof AnimationDrawable ? anim.getBackground()
				: anim.getDrawable();
		// The animation runs only if playback actually started, so a file that fails to open
		// leaves the icon still.
		if (drawable instanceof AnimationDrawable && isPlaying()) {
			final AnimationDrawable animation = (AnimationDrawable) drawable;
			mPlayingAnimation = animation;
			animation.start();
			// The listener is attached to the player created by this call. A later playRecording
			// replaces that player, so this listener never fires and the block above stops the old
			// animation instead.
			getAudioPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					animation.stop();
					animation.selectDrawable(0);
					// Clears the shared field only if no newer clip has taken it over in the
					// meantime.
					if (mPlayingAnimation == animation) {
						mPlayingAnimation = null;
					}
				}
			});
		}
	}

	/**
	 * 把语音下载到 FILE_CHAT_VOICE（已下载过则直接用），返回本地路径；失败时为 null。
	 * 相对路径接在 UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD 之后。须在子线程里调用。
	 */
	public static String downloadVoice(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		// Relative paths get the storage address prefix; absolute http or https urls are used as
		// given.
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = UpYunStrings.UPYUN_IMAGE_ADDRESS_HEAD + url;
		}
		MySDCard.FILE_CHAT_VOICE.mkdirs();
		File file = new File(MySDCard.FILE_CHAT_VOICE, url.replaceAll("[^\\w.]", "_"));
		// An empty file counts as missing, so an earlier failed download is retried.
		if (file.exists() && file.length() > 0) {
			return file.getAbsolutePath();
		}
		return MyImageBitmapUtil.downloadToFile(url, file) ? file.getAbsolutePath() : null;
	}

	/** 开始录音：100 成功，101 没有 SD 卡，102 SD 卡或录音出错 */
	public static synchronized int beginRecording(Context context) {
		if (!MySDCard.isSDCardExist()) {
			return RECORD_NO_SDCARD;
		}
		// Releases any recorder left from an earlier session before building a new one.
		killMediaRecorder();
		try {
			MySDCard.FILE_CHAT_VOICE.mkdirs();
			// The file is named by the current time in milliseconds, so each recording gets its
			// own file.
			mStrRecordPath = new File(MySDCard.FILE_CHAT_VOICE, System.currentTimeMillis() + ".amr").getAbsolutePath();
			mMediaRecorder = new MediaRecorder();
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start. Calling a step out of order throws IllegalStateException.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.setOutputFile(mStrRecordPath);
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			return RECORD_OK;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			// Frees the half-configured recorder. mStrRecordPath still names the intended file,
			// which may not exist.
			killMediaRecorder();
			return RECORD_SDCARD_ERR;
		}
	}

	/** 停止录音，返回录音文件的路径 */
	public static synchronized String stopRecording() {
		// stop alone leaves the recorder allocated; killMediaRecorder is still needed to release
		// it.
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// 录得太短，没有数据
				e.printStackTrace();
			}
		}
		return mStrRecordPath;
	}

	public static synchronized void killMediaRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/** 录音此刻的音量（上次调用以来的最大振幅），没在录音时为 0 */
	public static synchronized int getYinLiang() {
		try {
			// getMaxAmplitude resets on each call, so polling at a fixed interval gives the peak
			// of each interval.
			return mMediaRecorder == null ? 0 : mMediaRecorder.getMaxAmplitude();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	/** 按音量（10·log10 振幅，振幅最大 32767，约 0..45）显示一到三格 */
	public static void myShowVioceL(ImageView imageView, int level) {
		// With level = 10·log10(amplitude), an amplitude of 1000 gives 30 and two bars, and 10000
		// gives 40 and three bars.
		if (level < 25) {
			imageView.setImageResource(R.drawable.ly_speech_one);
		} else if (level < 35) {
			imageView.setImageResource(R.drawable.ly_speech_two);
		} else {
			imageView.setImageResource(R.drawable.ly_speech_three);
		}
	}

	/** 语音时长（秒，四舍五入），读不出时为 0 */
	public static int getAudioLength(File file) {
		// A separate throwaway player, so measuring never disturbs the shared playback player.
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			// Rounds milliseconds to the nearest second: 2499 gives 2, 2500 gives 3, and a
			// duration of -1 (unknown) gives 0.
			return Math.round(player.getDuration() / 1000f);
		} catch (IOException | RuntimeException e) {
			return 0;
		} finally {
			// Released in every case, including success.
			player.release();
		}
	}

	/** 上传语音，等上传完成，返回它的地址；失败或超时为 null。须在子线程里调用。 */
	public static String uploadAudio(String path, int type) {
		// A one-element array lets the anonymous callback hand its result back to this method.
		final String[] url = { null };
		// The latch makes the calling thread wait until the callback runs.
		final CountDownLatch latch = new CountDownLatch(1);
		new UploadUtilAudio(new UpLoadUtilResult(path, null)) {
			@Override
			protected void myRresultUrl(UpLoadUtilResult upLoadUtilResult) {
				url[0] = upLoadUtilResult == null ? null : upLoadUtilResult.Url;
				latch.countDown();
			}
		}.startUp(type);
		try {
			// On timeout the result stays null; a callback that arrives later writes into an array
			// nobody reads.
			latch.await(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller's thread can still see it.
			Thread.currentThread().interrupt();
		}
		return url[0];
	}
}
