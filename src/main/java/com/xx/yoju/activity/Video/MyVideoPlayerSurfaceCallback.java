/*
 * Plays a video file on a SurfaceHolder: once the surface exists it builds a MediaPlayer on the
 * music stream, prepares it synchronously, starts it, leaves it paused at position 0 and hands it
 * to the subclass through myCallBackMediaPlayer.
 */
package com.xx.yoju.activity.Video;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.xx.yoju.utils.Log.MyLog;

/**
 * 用于专门播放视频的视频播放器
 */
public abstract class MyVideoPlayerSurfaceCallback implements SurfaceHolder.Callback {
	private SurfaceHolder mSurfaceHolder = null;
	private String mStrFilePath = null;

	public MyVideoPlayerSurfaceCallback(SurfaceHolder surfaceHolder, String strFilePath) {
		mSurfaceHolder = surfaceHolder;
		mStrFilePath = strFilePath;
		MyLog.d(this, "播放视频：mStrFilePath = " + mStrFilePath);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		MyLog.d(this, "播放视频：surfaceCreated - " + holder);

		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setDisplay(mSurfaceHolder);
		try {
			mediaPlayer.setDataSource(mStrFilePath);
			mediaPlayer.prepare();
			mediaPlayer.start();
			// 准备好后停在第一帧
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				mediaPlayer.seekTo(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The player is passed on even if setDataSource or prepare threw, so the subclass may
		// receive one that is not prepared; each surfaceCreated call makes a new player.
		myCallBackMediaPlayer(mediaPlayer);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 回调创建好的MediaPlayer
	 */
	abstract protected void myCallBackMediaPlayer(MediaPlayer mediaPlayer);
}
